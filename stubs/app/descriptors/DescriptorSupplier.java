/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/adapter/MultiCaseFunction.kt that nothing constructs; nothing behind it. */
package app.descriptors;

public class DescriptorSupplier {
    public DescriptorSupplier(int kind) {}
}
