/*
 * Checks that view models whose constructors take arguments are built by the default factories of
 * an activity and of a fragment. A bare BaseActivity subclass hosts the activity-scoped models.
 * Every assertion compares object identity, so it holds only when the provider hands back the
 * instance already created or one wired with the application component's repository.
 */
package app.injection

import androidx.lifecycle.ViewModelProvider
import base.BaseApplication
import com.utils.antivirustoolkit.data.file_manager.details.FileManagerDetailsFragment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An empty subclass, so Robolectric can build a concrete activity that has BaseActivity's factory
 * and no screen logic of its own.
 */
class FactoryHost : home.BaseActivity()

/** View models with constructor arguments come from the activity's and a fragment's default factory. */
@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {
    @Test
    fun viewModelsWithArgumentsComeFromTheFactories() {
        // The repository held by the application's component; assertSame below requires the view
        // model to hold this exact object.
        val repository = (RuntimeEnvironment.getApplication() as BaseApplication).component.repository
        val activity = Robolectric.buildActivity(FactoryHost::class.java).setup().get()
        assertSame(repository, ViewModelProvider(activity)[com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel::class.java].repository)

        // A Hilt-style fragment base (DetailsFragmentBase) whose view model takes a Context.
        val details = FileManagerDetailsFragment()
        // commitNow attaches the fragment synchronously, so it is attached before its view models
        // are requested.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, details).commitNow()
        // Asking the fragment's own provider must return the instance the fragment already holds.
        assertSame(details.viewModel, ViewModelProvider(details)[com.utils.antivirustoolkit.data.file_manager.details.ManagerViewModel::class.java])
        // mainViewModel must be the activity's instance, shared with the host rather than made per
        // fragment.
        assertSame(ViewModelProvider(activity)[com.utils.antivirustoolkit.ui.MainViewModel::class.java], details.mainViewModel)
    }
}
