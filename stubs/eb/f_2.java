/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package eb;

public class f_2 {
    public void encodeSerializableValue(bb.h_2<?> serializer, Object value) {}
    public void encodeNull() {}
    public void encodeNotNullMark() {}
}
