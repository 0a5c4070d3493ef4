package app.recaptcha

import android.content.Context
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide reCAPTCHA client (fetched at start-up by App), the app context and the scope
 * that reCAPTCHA work runs on.
 */
object RecaptchaClientHolder {
    @Volatile
    var client: RecaptchaClient? = null
    var context: Context? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
