package app.components

import app.adapter.ReferrerCallback
import app.injection.ViewModelDependencies
import g8.b_2

/** An activity's component: gives its view model factory the provider keys and dependencies. */
class ActivityComponentImpl(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val retainedComponent: RetainedComponentImpl
) {
    fun viewModelDependencies(): ViewModelDependencies =
        ViewModelDependencies(b_2(HostDependencies.KEYS), ReferrerCallback(singletonComponent, retainedComponent))
}
