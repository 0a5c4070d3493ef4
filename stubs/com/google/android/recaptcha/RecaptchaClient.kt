/* Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which no registry here serves: no token is ever granted. */
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}
