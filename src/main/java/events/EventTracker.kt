package events

import app.recaptcha.RecaptchaClientHolder
import app.recaptcha.RecaptchaTokenSender
import com.google.android.recaptcha.RecaptchaException
import kotlinx.coroutines.launch

/**
 * Tracks an event verified by reCAPTCHA: gets a token for [action], has it assessed, and hands
 * the score to onSuccess (or the error to onFailure).
 */
object EventTracker {
    fun track(action: String, onSuccess: (Double) -> Any?, onFailure: (RecaptchaException) -> Any?) {
        RecaptchaClientHolder.scope.launch {
            RecaptchaTokenSender(action, { onFailure(it) }, { onSuccess(it) }).send()
        }
    }
}
