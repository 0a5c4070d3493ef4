package app.recaptcha

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.bumptech.glide.d

class DelayedAnimationListener(
    private val view: View,
    private val startValue: Float,
    private val endValue: Float,
) : AnimatorListenerAdapter() {
    /**
     * After every animation end, waits three seconds and then calls d.a with the same values.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.postDelayed({
            d.a(view, startValue, endValue)
        }, 3000)
    }
}
