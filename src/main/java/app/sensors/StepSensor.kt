package app.sensors

import android.hardware.Sensor

/** Step detector readings (code 18): one event per step. */
object StepSensor : SensorValues(Sensor.TYPE_STEP_DETECTOR)
