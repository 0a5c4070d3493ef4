package c8;

/**
 * Entry point of a fragment component that gives its ViewModel factory dependencies (Hilt's
 * DefaultViewModelFactories.FragmentEntryPoint); app.components.FragmentComponentImpl implements it.
 */
public interface b_2 {
}
