/*
 * Supplies view models through one javax.inject Provider per class. Each Provider builds a new
 * instance on every get call. The repository and application are read from the singleton component
 * at that moment, through getters. Most view models take the shared repository; DashboardViewModel
 * also takes the application, ManagerViewModel takes only the application, and the progress and
 * speed-test view models take nothing. KEYS names the same eighteen classes the providers build.
 */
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
    /**
     * A getter, not a stored value: each provider reads the repository when it runs, so nothing is
     * resolved when this object is constructed.
     */
    private val repository get() = singletonComponent.repository
    /**
     * Also a getter, read at each get call in the same way.
     */
    private val context get() = singletonComponent.application

    /**
     * This provider builds a new MainViewModel on each call; whether one instance is shared
     * depends on the ViewModelStore that asks, which keeps the instance it first received.
     */
    @JvmField val mainViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.MainViewModel(repository) }
    @JvmField val dashboardViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel(repository, context) }
    @JvmField val antivirusViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.antivirus.result.AntivirusViewModel(repository) }
    @JvmField val batteryInfoViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.info_battery.BatteryInfoViewModel(repository) }
    @JvmField val deviceInfoViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.info_device.DeviceInfoViewModel(repository) }
    @JvmField val junkViewModelProvider: Provider<ViewModel> = Provider { app.junk.JunkViewModel(repository) }
    /**
     * Built with no arguments, like the speed-test view model on the next line.
     */
    @JvmField val progressViewModelProvider: Provider<ViewModel> = Provider { app.progress.ProgressViewModel() }
    @JvmField val speedTestViewModelProvider: Provider<ViewModel> = Provider { app.speedtest.SpeedTestViewModel() }
    /**
     * Takes the application, not the repository.
     */
    @JvmField val managerViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.data.file_manager.details.ManagerViewModel(context) }
    @JvmField val sensorCalibrationViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationViewModel(repository) }
    @JvmField val accelerometerViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.AccelerometerViewModel(repository) }
    @JvmField val compassViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.compass.CompassViewModel(repository) }
    @JvmField val gyroscopeViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.GyroscopeViewModel(repository) }
    @JvmField val lightViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.light.LightViewModel(repository) }
    @JvmField val pixelViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.PixelCalibrationViewModel(repository) }
    @JvmField val proximityViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.proximity.ProximityCalibrationViewModel(repository) }
    @JvmField val stepViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.step.StepCalibrationViewModel(repository) }
    @JvmField val touchViewModelProvider: Provider<ViewModel> = Provider { com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.TouchCalibrationViewModel(repository) }

    /**
     * KEYS has eighteen entries, one for each provider above, listed in the same order.
     */
    companion object {
        /** The view model classes built by these providers. */
        @JvmField
        val KEYS: Set<Class<*>> = setOf(
            com.utils.antivirustoolkit.ui.MainViewModel::class.java,
            com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel::class.java,
            com.utils.antivirustoolkit.ui.antivirus.result.AntivirusViewModel::class.java,
            com.utils.antivirustoolkit.ui.info_battery.BatteryInfoViewModel::class.java,
            com.utils.antivirustoolkit.ui.info_device.DeviceInfoViewModel::class.java,
            app.junk.JunkViewModel::class.java,
            app.progress.ProgressViewModel::class.java,
            app.speedtest.SpeedTestViewModel::class.java,
            com.utils.antivirustoolkit.data.file_manager.details.ManagerViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.AccelerometerViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.compass.CompassViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.GyroscopeViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.light.LightViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.PixelCalibrationViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.proximity.ProximityCalibrationViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.step.StepCalibrationViewModel::class.java,
            com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.TouchCalibrationViewModel::class.java
        )
    }
}
