package app.injection;

/**
 * Entry point of a fragment component that gives its ViewModel factory dependencies (Hilt's
 * DefaultViewModelFactories.FragmentEntryPoint); app.components.FragmentComponentImpl implements it.
 */
public interface FragmentEntryPoint {
}
