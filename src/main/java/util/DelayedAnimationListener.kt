package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import util.PulseAnimation

class DelayedAnimationListener(
    private val view: View,
    private val startValue: Float,
    private val endValue: Float,
) : AnimatorListenerAdapter() {
    /**
     * After every animation end, waits three seconds and then calls PulseAnimation.pulse with the same values.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.postDelayed({
            PulseAnimation.pulse(view, startValue, endValue)
        }, 3000)
    }
}
