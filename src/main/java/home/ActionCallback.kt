package home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.junk.JunkScanner
import events.Event
import util.AppUtils
import com.utils.antivirustoolkit.data.file_manager.FileScanner
import com.utils.antivirustoolkit.ui.MainActivity

/**
 * MainActivity's observers and dialog callbacks, selected by [kind]:
 * 0 current screen, 1 current section, 2 file-manager scan request, 3 junk scan request,
 * 4-7 antivirus result, exit request, dialog state and auto-update state (nothing to do here),
 * 8 notification pre-dialog answered, 9 battery dialog answered, 10 policy accepted in demo mode.
 */
class ActionCallback(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (kind) {
            // A screen that belongs to a section also becomes the current section.
            0 -> if (MainActivity.sectionFromName(value as String?) != null) {
                viewModel.currentSection.value = value
            }

            // The first section visited is offered by the exit dialog, the latest other one next.
            1 -> {
                val section = MainActivity.sectionFromName(value as String?) ?: return
                if (viewModel.exitSection == null) {
                    viewModel.exitSection = section
                } else if (viewModel.exitSection != section) {
                    viewModel.nextExitSection = section
                }
            }

            2 -> if ((value as Event<Boolean>?)?.getContentIfNotHandled() == true) {
                FileScanner.scan(viewModel)
            }

            3 -> if ((value as Event<Boolean>?)?.getContentIfNotHandled() == true) {
                JunkScanner.start(activity, viewModel.viewModelScope)
            }

            4, 5, 6, 7 -> {
            }

            8 -> if (value == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 345)
            }

            9 -> if (value == true) {
                try {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    AppUtils.stackTraceText(e)
                }
            }

            else -> activity.navigateToPermissionIntro()
        }
    }
}
