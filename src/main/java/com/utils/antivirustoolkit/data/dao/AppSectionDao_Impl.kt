/*
 * Runs each insert inside performSuspending on db and passes the model or list to a
 * ModelInsertAdapter. Kind 0 is used for section rows and kind 1 for sensor rows.
 */
package com.utils.antivirustoolkit.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.adapter.ModelInsertAdapter
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

/** Room implementation of [AppSectionDao]. */
class AppSectionDao_Impl(override val db: RoomDatabase) : AppSectionDao {
    private val insertAdapterOfAppSectionModel = ModelInsertAdapter(0)
    private val insertAdapterOfSensorModel = ModelInsertAdapter(1)

    /**
     * The flags request a write (not read-only) inside a transaction, so a list insert either
     * stores every row or none.
     */
    override suspend fun insertAppSection(model: AppSectionModel) = performSuspending(db, false, true) { connection ->
        insertAdapterOfAppSectionModel.insert(connection, model)
    }

    override suspend fun insertAppSections(models: List<AppSectionModel>) = performSuspending(db, false, true) { connection ->
        insertAdapterOfAppSectionModel.insert(connection, models)
    }

    override suspend fun insertSensors(models: List<SensorModel>) = performSuspending(db, false, true) { connection ->
        insertAdapterOfSensorModel.insert(connection, models)
    }
}
