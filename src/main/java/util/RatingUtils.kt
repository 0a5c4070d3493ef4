package util

/**
 * Rounds a rating to the nearest half star and keeps it within 0..starCount.
 */
fun roundRating(value: Float, starCount: Int): Float =
    (Math.round(value * 2) / 2f).coerceIn(0f, starCount.toFloat())
