/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package ka;

public class o_2 {
    public o_2(p_2 variance, kotlin.jvm.internal.a0_2 type) {}
}
