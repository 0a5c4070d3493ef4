/* Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which no registry here serves: no token is ever granted. */
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}
