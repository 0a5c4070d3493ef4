/* Stand-in for a library interface and helper of unidentified origin (renamed), kept only for library members of app/adapter/TaggedAdapter.kt; nothing behind it. */
package n2;

public interface o_2 {
}
