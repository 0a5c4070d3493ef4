package mediation

/** The ad network the remote config "mediator" key selects ("admob" by default). */
enum class AdPlatform {
    ADMOB
}
