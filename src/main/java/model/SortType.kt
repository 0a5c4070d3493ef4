package model

/**
 * Sort options of the file details screen, in three groups of three (name, size, time). The
 * labels of the sort chip follow this declaration order.
 */
enum class SortType {
    NAME, AZ, ZA,
    SIZE, SIZE_MIN_MAX, SIZE_MAX_MIN,
    TIME, TIME_MIN_MAX, TIME_MAX_MIN
}
