/* Stand-in for a scan result item of unidentified origin, named only by the abstract callback part of app/toolkit/util/CommonUtils.kt that nothing subclasses; nothing behind it. */
package app.results;

public class ResultItem {
}
