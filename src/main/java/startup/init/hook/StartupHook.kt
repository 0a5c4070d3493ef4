package startup.init.hook

import android.app.Activity

/** Runs before MainActivity's super.onCreate. */
object StartupHook {
    /** Nothing has to happen before the activity is created here. */
    @JvmStatic
    fun onCreate(activity: Activity) {
    }
}
