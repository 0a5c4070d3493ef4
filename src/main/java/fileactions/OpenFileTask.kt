package fileactions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import com.utils.antivirustoolkit.R
import java.io.File

/**
 * Opens the file at [path] in another app (ACTION_VIEW on a content URI of the app's file
 * provider). An empty [forceMimeType] means the type follows the file extension; [extras] are
 * added to the intent.
 */
class OpenFileTask(
    val activity: Activity,
    val path: String,
    val forceMimeType: String,
    val extras: HashMap<String, Any>
) : () -> Unit {
    override fun invoke() {
        val file = File(path)
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val mimeType = forceMimeType.ifEmpty {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        for ((key, value) in extras) {
            intent.putExtra(key, value.toString())
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.runOnUiThread {
                Toast.makeText(activity, R.string.files_no_app, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
