package com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope

import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment

/** Base of CalibrationGyroscopeFragment. */
abstract class GyroscopeBaseFragment : SensorBaseFragment()
