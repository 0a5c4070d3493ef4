package status

import android.content.Context
import com.utils.antivirustoolkit.R

/**
 * The dashboard's device-info and antivirus cards: (icon, title, description), read from the
 * current resources so a refresh follows the app's language.
 */
class DeviceStatus(val context: Context) {

    fun deviceInfo(): Triple<Int, String, String> = Triple(
        R.drawable.ic_main_device_info,
        context.getString(R.string.device_info),
        context.getString(R.string.device_info_desc)
    )

    fun antivirusInfo(): Triple<Int, String, String> = Triple(
        R.drawable.ic_main_antivirus,
        context.getString(R.string.antivirus),
        context.getString(R.string.antivirus_desc)
    )
}
