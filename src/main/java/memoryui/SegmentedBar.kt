package memoryui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A horizontal bar split into segments, each as wide as its weight's share of all weights. */
class SegmentedBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var segments: List<SegmentStyle> = emptyList()
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setContexts(segments: List<SegmentStyle>) {
        this.segments = segments
    }

    /** The segment's width on a bar [width] pixels wide (non-finite or negative weights count 0). */
    fun segmentWidth(index: Int, width: Float): Float {
        val total = segments.sumOf { weightOf(it).toDouble() }.toFloat()
        return if (total > 0f) width * weightOf(segments[index]) / total else 0f
    }

    private fun weightOf(segment: SegmentStyle): Float =
        if (segment.weight.isFinite() && segment.weight > 0f) segment.weight else 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        var left = 0f
        segments.forEachIndexed { index, segment ->
            val w = segmentWidth(index, width.toFloat())
            paint.color = if (night) segment.darkColor else segment.lightColor
            canvas.drawRect(left, 0f, left + w, height.toFloat(), paint)
            left += w
        }
    }
}
