/*
 * Room DAO for writing section rows and sensor rows. Every insert is a suspend call and replaces
 * any existing row with the same primary key.
 */
package com.utils.antivirustoolkit.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RoomDatabase
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

/** Inserts into the sections table (and the sensor list in one go). */
@Dao
interface AppSectionDao {
    val db: RoomDatabase

    /**
     * REPLACE means inserting a section whose name already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppSection(model: AppSectionModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppSections(models: List<AppSectionModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSensors(models: List<SensorModel>)
}
