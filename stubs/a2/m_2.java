/* Stand-in for a library interface and helper of unidentified origin (renamed), kept only for library members of app/adapter/TaggedAdapter.kt; nothing behind it. */
package a2;

public class m_2 {
    public m_2(android.content.Context context, int kind) {}
}
