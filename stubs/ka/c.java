/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package ka;

public class c {
}
