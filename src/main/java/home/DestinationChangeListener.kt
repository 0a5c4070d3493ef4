package home

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.utils.antivirustoolkit.ui.MainActivity

/** Keeps the activity view model's current screen (the destination's label) up to date. */
class DestinationChangeListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.viewModel.currentScreen.value = destination.label?.toString()
    }
}
