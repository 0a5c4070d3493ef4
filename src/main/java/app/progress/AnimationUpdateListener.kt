/*
 * Pushes each frame of a running ValueAnimator into one target, chosen by an integer action code:
 * a progress fragment's indicator, a drawable, a toolbar controller or a speedometer view. The
 * target is kept as Any and cast on every frame, so the code and the target type must be paired
 * when the listener is built, or the first frame throws ClassCastException.
 */
package app.progress

import android.animation.ValueAnimator
import com.utils.antivirustoolkit.ui.info_wifi.Speedometer
import com.utils.antivirustoolkit.ui.progress.ProgressFragment
import helpers.ToolbarController

class AnimationUpdateListener(val target: Any, val action: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Codes 1, 2 and anything above 4 all reach the speedometer branch.
        when (action) {
            0 -> {
                val fragment = target as ProgressFragment
                val progressIndicator = fragment.binding.progressIndicator
                // The animator must produce Int values, as ValueAnimator.ofInt does; a float
                // animator fails this cast.
                progressIndicator.progress = animator.animatedValue as Int
            }
            3 -> {
                val drawable = target as f.w_2
                val mode = drawable.L
                // A null mode counts as AUTOMATIC, so only an explicit ENABLED takes the
                // invalidateSelf path.
                if ((mode ?: f.a_2.AUTOMATIC) == f.a_2.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    val layer = drawable.o
                    if (layer != null) {
                        layer.q(drawable.b.a())
                    }
                }
            }
            4 -> {
                val toolbarController = target as ToolbarController
                val value = animator.animatedValue as Int
                val toolbar = toolbarController.toolbar
                if (toolbar != null) {
                    toolbarController.updateToolbar(toolbar, value)
                }
            }
            else -> {
                val speedometer = target as Speedometer
                // The value is stored before the angle because the next line derives the angle
                // from it.
                speedometer.value = animator.animatedValue as Float
                speedometer.angle = util.ValueUtils.scaleFrom(speedometer.value, 220.0f, speedometer.range / -260.0f, 0).toInt()
                speedometer.invalidate()
            }
        }
    }
}
