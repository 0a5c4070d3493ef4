package com.utils.antivirustoolkit.ui.info_wifi

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.progress.AnimationUpdateListener
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A speed dial from 0 to [range] Mbps: a 260-degree arc and a needle at [angle] (degrees,
 * counter-clockwise from three o'clock: 220 at 0, -40 at the range). The needle moves through
 * AnimationUpdateListener's else branch.
 */
class Speedometer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var value = 0f
    var angle = 220
    var range = 100f
    private var animator: ValueAnimator? = null
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        color = Color.parseColor("#52E0C3")
    }
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 6f
        color = Color.parseColor("#FF5252")
    }
    private val oval = RectF()

    /** Moves the needle to [speed] Mbps (held within the range) over 300 ms. */
    fun setSpeed(speed: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(value, speed.coerceIn(0f, range)).apply {
            duration = 300
            addUpdateListener(AnimationUpdateListener(this@Speedometer, 5))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f - arcPaint.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // Canvas angles run clockwise, so the dial's 220 degrees is 140 here.
        canvas.drawArc(oval, 140f, 260f, false, arcPaint)
        val radians = Math.toRadians(angle.toDouble())
        canvas.drawLine(cx, cy, cx + (radius * 0.85f * cos(radians)).toFloat(), cy - (radius * 0.85f * sin(radians)).toFloat(), needlePaint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
