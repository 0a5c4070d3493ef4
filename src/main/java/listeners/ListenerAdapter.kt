package listeners

import android.util.Log
import util.AppUtils
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of the remote-config fetches (kind 3: MainActivity, kind 7: BootReceiver):
 * the failure is logged and the cached or default values stay in use.
 */
class ListenerAdapter(val owner: Any?, val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("RemoteConfig", AppUtils.stackTraceText(e))
    }
}
