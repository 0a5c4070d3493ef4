/* Stand-in for a Simple-Commons helper (renamed), kept only for library cases of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package storage;

public class StorageUtils {
    public static String getVolumeId(android.content.Context context, String path) { return null; }
}
