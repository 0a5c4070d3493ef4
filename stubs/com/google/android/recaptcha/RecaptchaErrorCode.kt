/* Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which no registry here serves: no token is ever granted. */
package com.google.android.recaptcha

enum class RecaptchaErrorCode {
    UNKNOWN_ERROR,
    NETWORK_ERROR
}
