package com.utils.antivirustoolkit.ui.native_ads

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.utils.antivirustoolkit.R
import rating.RatingCallback
import util.roundRating

class NativeRatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    // Default star count if none is provided in XML
    private var starCount = 5
    // The current rating
    var rating = 0f
        set(value) {
            // Every write, including from touch, is rounded and redrawn here.
            field = roundRating(value, starCount)
            updateStars()
        }
    // List of star ImageViews
    private val starViews = mutableListOf<ImageView>()

    // Drawables for full and empty stars
    private var starFilledDrawableId = R.drawable.ic_big_start_full
    private var starEmptyDrawableId = R.drawable.ic_big_start_empty

    // Rating callback; never stored, always reads as null
    var callback: RatingCallback?
        get() = null
        set(value) {}

    // Allow the rating to be changed by the user (lock if false)
    var canRate = true

    init {
        orientation = HORIZONTAL

        // Get custom attributes from XML
        if (attrs != null) {
            // Only the first attribute is read; 5 stays when it is absent.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.NativeRatingView)
            starCount = ta.getInt(0, 5)
            ta.recycle()
        }

        // Initialize stars
        createStars()
    }

    /**
     * Rebuilds from scratch so repeated calls never double the stars; starViews must hold
     * starCount entries because updateStars indexes it.
     */
    private fun createStars() {
        removeAllViews()
        starViews.clear()

        // Create the specified number of star views
        for (i in 0 until starCount) {
            val starView = ImageView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // Equal weights spread the stars evenly, which the width / starCount split in
                    // onTouchEvent relies on.
                    weight = 1f
                    marginEnd = 2
                    marginStart = 2
                }
                setImageResource(starEmptyDrawableId) // Default to empty star
                tag = i // Index of the star
            }

            // Add star views
            addView(starView)
            starViews.add(starView)
        }
    }

    fun updateStars() {
        // Truncates, so only whole stars fill: 3.5 fills three.
        val filledCount = rating.toInt()
        for (i in 0 until starCount) {
            val starView = starViews[i]
            if (i < filledCount) {
                starView.setImageResource(starFilledDrawableId)
            } else {
                starView.setImageResource(starEmptyDrawableId)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canRate) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Calculate rating based on touch position
                val touchX = event.x
                // Integer division: width 500 with 5 stars gives 100 px per star, and a touch at x
                // = 250 gives 2.5 before rounding.
                val ratingWidth = width / starCount
                val newRating = roundRating((touchX / ratingWidth), starCount)

                // Set the new rating
                if (newRating != rating) {
                    rating = newRating
                }

                // Consuming ACTION_DOWN is needed to receive the following ACTION_MOVE events.
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    fun setRate(canRate: Boolean) {
        this.canRate = canRate
    }

    fun setDrawableResourceAssetMap(map: Map<Float, Int>) {
        // Set the drawables for full and empty stars
        map[1.0f]?.let { starFilledDrawableId = it }
        map[0.0f]?.let { starEmptyDrawableId = it }
        updateStars() // Update stars to reflect the new drawables
    }
}
