package util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
/** The app's attention pulse. */
object PulseAnimation {
    /**
     * Scales [view] from [start] to [end] and back, and repeats after a pause through
     * DelayedAnimationListener.
     */
    @JvmStatic
    fun pulse(view: View, start: Float, end: Float) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, start, end, start),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, start, end, start)
        )
        animator.duration = 1000
        animator.addListener(DelayedAnimationListener(view, start, end))
        animator.start()
    }

    /**
     * Serializer lookup of a kotlinx.serialization library case kept in MultiCaseFunction (kinds
     * 9 and 10, never constructed): nothing behind it.
     */
    @JvmStatic
    fun A(classRef: Any?): Any? = null
}
