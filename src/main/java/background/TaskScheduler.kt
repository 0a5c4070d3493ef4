package background

import android.os.Looper

/** Runs work off the main thread: on a new thread when called from the main thread, else in place. */
object TaskScheduler {
    @JvmStatic
    fun submit(work: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread { work() }.start()
        } else {
            work()
        }
    }
}
