package app.components

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.injection.ViewModelFactoriesEntryPoint

/**
 * The view model component: one provider per view model, keyed in HiltViewModelFactory by the
 * view model's class name. A new view model needs a provider here, its class in [KEYS] and a line
 * in HiltViewModelFactory.
 */
class HostDependencies(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val retainedComponent: RetainedComponentImpl
) : ViewModelFactoriesEntryPoint {
    private val repository get() = singletonComponent.repository
    private val context get() = singletonComponent.application

    @JvmField val mainViewModelProvider: Provider<ViewModel> = Provider { g6.MainViewModel(repository) }
    @JvmField val dashboardViewModelProvider: Provider<ViewModel> = Provider { app.logging.MainViewModel(repository, context) }
    @JvmField val antivirusViewModelProvider: Provider<ViewModel> = Provider { app.adapter.BatteryViewModel(repository) }
    @JvmField val batteryInfoViewModelProvider: Provider<ViewModel> = Provider { app.battery.DeviceViewModel(repository) }
    @JvmField val deviceInfoViewModelProvider: Provider<ViewModel> = Provider { app.device.SystemViewModel(repository) }
    @JvmField val junkViewModelProvider: Provider<ViewModel> = Provider { app.junk.JunkViewModel(repository) }
    @JvmField val progressViewModelProvider: Provider<ViewModel> = Provider { app.progress.i() }
    @JvmField val speedTestViewModelProvider: Provider<ViewModel> = Provider { app.speedtest.SpeedTestViewModel() }
    @JvmField val managerViewModelProvider: Provider<ViewModel> = Provider { app.tasks2.j(context) }
    @JvmField val sensorCalibrationViewModelProvider: Provider<ViewModel> = Provider { g7.SensorCalibrationViewModel(repository) }
    @JvmField val accelerometerViewModelProvider: Provider<ViewModel> = Provider { app.sensor.filter.CalibrationViewModel(repository) }
    @JvmField val compassViewModelProvider: Provider<ViewModel> = Provider { i7.CompassViewModel(repository) }
    @JvmField val gyroscopeViewModelProvider: Provider<ViewModel> = Provider { j7.GyroscopeViewModel(repository) }
    @JvmField val lightViewModelProvider: Provider<ViewModel> = Provider { k7.LightViewModel(repository) }
    @JvmField val pixelViewModelProvider: Provider<ViewModel> = Provider { pixelcalibration.PixelCalibrationViewModel(repository) }
    @JvmField val proximityViewModelProvider: Provider<ViewModel> = Provider { proximitycalibration.ProximityCalibrationViewModel(repository) }
    @JvmField val stepViewModelProvider: Provider<ViewModel> = Provider { stepcalibration.StepCalibrationViewModel(repository) }
    @JvmField val touchViewModelProvider: Provider<ViewModel> = Provider { touchcalibration.TouchCalibrationViewModel(repository) }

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
