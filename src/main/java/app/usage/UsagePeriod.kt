package app.usage

/**
 * The windows that usage and network figures are gathered for.
 */
enum class UsagePeriod {
    DAY,
    WEEK,
    MONTH
}
