package util

/** Small list and number helpers used by several screens. */
object ValueUtils {

    /**
     * The element [n] places from the end of [list] (n = 1 is the last), or null when the list is
     * that short. For a path split on '/', n = 2 gives the parent folder's name.
     */
    @JvmStatic
    fun fromEnd(n: Int, list: List<*>): Any? = list.getOrNull(list.size - n)

    /**
     * [start] + [value] / [step]: the speedometer's needle angle, 220 degrees at 0 sweeping 260
     * degrees clockwise as value reaches the range when step is range / -260. [flags] is unused.
     */
    @JvmStatic
    fun scaleFrom(value: Float, start: Float, step: Float, flags: Int): Number = start + value / step
}
