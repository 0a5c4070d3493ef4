/*
 * Wraps the database's DAOs in suspend calls. Each call performs one write and returns a new
 * SuccessState, and DAO exceptions pass through to the caller.
 */
package app.adapter

import com.utils.antivirustoolkit.data.DataBase
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

class TrackingRepository {

    /**
     * This must be assigned before any method runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: DataBase

    suspend fun insertAppSection(model: AppSectionModel): SuccessState {
          val dao = database.appSectionDao()
          dao.insertAppSection(model)
        return SuccessState()
    }


    /**
     * The batch insert goes through appSectionDao, while the single sensor insert and the batch
     * delete use sensorDao.
     */
    suspend fun insertSensors(sensorModels: List<SensorModel>): SuccessState {
         val dao= database.appSectionDao()
            dao.insertSensors(sensorModels)
        return SuccessState()
    }

    suspend fun insertSensor(model: SensorModel): SuccessState {
        val dao= database.sensorDao()
            dao.insertData(model)
        return SuccessState()
    }
 suspend fun deleteSensors(sensorModels: List<SensorModel>): SuccessState {
         val dao= database.sensorDao()
        dao.deleteSensors(sensorModels)
        return SuccessState()
    }
}
