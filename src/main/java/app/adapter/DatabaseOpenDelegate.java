/*
 * Room open delegate for schema version 4, which has two tables, sections and sensors. Each table
 * is keyed by a text column and has three nullable integer columns. Room calls createAllTables to
 * build a fresh file and onValidateSchema to compare the declared layout with the tables actually
 * on disk. It calls onOpen to hand each connection to the owning database's invalidation tracker.
 * The first hash passed to the superclass must equal the hash that createAllTables writes into
 * room_master_table.
 */
package app.adapter;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.utils.antivirustoolkit.data.DataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class DatabaseOpenDelegate extends RoomOpenDelegate {
    public final DataBase_Impl database;

    public DatabaseOpenDelegate(DataBase_Impl dataBaseImpl) {
        // The arguments are the schema version followed by two identity hashes; the first must
        // match the literal inserted into room_master_table below.
        super(4, "edf97aeaf52297f1a5020b292fd78157", "7631402977e43b9b6b781cb3783f9230");
        this.database = dataBaseImpl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // Only the key column is NOT NULL; the other three columns accept NULL, matching the
        // nullable boxed fields that the insert adapter binds.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sections` (`section` TEXT NOT NULL, `alertCount` INTEGER, `lastIssued` INTEGER, `lastFixed` INTEGER, PRIMARY KEY(`section`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sensors` (`sensor` TEXT NOT NULL, `isOk` INTEGER, `lastIssued` INTEGER, `lastFixed` INTEGER, PRIMARY KEY(`sensor`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running this again overwrites the
        // stored hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edf97aeaf52297f1a5020b292fd78157')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sections`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sensors`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection connection) {
        int marker = DataBase_Impl.marker;
        // Runs on every open, so the tracker is tied to the current connection before queries
        // observe table changes.
        this.database.initInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
        // Removes full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each Column takes name, type, notNull, primary-key position (0 means not part of the
        // key), default value and creation source; for example, section is TEXT, NOT NULL and key
        // position 1.
        HashMap hashMap = new HashMap(4);
        hashMap.put("section", new TableInfo.Column("section", "TEXT", true, 1, null, 1));
        hashMap.put("alertCount", new TableInfo.Column("alertCount", "INTEGER", false, 0, null, 1));
        hashMap.put("lastIssued", new TableInfo.Column("lastIssued", "INTEGER", false, 0, null, 1));
        hashMap.put("lastFixed", new TableInfo.Column("lastFixed", "INTEGER", false, 0, null, 1));
        // The two empty sets declare no foreign keys and no indices, so any found on disk cause a
        // mismatch.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("sections", hashMap, hashSet, hashSet2);
        TableInfo tableInfoRead = TableInfo.read(connection, "sections");
        // Returns at the first mismatch, so sensors is not checked when sections already differs;
        // the message shows both the expected and found layouts.
        if (!tableInfo.equals(tableInfoRead)) {
            return new RoomOpenDelegate.ValidationResult(false, "sections(com.utils.antivirustoolkit.data.models.AppSectionModel).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
        }
        HashMap hashMap2 = new HashMap(4);
        hashMap2.put("sensor", new TableInfo.Column("sensor", "TEXT", true, 1, null, 1));
        hashMap2.put("isOk", new TableInfo.Column("isOk", "INTEGER", false, 0, null, 1));
        hashMap2.put("lastIssued", new TableInfo.Column("lastIssued", "INTEGER", false, 0, null, 1));
        hashMap2.put("lastFixed", new TableInfo.Column("lastFixed", "INTEGER", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("sensors", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfoRead2 = TableInfo.read(connection, "sensors");
        if (!tableInfo2.equals(tableInfoRead2)) {
            return new RoomOpenDelegate.ValidationResult(false, "sensors(com.utils.antivirustoolkit.data.models.SensorModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
        }
        // Both tables matched, so the result is valid and has no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
