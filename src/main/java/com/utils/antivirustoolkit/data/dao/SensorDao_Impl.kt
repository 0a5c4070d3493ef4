/*
 * Runs inserts and deletes on the sensors table through performSuspending. Inserts use
 * ModelInsertAdapter kind 1, and deletes use an adapter that matches rows by their sensor column.
 */
package com.utils.antivirustoolkit.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.adapter.ModelInsertAdapter
import com.utils.antivirustoolkit.data.models.SensorModel

/** Room implementation of [SensorDao]. */
class SensorDao_Impl(override val db: RoomDatabase) : SensorDao {
    private val insertAdapterOfSensorModel = ModelInsertAdapter(1)

    private val deleteAdapterOfSensorModel = object : EntityDeleteOrUpdateAdapter<SensorModel>() {
        // Each model's sensor value binds to the single placeholder.
        override fun createQuery(): String = "DELETE FROM `sensors` WHERE `sensor` = ?"

        override fun bind(statement: SQLiteStatement, entity: SensorModel) {
            val sensor = entity.sensor
            // A null sensor binds SQL NULL, and since "= NULL" is never true, that model deletes
            // nothing.
            if (sensor == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, sensor)
            }
        }
    }

    override suspend fun insertData(model: SensorModel) = performSuspending(db, false, true) { connection ->
        insertAdapterOfSensorModel.insert(connection, model)
    }

    override suspend fun deleteSensors(models: List<SensorModel>) {
        // handleMultiple runs the delete for each model inside one write transaction, so a list is
        // removed all together or not at all.
        performSuspending(db, false, true) { connection ->
            deleteAdapterOfSensorModel.handleMultiple(connection, models)
        }
    }
}
