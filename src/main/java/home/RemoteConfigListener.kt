/*
 * A completion listener for a Firebase Remote Config task that copies values into the activity's
 * MainViewModel. Kind 0 reads one string into the ad platform. Every other kind reads the boolean
 * switches and two enum indexes, then applies the language.
 */
package home

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.MainViewModel
import mediation.AdPlatform

/**
 * Applies the fetched (or cached, or default) remote values to the activity view model.
 * Kind 0 is the "mediator" fetch (the ad platform); kind 1 the screen and dialog switches, after
 * which the stored or forced language is applied.
 */
class RemoteConfigListener(
    val remoteConfig: FirebaseRemoteConfig,
    val activity: MainActivity,
    val kind: Int
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val viewModel = activity.viewModel
        when (kind) {
            // The match ignores case on the enum name; a string that matches no constant falls
            // back to ADMOB.
            0 -> viewModel.adPlatform = AdPlatform.values()
                .firstOrNull { it.name.equals(remoteConfig.getString("mediator"), true) } ?: AdPlatform.ADMOB

            else -> {
                viewModel.exitDialogEnabled = remoteConfig.getBoolean("exit_dialog_enabled")
                viewModel.batteryDialogEnabled = remoteConfig.getBoolean("battery_dialog_enabled")
                // The long is used as an index into values(); an index outside the range, such as
                // -1 or one past the last constant, gives NONE instead of throwing.
                viewModel.notificationDialogType = MainViewModel.NotificationDialogType.values()
                    .getOrElse(remoteConfig.getLong("notification_dialog_type").toInt()) { MainViewModel.NotificationDialogType.NONE }
                // The same index lookup is used here, falling back to INTRO.
                viewModel.permissionIntroType = MainViewModel.PermissionIntroType.values()
                    .getOrElse(remoteConfig.getLong("permission_intro_type").toInt()) { MainViewModel.PermissionIntroType.INTRO }
                viewModel.showIntroProgress = remoteConfig.getBoolean("show_intro_progress")
                viewModel.showLanguageDialog = remoteConfig.getBoolean("show_language_dialog")
                viewModel.showPhLanguageDialog = remoteConfig.getBoolean("show_ph_language_dialog")
                viewModel.forceEnglish = remoteConfig.getBoolean("force_english")
                // Runs after every field above is assigned, so anything it reads from the view
                // model already holds the new values.
                activity.applyStoredLanguage()
            }
        }
    }
}
