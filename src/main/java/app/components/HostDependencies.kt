package app.components

import androidx.lifecycle.ViewModel
import o9.a_2

/**
 * The view model component: one provider per view model, keyed in HiltViewModelFactory by the
 * view model's class name. A new view model needs a provider here, its class in [KEYS] and a line
 * in HiltViewModelFactory.
 */
class HostDependencies(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val retainedComponent: RetainedComponentImpl
) : c8.h_2 {
    private val repository get() = singletonComponent.repository
    private val context get() = singletonComponent.application

    @JvmField val mainViewModelProvider: a_2<ViewModel> = a_2 { g6.MainViewModel(repository) }
    @JvmField val dashboardViewModelProvider: a_2<ViewModel> = a_2 { app.logging.MainViewModel(repository, context) }
    @JvmField val antivirusViewModelProvider: a_2<ViewModel> = a_2 { app.adapter.BatteryViewModel(repository) }
    @JvmField val batteryInfoViewModelProvider: a_2<ViewModel> = a_2 { app.battery.DeviceViewModel(repository) }
    @JvmField val deviceInfoViewModelProvider: a_2<ViewModel> = a_2 { app.device.SystemViewModel(repository) }
    @JvmField val junkViewModelProvider: a_2<ViewModel> = a_2 { app.junk.JunkViewModel(repository) }
    @JvmField val progressViewModelProvider: a_2<ViewModel> = a_2 { app.progress.i() }
    @JvmField val speedTestViewModelProvider: a_2<ViewModel> = a_2 { app.speedtest.SpeedTestViewModel() }
    @JvmField val managerViewModelProvider: a_2<ViewModel> = a_2 { app.tasks2.j(context) }
    @JvmField val sensorCalibrationViewModelProvider: a_2<ViewModel> = a_2 { g7.SensorCalibrationViewModel(repository) }
    @JvmField val accelerometerViewModelProvider: a_2<ViewModel> = a_2 { app.sensor.filter.CalibrationViewModel(repository) }
    @JvmField val compassViewModelProvider: a_2<ViewModel> = a_2 { i7.CompassViewModel(repository) }
    @JvmField val gyroscopeViewModelProvider: a_2<ViewModel> = a_2 { j7.GyroscopeViewModel(repository) }
    @JvmField val lightViewModelProvider: a_2<ViewModel> = a_2 { k7.LightViewModel(repository) }
    @JvmField val pixelViewModelProvider: a_2<ViewModel> = a_2 { pixelcalibration.PixelCalibrationViewModel(repository) }
    @JvmField val proximityViewModelProvider: a_2<ViewModel> = a_2 { proximitycalibration.ProximityCalibrationViewModel(repository) }
    @JvmField val stepViewModelProvider: a_2<ViewModel> = a_2 { stepcalibration.StepCalibrationViewModel(repository) }
    @JvmField val touchViewModelProvider: a_2<ViewModel> = a_2 { touchcalibration.TouchCalibrationViewModel(repository) }

    companion object {
        /** The view model classes built by these providers. */
        @JvmField
        val KEYS: Set<Class<*>> = setOf(
            g6.MainViewModel::class.java,
            app.logging.MainViewModel::class.java,
            app.adapter.BatteryViewModel::class.java,
            app.battery.DeviceViewModel::class.java,
            app.device.SystemViewModel::class.java,
            app.junk.JunkViewModel::class.java,
            app.progress.i::class.java,
            app.speedtest.SpeedTestViewModel::class.java,
            app.tasks2.j::class.java,
            g7.SensorCalibrationViewModel::class.java,
            app.sensor.filter.CalibrationViewModel::class.java,
            i7.CompassViewModel::class.java,
            j7.GyroscopeViewModel::class.java,
            k7.LightViewModel::class.java,
            pixelcalibration.PixelCalibrationViewModel::class.java,
            proximitycalibration.ProximityCalibrationViewModel::class.java,
            stepcalibration.StepCalibrationViewModel::class.java,
            touchcalibration.TouchCalibrationViewModel::class.java
        )
    }
}
