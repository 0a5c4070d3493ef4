package i7

import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment

/** Base of CalibrationCompassFragment. */
abstract class CompassBaseFragment : SensorBaseFragment()
