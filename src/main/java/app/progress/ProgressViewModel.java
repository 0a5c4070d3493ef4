/*
 * Keeps two flags, animated and visible, in a ViewModel, so they outlive configuration changes of
 * its owner.
 */
package app.progress;

import androidx.lifecycle.ViewModel;

public final class ProgressViewModel extends ViewModel {
    /**
     * Both are plain public fields that start false, with no LiveData, so nothing is notified when
     * they change.
     */
    public boolean animated, visible;
}
