/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package gb;

public class q_2 {
    public q_2(j_2 settings, ib.i_2 module) {}
}
