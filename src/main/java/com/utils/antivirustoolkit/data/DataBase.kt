/*
 * Declares the Room database over the two entity classes. Room checks schema version 4 against the
 * stored file, so any schema change needs a new version number.
 */
package com.utils.antivirustoolkit.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.utils.antivirustoolkit.data.dao.AppSectionDao
import com.utils.antivirustoolkit.data.dao.SensorDao
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

/** The app database (file "app_database"): tables sections and sensors. */
@Database(entities = [AppSectionModel::class, SensorModel::class], version = 4)
abstract class DataBase : RoomDatabase() {
    abstract fun appSectionDao(): AppSectionDao

    abstract fun sensorDao(): SensorDao

    companion object {
        const val NAME = "app_database"
    }
}
