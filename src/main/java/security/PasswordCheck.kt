package security

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.utils.antivirustoolkit.R
import java.security.MessageDigest

/**
 * Asks for the delete password and reports whether it matches [requiredHash] (the SHA-256 of the
 * password, in hex) to [callback] as (hash, protectionType, success). Shows itself when built.
 */
class PasswordCheck(
    val context: Context,
    val requiredHash: String,
    val protectionType: Int,
    val callback: (String, Int, Boolean) -> Unit
) {
    init {
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        AlertDialog.Builder(context)
            .setTitle(R.string.files_password_title)
            .setView(input)
            .setPositiveButton(R.string.files_ok) { _, _ ->
                val hash = sha256(input.text.toString())
                val success = hash == requiredHash
                if (!success) {
                    Toast.makeText(context, R.string.files_password_wrong, Toast.LENGTH_SHORT).show()
                }
                callback(hash, protectionType, success)
            }
            .setNegativeButton(R.string.files_cancel, null)
            .show()
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
