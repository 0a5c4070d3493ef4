/*
 * Creates view models by looking up the requested class's name in a map of providers. The
 * providers come from the singleton and retained components held by the ReferrerCallback. Each
 * create call rebuilds the entry point and the map, reads an optional creation callback from the
 * extras, and takes one of two paths: a plain provider, or an assisted factory handed to that
 * callback. A conflict between the map, the assisted factory and the callback ends in an exception
 * naming the class. The view model returned carries a CloseableRegistry whose closeAll runs when
 * the view model is cleared.
 */
package app.injection;

import app.adapter.ReferrerCallback;
import app.components.HostDependencies;
import app.components.RetainedComponentImpl;
import app.components.SingletonComponentImpl;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.common.collect.ImmutableMap;

import java.io.Closeable;

import kotlin.jvm.functions.Function1;
import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  public final ReferrerCallback dependencies;

  public HiltViewModelFactory(ReferrerCallback dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    // A new registry is made for every view model. This method adds no entries to it, so on close
    // closeAll does nothing beyond its main-thread check.
    final CloseableRegistry registry = new CloseableRegistry();
    // Building the handle throws IllegalArgumentException when the extras lack the saved-state
    // registry owner or the view model store owner entry, so extras without them stop here. The
    // handle itself is dropped.
    SavedStateHandleSupport.createSavedStateHandle(extras).getClass();
    HostDependencies evaluatedEntryPoint =
      new HostDependencies(
            (SingletonComponentImpl)
                    dependencies
                .singletonComponent,
            (RetainedComponentImpl)
                    dependencies
                .retainedComponent);
    // The casts make the result the holder of every provider field read below. An entry point of
    // any other type fails here with ClassCastException.
    HostDependencies entryPoint =
        (HostDependencies)
            (ViewModelFactoriesEntryPoint)
            EntryPoints.get(
                evaluatedEntryPoint,
                ViewModelFactoriesEntryPoint.class);
    // Throws NullPointerException if the lookup returned null, before any provider field is read.
    entryPoint.getClass();
    // view model providers keyed by class name
    // Capacity 18 equals the 18 entries below. Keep it in step when adding a provider.
    ImmutableMap.Builder<String, Provider<?>> builder = ImmutableMap.builderWithExpectedSize(18);
    // Keys are full class names matched against modelClass.getName(). Renaming or moving a
    // ViewModel class needs the matching key changed here.
    // unassigned: builder.put("j6.g", entryPoint.j6gProvider);
    builder.put("com.utils.antivirustoolkit.ui.antivirus.result.AntivirusViewModel", entryPoint.antivirusViewModelProvider);
    // unassigned: builder.put("i6.d", entryPoint.i6dProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.AccelerometerViewModel", entryPoint.accelerometerViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.compass.CompassViewModel", entryPoint.compassViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.GyroscopeViewModel", entryPoint.gyroscopeViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.light.LightViewModel", entryPoint.lightViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.PixelCalibrationViewModel", entryPoint.pixelViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.proximity.ProximityCalibrationViewModel", entryPoint.proximityViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.step.StepCalibrationViewModel", entryPoint.stepViewModelProvider);
    // unassigned: builder.put("o7.b", entryPoint.o7bProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.TouchCalibrationViewModel", entryPoint.touchViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel", entryPoint.dashboardViewModelProvider);
    builder.put("com.utils.antivirustoolkit.data.file_manager.details.ManagerViewModel", entryPoint.managerViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.info_battery.BatteryInfoViewModel", entryPoint.batteryInfoViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.info_device.DeviceInfoViewModel", entryPoint.deviceInfoViewModelProvider);
    // unassigned: builder.put("t6.j", entryPoint.t6jProvider);
    builder.put("app.speedtest.SpeedTestViewModel", entryPoint.speedTestViewModelProvider);
    // unassigned: builder.put("u6.q", entryPoint.u6qProvider);
    builder.put("app.junk.JunkViewModel", entryPoint.junkViewModelProvider);
    // unassigned: builder.put("x6.c", entryPoint.x6cProvider);
    // unassigned: builder.put("v6.d", entryPoint.v6dProvider);
    builder.put("com.utils.antivirustoolkit.ui.MainViewModel", entryPoint.mainViewModelProvider);
    builder.put("app.progress.ProgressViewModel", entryPoint.progressViewModelProvider);
    builder.put("com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationViewModel", entryPoint.sensorCalibrationViewModelProvider);
    // unassigned: builder.put("r7.h", entryPoint.r7hProvider);
    // unassigned: builder.put("p7.g", entryPoint.p7gProvider);
    ImmutableMap<String, Provider<?>> creators = builder.build();
    // This check runs only after the map is built. A null class stops here, before getName is
    // called on it.
    if (modelClass == null) {
      throw new IllegalArgumentException("Key must be a class");
    }
    // For example, DashboardViewModel.class gives
    // "com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel", which returns
    // dashboardViewModelProvider. A class absent from the map gives null and fails at the provider
    // check further down.
    Provider hiltViewModelCreator = (Provider) creators.get(modelClass.getName());
    // The value is null unless the caller put something under CREATION_EXTRAS_KEY. A value that is
    // not a Function1 fails the cast here with ClassCastException.
    Function1<Object, Object> assistedViewModelCreator =
        (Function1<Object, Object>) extras.get(DelegatingViewModelFactory.CREATION_EXTRAS_KEY);
    ((ViewModelFactoriesEntryPoint)
        EntryPoints
            .get(
                evaluatedEntryPoint,
                ViewModelFactoriesEntryPoint.class))
        .getClass();

    // no assisted factories are bound, so this map is always empty
    Object assistedFactory = ImmutableMap.of().get(modelClass);
    T viewmodel;
    // Without an assisted factory the class must come from the provider map. A callback found in
    // the extras is then an error rather than being ignored.
    if (assistedFactory == null) {
      if (assistedViewModelCreator != null) {
        throw new IllegalStateException(
            "Found creation callback but class "
                + modelClass.getName()
                + " does not have an assisted factory specified in @HiltViewModel.");
      }
      if (hiltViewModelCreator == null) {
        throw new IllegalStateException(
            "Expected the @HiltViewModel-annotated class "
                + modelClass.getName()
                + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
      }
      // Each call asks the provider again, and the result is cast to T without a check.
      viewmodel = (T) hiltViewModelCreator.get();
    } else {
      // This branch is reached only with a non-null assisted factory. The class must then be
      // absent from the provider map, and the extras must carry a callback.
      if (hiltViewModelCreator != null) {
        throw new AssertionError(
            "Found the @HiltViewModel-annotated class "
                + modelClass.getName()
                + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
      }
      if (assistedViewModelCreator == null) {
        throw new IllegalStateException(
            "Found @HiltViewModel-annotated class "
                + modelClass.getName()
                + " using @AssistedInject but no creation callback was provided in CreationExtras.");
      }
      // The callback receives the assisted factory, and whatever it returns becomes the view
      // model.
      viewmodel = (T) assistedViewModelCreator.invoke(assistedFactory);
    }
    // Registering through addCloseable ties registry.closeAll to the view model's clear step.
    viewmodel.addCloseable((Closeable) registry::closeAll);
    return viewmodel;
  }
}
