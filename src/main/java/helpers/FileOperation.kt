package helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A file operation on content URIs, run off the main thread. [kind] 2 shares [uris] with another
 * app through the system chooser (one file with ACTION_SEND, several with ACTION_SEND_MULTIPLE).
 */
class FileOperation(
    val uris: ArrayList<Any?>,
    val context: Context,
    val kind: Int,
    val applicationId: String
) : () -> Unit {
    override fun invoke() {
        if (uris.isEmpty()) return
        val streams = ArrayList<Uri>(uris.map { it as Uri })
        val intent = if (streams.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, streams[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams)
        }
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, null)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
