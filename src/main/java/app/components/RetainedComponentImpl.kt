package app.components

/** The objects an activity keeps across configuration changes (none beyond the singletons). */
class RetainedComponentImpl(@JvmField val singletonComponent: SingletonComponentImpl)
