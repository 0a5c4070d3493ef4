package app.common

import androidx.fragment.app.Fragment
import app.sensors.CompassSensor

/**
 * The compass screen while it is shown, and its sensor listener, for the compass update callback
 * (MultiCaseFunction's compass branch).
 */
object CalibrationHolder {
    var compassRef: FragmentRef? = null
    var sensorListener: CompassSensor? = null
}

class FragmentRef(val fragment: Fragment)
