package extensions

import android.content.Context
import android.widget.Toast
import config.Config
import config.ConfigUtils

object ToastUtils {
    /** The file manager's settings (see [ConfigUtils]). */
    @JvmStatic
    fun settings(context: Context): Config = ConfigUtils.getConfig(context)

    /** Shows [message] for [length] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(context: Context, length: Int, message: String) {
        Toast.makeText(context, message, length).show()
    }
}
