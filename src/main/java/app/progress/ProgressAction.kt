/*
 * Hides the progress view: codes 0 and 1 hand a new instance with code 2 or 3 to runWhenResumed
 * with the view lifecycle owner, and every other code calls hideProgress directly.
 */
package app.progress

import com.utils.antivirustoolkit.ui.progress.ProgressFragment

class ProgressAction(val fragment: ProgressFragment, val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> util.LifecycleUtils.runWhenResumed(fragment.viewLifecycleOwner, ProgressAction(fragment, 2))
            1 -> util.LifecycleUtils.runWhenResumed(fragment.viewLifecycleOwner, ProgressAction(fragment, 3))
            2 -> fragment.hideProgress()
            else -> fragment.hideProgress()
        }
    }
}
