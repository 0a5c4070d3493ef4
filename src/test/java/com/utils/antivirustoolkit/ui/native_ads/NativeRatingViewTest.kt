/*
 * Checks NativeRatingView built from an attribute set with starCount and laid out 100 px wide per
 * star. It holds one ImageView per star, rounds and clamps assigned ratings, and fills whole stars
 * with ic_big_start_full. It takes a rating from a touch only after setRate(true).
 */
package com.utils.antivirustoolkit.ui.native_ads

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import com.utils.antivirustoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeRatingViewTest {
    /**
     * The width is 100 * stars, so each star spans 100 px and a touch at x maps to x / 100 stars.
     */
    private fun view(stars: Int) = NativeRatingView(
        RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(R.attr.starCount, "$stars").build()
    ).apply { layout(0, 0, 100 * stars, 40) }

    /**
     * Counts the children whose drawable the Robolectric shadow reports as created from the
     * full-star resource.
     */
    private fun filled(v: NativeRatingView) = (0 until v.childCount)
        .count { shadowOf((v.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.ic_big_start_full }

    private fun touch(v: NativeRatingView, x: Float) = v.dispatchTouchEvent(
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 10f, 0)
    )

    /** starCount stars; a rating is rounded to half steps within 0..starCount and fills whole stars. */
    @Test
    fun starsFollowStarCountAndRating() {
        val v = view(4)
        assertEquals(4, v.childCount)
        // 2.8 is expected to round to the nearest half, 3.0, filling three stars; 9 lies above
        // starCount 4 and is clamped to 4.
        v.rating = 2.8f
        assertEquals(3f, v.rating)
        assertEquals(3, filled(v))
        v.rating = 9f
        assertEquals(4f, v.rating)
        assertEquals(4, filled(v))
    }

    /** Touch sets the rating from the touch position only while rating is allowed (setRate). */
    @Test
    fun touchRatesOnlyWhenCanRate() {
        val v = view(5)
        v.setRate(false)
        // With rating disabled, a touch at 250 px leaves the rating at 0.
        touch(v, 250f)
        assertEquals(0f, v.rating)
        v.setRate(true)
        touch(v, 250f)
        // 250 px over 100 px stars gives 2.5; the half star is not filled, so two stars show as
        // full.
        assertEquals(2.5f, v.rating)
        assertEquals(2, filled(v))
    }
}
