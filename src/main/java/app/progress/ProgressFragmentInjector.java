package app.progress;

/**
 * Injects ProgressFragment. It has no injected fields, so there is nothing to call; the fragment
 * component only has to implement this type.
 */
public interface ProgressFragmentInjector {
}
