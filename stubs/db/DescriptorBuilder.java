/* Stand-in for a renamed kotlinx.serialization internal (ClassSerialDescriptorBuilder), kept only for library cases of app/adapter/MultiCaseFunction.kt and app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package db;

public class DescriptorBuilder {
    public Object attributes;
    public Object annotations;
    public static void addElement(DescriptorBuilder builder, String name, Object descriptor) {}
    public static void element(DescriptorBuilder builder, String name, Object descriptor) {}
}
