package app.components

import app.adapter.ReferrerCallback
import app.injection.ViewModelDependencies
import app.injection.ViewModelKeySet

/** An activity's component: gives its view model factory the provider keys and dependencies. */
class ActivityComponentImpl(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val retainedComponent: RetainedComponentImpl
) {
    fun viewModelDependencies(): ViewModelDependencies =
        ViewModelDependencies(ViewModelKeySet(HostDependencies.KEYS), ReferrerCallback(singletonComponent, retainedComponent))
}
