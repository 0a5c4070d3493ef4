package app.tasks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

internal class FastScrollListener(
    private val scroller: RecyclerViewFastScroller
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val fastScroller = scroller

        if (fastScroller.p && fastScroller.b) return

        // v_2 accumulates dy before the orientation is checked. Nothing is added while the early
        // return above applies.
        fastScroller.v_2 += dy
        // Any layout manager that is not a LinearLayoutManager throws ClassCastException here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val orientation = layoutManager.orientation

        // Range, extent and offset of the scrollable content
        val scrollMetrics = when (orientation) {
            LinearLayoutManager.HORIZONTAL ->
                Triple(
                    first = recyclerView.computeHorizontalScrollRange(),
                    second = recyclerView.computeHorizontalScrollExtent(),
                    third = recyclerView.computeHorizontalScrollOffset()
                )
            LinearLayoutManager.VERTICAL ->
                if (fastScroller.calculateScrollPositionManually) {
                    // Manual mode replaces RecyclerView's estimated range and offset with
                    // fullContentHeight and the accumulated v_2.
                    Triple(
                        first = fastScroller.fullContentHeight,
                        second = recyclerView.computeVerticalScrollExtent(),
                        third = fastScroller.v_2
                    )
                } else {
                    Triple(
                        first = recyclerView.computeVerticalScrollRange(),
                        second = recyclerView.computeVerticalScrollExtent(),
                        third = recyclerView.computeVerticalScrollOffset()
                    )
                }
            else -> throw IllegalStateException(
                "The orientation of the LinearLayoutManager should be horizontal or vertical"
            )
        }

        val scrollRange = scrollMetrics.first.toInt()
        val scrollExtent = scrollMetrics.second.toInt()
        val scrollOffset = scrollMetrics.third.toInt()
        val scrollableArea = (scrollRange - scrollExtent).toFloat()

        if (scrollExtent < scrollRange) {
            if (dy != 0 && orientation == LinearLayoutManager.VERTICAL) {
                RecyclerViewFastScroller.d(fastScroller.handleImageView, true)
                fastScroller.handleImageView.isEnabled = true
                fastScroller.trackView.isEnabled = true
            }

            // scrollableArea is positive here, so the division is defined. With offset 500, range
            // 3000 and extent 1000: 500 / 2000 = 0.25, times (1000 - b) gives the position.
            val relativePosition = (scrollOffset / scrollableArea) *
                    (scrollExtent - RecyclerViewFastScroller.b(fastScroller))

            if (dy != 0 && orientation == LinearLayoutManager.VERTICAL ||
                dx != 0 && orientation == LinearLayoutManager.HORIZONTAL
            ) {
                fastScroller.e(relativePosition)
            }
        } else if (dx != 0 && orientation == LinearLayoutManager.HORIZONTAL) {
            RecyclerViewFastScroller.d(fastScroller.handleImageView, false)
            fastScroller.trackView.isEnabled = false
            fastScroller.handleImageView.isEnabled = false
        }
    }
}
