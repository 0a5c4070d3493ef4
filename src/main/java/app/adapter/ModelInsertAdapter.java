/*
 * Single insert adapter for both entity types, selected by modelType: 0 writes AppSectionModel
 * rows into sections, and any other value writes SensorModel rows into sensors. The statement text
 * from createQuery and the 1-based positions used in bind must list columns in the same order.
 * Both statements use INSERT OR REPLACE, so inserting a row whose key already exists overwrites
 * the existing row.
 */
package app.adapter;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.utils.antivirustoolkit.data.models.AppSectionModel;
import com.utils.antivirustoolkit.data.models.SensorModel;

public final class ModelInsertAdapter extends EntityInsertAdapter {
    public final int modelType;

    public ModelInsertAdapter(int modelType) {
        this.modelType = modelType;
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object entity) {
        // The cast below throws ClassCastException if the entity does not match modelType.
        switch (this.modelType) {
            case 0:
                AppSectionModel appSectionModel = (AppSectionModel) entity;
                String section = appSectionModel.section;
                // A null key is bound as NULL, which the NOT NULL primary key of sections rejects.
                if (section == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, section);
                }
                Integer alertCount = appSectionModel.alertCount;
                if (alertCount == null) {
                    statement.bindNull(2);
                } else {
                    // The Integer is widened to long because SQLite stores integers as 64-bit
                    // values.
                    statement.bindLong(2, alertCount.intValue());
                }
                Long sectionLastIssued = appSectionModel.lastIssued;
                if (sectionLastIssued == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, sectionLastIssued.longValue());
                }
                Long sectionLastFixed = appSectionModel.lastFixed;
                if (sectionLastFixed == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, sectionLastFixed.longValue());
                }
                break;
            default:
                SensorModel sensorModel = (SensorModel) entity;
                String sensor = sensorModel.sensor;
                if (sensor == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, sensor);
                }
                Boolean isOk = sensorModel.isOk;
                // Boolean maps to 1 or 0 and null stays null; for example, isOk true binds 1 and
                // false binds 0.
                Integer isOkValue = isOk == null ? null : Integer.valueOf(isOk.booleanValue() ? 1 : 0);
                if (isOkValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, isOkValue.intValue());
                }
                Long sensorLastIssued = sensorModel.lastIssued;
                if (sensorLastIssued == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, sensorLastIssued.longValue());
                }
                Long sensorLastFixed = sensorModel.lastFixed;
                if (sensorLastFixed == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, sensorLastFixed.longValue());
                }
                break;
        }
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        switch (this.modelType) {
            case 0:
                // The four placeholders match bind positions 1 to 4 in column order.
                return "INSERT OR REPLACE INTO `sections` (`section`,`alertCount`,`lastIssued`,`lastFixed`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `sensors` (`sensor`,`isOk`,`lastIssued`,`lastFixed`) VALUES (?,?,?,?)";
        }
    }
}
