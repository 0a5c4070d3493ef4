/* Stand-in for an antivirus cloud-scan SDK internal (its scan cache DB, log tag "TL"), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package storage;

public class DbOpenHelper extends android.database.sqlite.SQLiteOpenHelper {
    public DbOpenHelper(android.content.Context context, int kind) { super(context, null, null, 1); }
    @Override public void onCreate(android.database.sqlite.SQLiteDatabase db) {}
    @Override public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {}
}
