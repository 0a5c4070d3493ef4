package app.injection;

/**
 * Entry point of the view-model component that holds the view model providers (Hilt's
 * HiltViewModelFactory.ViewModelFactoriesEntryPoint); app.components.HostDependencies implements it.
 */
public interface ViewModelFactoriesEntryPoint {
}
