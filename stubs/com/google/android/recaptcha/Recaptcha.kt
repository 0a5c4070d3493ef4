/* Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which no registry here serves: no token is ever granted. */
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    /** Returns a client; its execute never grants a token. */
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = OfflineClient
}

private object OfflineClient : RecaptchaClient {
    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.failure(RecaptchaException(RecaptchaErrorCode.NETWORK_ERROR, "No token: reCAPTCHA is not reachable."))
}
