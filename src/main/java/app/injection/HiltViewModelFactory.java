package app.injection;

import app.adapter.ReferrerCallback;
import app.components.HostDependencies;
import app.components.RetainedComponentImpl;
import app.components.SingletonComponentImpl;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.io.Closeable;

import p2.u0_2;
import p2.v;
import p2.y1_2;

import t2.x_2;

/**
 * Builds ViewModels from providers keyed by class name. The provider map is rebuilt on every
 * create call.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  public final ReferrerCallback dependencies;

  public HiltViewModelFactory(ReferrerCallback dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    final CloseableRegistry registry = new CloseableRegistry();
    // Building the SavedStateHandle first makes extras that lack the owner entries fail early. The
    // handle itself is discarded.
    SavedStateHandleSupport.createSavedStateHandle(extras).getClass();
    HostDependencies evaluatedEntryPoint =
      new HostDependencies(
            (SingletonComponentImpl)
                    dependencies
                .singletonComponent,
            (RetainedComponentImpl)
                    dependencies
                .retainedComponent);
    HostDependencies entryPoint =
        (HostDependencies)
            (c8.h_2)
            x_2.j(
                evaluatedEntryPoint,
                c8.h_2.class);
    entryPoint.getClass();
    // view model providers keyed by class name
    v.c(27, "expectedSize");
    // Capacity 27 equals the 27 entries below. Keep it in step when adding a provider.
    u0_2 builder = new u0_2(27);
    // Keys are full class names matched against modelClass.getName(). Renaming or moving a
    // ViewModel class needs the matching key changed here.
    builder.b("j6.g", entryPoint.j6gProvider);
    builder.b("k6.f", entryPoint.k6fProvider);
    builder.b("i6.d", entryPoint.i6dProvider);
    builder.b("h7.f", entryPoint.h7fProvider);
    builder.b("i7.c", entryPoint.i7cProvider);
    builder.b("j7.c", entryPoint.j7cProvider);
    builder.b("k7.d", entryPoint.k7dProvider);
    builder.b("l7.d", entryPoint.l7dProvider);
    builder.b("m7.c", entryPoint.m7cProvider);
    builder.b("n7.c", entryPoint.n7cProvider);
    builder.b("o7.b", entryPoint.o7bProvider);
    builder.b("q7.d", entryPoint.q7dProvider);
    builder.b("o6.l", entryPoint.o6lProvider);
    builder.b("c6.j", entryPoint.c6jProvider);
    builder.b("q6.h", entryPoint.q6hProvider);
    builder.b("r6.e", entryPoint.r6eProvider);
    builder.b("t6.j", entryPoint.t6jProvider);
    builder.b("u6.p", entryPoint.u6pProvider);
    builder.b("u6.q", entryPoint.u6qProvider);
    builder.b("w6.e", entryPoint.w6eProvider);
    builder.b("x6.c", entryPoint.x6cProvider);
    builder.b("v6.d", entryPoint.v6dProvider);
    builder.b("g6.n", entryPoint.g6nProvider);
    builder.b("c7.i", entryPoint.c7iProvider);
    builder.b("g7.d", entryPoint.g7dProvider);
    builder.b("r7.h", entryPoint.r7hProvider);
    builder.b("p7.g", entryPoint.p7gProvider);
    y1_2 creators = builder.a();
    if (modelClass == null) {
      throw new IllegalArgumentException("Key must be a class");
    }
    // Null means the class has no plain provider in the map.
    o9.a_2 hiltViewModelCreator = (o9.a_2) creators.get(modelClass.getName());
    // Found only under the shared key instance, never under an equal-looking key.
    da.l_2 assistedViewModelCreator =
        (da.l_2) extras.get(DelegatingViewModelFactory.CREATION_EXTRAS_KEY);
    ((c8.h_2)
        x_2
            .j(
                evaluatedEntryPoint,
                c8.h_2.class))
        .getClass();

    // no assisted factories are bound, so this map is always empty
    Object assistedFactory = y1_2.g.get(modelClass);
    T viewmodel;
    // Exactly two cases succeed: a plain provider with no callback, or an assisted factory with a
    // callback. Every other combination throws.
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
      viewmodel = (T) hiltViewModelCreator.get();
    } else {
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
      viewmodel = (T) assistedViewModelCreator.invoke(assistedFactory);
    }
    // The registry closes together with the ViewModel when its store clears it.
    viewmodel.addCloseable((Closeable) registry::closeAll);
    return viewmodel;
  }
}
