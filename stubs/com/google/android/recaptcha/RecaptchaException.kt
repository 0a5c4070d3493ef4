/* Stand-in for the reCAPTCHA Enterprise Android SDK (com.google.android.recaptcha), which no registry here serves: no token is ever granted. */
package com.google.android.recaptcha

class RecaptchaException(val errorCode: RecaptchaErrorCode, val errorMessage: String = "") : Exception(errorMessage)
