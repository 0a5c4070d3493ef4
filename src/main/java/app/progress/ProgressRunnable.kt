/*
 * Runs one step of the progress screen's entry sequence, chosen by an action code; code 0 chains
 * into code 1 through the animator's end action.
 */
package app.progress

import com.utils.antivirustoolkit.ui.progress.ProgressFragment

class ProgressRunnable(val fragment: ProgressFragment, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Resetting alpha and offset first makes the fade start from a fully visible,
                // unshifted view.
                fragment.binding.content.alpha = 1.0f
                fragment.binding.content.translationY = 0.0f
                val animator = fragment.binding.content.animate().translationY(-100.0f).alpha(0.0f).setDuration(200L)
                animator.setStartDelay(100L)
                // With the 100 ms delay and the 200 ms fade, code 1 runs about 300 ms after code 0
                // starts.
                animator.withEndAction(ProgressRunnable(fragment, 1))
                animator.start()
            }
            else -> {
                if (!fragment.isLoaded) {
                    fragment.setupViews()
                    fragment.startAnimation()
                    fragment.showContent()
                }
            }
        }
    }
}
