package com.utils.antivirustoolkit.ui.sensor_calibration.light

import com.utils.antivirustoolkit.ui.sensor_calibration.SensorBaseFragment

/** Base of CalibrationLightFragment. */
abstract class LightBaseFragment : SensorBaseFragment()
