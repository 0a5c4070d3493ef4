/*
 * Animates only when variant is 0: each item's screenPositionY runs from totalWidth to its own
 * positionY over one second, and a second one-second animator passes its frames to a listener
 * built from the callback. Any other variant returns the transition untouched.
 */
package app.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.screen.ScreenItem
import app.tasks.TaskCallback
import com.facebook.shimmer.d

class ItemSlideAnimator(val variant: Int) : ScreenTransition() {

    override fun animate(totalWidth: Float, items: MutableList<ScreenItem>?, positionXAt: TaskCallback?): ScreenTransition {
        when (variant) {
            0 -> {
                val interpolator = interpolator
                // Throws when items is null. Each item gets its own animator sharing the
                // interpolator read above, so all slides keep the same easing.
                items!!.forEachIndexed { _, item ->
                    val animation = ObjectAnimator.ofFloat(item, "screenPositionY", totalWidth, item.positionY).apply {
                        duration = 1000
                        this.interpolator = interpolator
                    }
                    animation.start()
                }

                // Drives the callback on every frame for the same duration as the item animations
                val animation = ValueAnimator.ofInt(0, 1).apply {
                    addUpdateListener(d(positionXAt, 2))
                    duration = 1000
                    this.interpolator = interpolator
                }
                animation.start()

                return this
            }
            else -> return this
        }
    }
}
