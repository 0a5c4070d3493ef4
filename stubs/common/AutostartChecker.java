/* Stand-in for an antivirus cloud-scan SDK internal (its scan cache DB, log tag "TL"), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package common;

public class AutostartChecker {
    public Object store;
    public String[] spec;
    public Object current;
    public AutostartChecker(int kind) {}
}
