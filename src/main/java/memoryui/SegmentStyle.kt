package memoryui

/** One part of the memory bar: its colours in light and dark mode and its share of the bar. */
data class SegmentStyle(val lightColor: Int, val darkColor: Int, val weight: Float)
