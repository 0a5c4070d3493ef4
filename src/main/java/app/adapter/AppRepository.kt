package app.adapter

/** The repository the view models use: the TaggedAdapter whose target is the TrackingRepository. */
typealias AppRepository = TaggedAdapter
