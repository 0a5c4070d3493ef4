/*
 * Runs a custom reCAPTCHA action through the shared client in RecaptchaClientHolder and hands the
 * resulting token to RecaptchaAssessor on the IO dispatcher, passing onSuccess along inside an
 * ObserverAction. Failures at each stage are wrapped as a RecaptchaException with UNKNOWN_ERROR
 * and reported through onFailure, with a message that tells which stage failed.
 */
package app.recaptcha

import android.util.Log
import app.adapter.ObserverAction
import callbacks.AdCallback
import util.AppUtils
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaErrorCode
import com.google.android.recaptcha.RecaptchaException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecaptchaTokenSender(
    private val action: String,
    private val onFailure: (RecaptchaException) -> Unit,
    private val onSuccess: (Double) -> Unit
) {

    suspend fun send() {
        try {
            // If the holder's client is still null, the !! throws here and the outer catch reports
            // it as "Failed to execute action".
            val task = RecaptchaClientHolder.client!!.execute(RecaptchaAction.custom(action))
            val result = task

            if (result.isFailure) {
                (result.exceptionOrNull())?.let { exception ->
                    try {
                        // Unlike the other two failure paths, this message carries the full stack
                        // trace text of the underlying exception rather than only its message.
                        val recaptchaException = RecaptchaException(
                            RecaptchaErrorCode.UNKNOWN_ERROR,
                            AppUtils.stackTraceText(exception)
                        )
                        onFailure.invoke(recaptchaException)
                    } catch (callbackException: Exception) {
                        Log.e("RecaptchaHelper", "Error in onFailure callback", callbackException)
                    }
                }
                // Returning here keeps getOrThrow below from rethrowing the same exception into
                // the outer catch and reporting the failure a second time.
                return
            }

            val token = result.getOrThrow()
            try {
                // The token is sent for assessment on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    RecaptchaAssessor.assess(
                        token,
                        AdCallback(4),
                        ObserverAction(10, action, onSuccess)
                    )
                }
            } catch (e: Exception) {
                // Errors from the assessment call are reported as "Failed to send token", not as
                // the outer "Failed to execute action".
                Log.e("RecaptchaHelper", "Error sending token for assessment", e)
                onFailure.invoke(
                    RecaptchaException(
                        RecaptchaErrorCode.UNKNOWN_ERROR,
                        "Failed to send token: ${e.message}"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("RecaptchaHelper", "Error executing reCAPTCHA action", e)
            // The callback is guarded, so an exception it throws is only logged and does not
            // escape send.
            try {
                onFailure.invoke(
                    RecaptchaException(
                        RecaptchaErrorCode.UNKNOWN_ERROR,
                        "Failed to execute action: ${e.message}"
                    )
                )
            } catch (callbackException: Exception) {
                Log.e("RecaptchaHelper", "Error in onFailure callback", callbackException)
            }
        }
    }
}
