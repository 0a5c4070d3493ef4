package com.utils.antivirustoolkit.ui.sensor_calibration.compass

import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment

/** Base of CalibrationCompassFragment. */
abstract class CompassBaseFragment : SensorBaseFragment()
