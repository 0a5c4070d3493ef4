/*
 * Ties each activity to a dependency component. The component is created lazily from the
 * application's singleton component, and both the default view model factory and the creation
 * extras are built from it.
 */
package home

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.components.ActivityComponentImpl
import app.components.RetainedComponentImpl
import app.components.SingletonComponentImpl
import app.injection.DelegatingViewModelFactory
import app.injection.OwnerExtras
import androidx.lifecycle.viewmodel.CreationExtras
import app.injection.GeneratedComponentManager

/**
 * Base of the activities: owns the activity component, and its default view model factory builds
 * the app's view models from their providers.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager {
    /**
     * Lazy creation defers reading application until first use; the cast fails if the Application
     * is not a GeneratedComponentManager whose component is a SingletonComponentImpl.
     */
    private val component: ActivityComponentImpl by lazy {
        val singleton = (application as GeneratedComponentManager).generatedComponent() as SingletonComponentImpl
        ActivityComponentImpl(singleton, RetainedComponentImpl(singleton))
    }

    init {
        // Runs during construction, before onCreate.
        OwnerExtras.enable(this)
    }

    override fun generatedComponent(): Any = component

    override val defaultViewModelCreationExtras: CreationExtras
        get() = OwnerExtras.of(this, application, intent?.extras)

    /**
     * The factory is rebuilt on every read. It wraps AppCompatActivity's own factory together with
     * the component's view model keys and dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val deps = component.viewModelDependencies()
            return DelegatingViewModelFactory(deps.viewModelKeys, super.defaultViewModelProviderFactory, deps.componentDeps)
        }
}
