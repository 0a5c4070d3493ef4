package com.utils.antivirustoolkit.data.models

/** Category of a sensor in the calibration list (SensorModel.sensorCategory holds its name). */
enum class SensorCategory {
    CALIBRATION
}
