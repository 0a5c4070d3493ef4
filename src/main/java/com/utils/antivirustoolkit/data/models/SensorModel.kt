package com.utils.antivirustoolkit.data.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A row of the sensors table: a sensor's name (SensorType), whether it is calibrated, and two timestamps. */
@Entity(tableName = "sensors")
data class SensorModel(
    @PrimaryKey @JvmField var sensor: String?,
    @JvmField var isOk: Boolean?,
    @JvmField var lastIssued: Long?,
    @JvmField var lastFixed: Long?
) {
    // Not a column: the light screen looks for the first sensor of the CALIBRATION category; rows
    // read from the table have none.
    @Ignore
    var sensorCategory: String = ""
}
