/*
 * Room DAO over the sensors table. insertData replaces any row with the same key, and
 * deleteSensors removes the rows whose keys match the given models.
 */
package com.utils.antivirustoolkit.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RoomDatabase
import com.utils.antivirustoolkit.data.models.SensorModel

/** Inserts into and deletes from the sensors table. */
@Dao
interface SensorDao {
    val db: RoomDatabase

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertData(model: SensorModel)

    @Delete
    suspend fun deleteSensors(models: List<SensorModel>)
}
