/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package p9;

public class i_2 {
    public final Throwable a;
    public i_2(Throwable exception) { this.a = exception; }
}
