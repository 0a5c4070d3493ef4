package app.recaptcha

import com.google.gson.Gson

/** The one Gson instance the assessment request and response go through. */
object JsonProvider {
    val gson: Gson = Gson()
}
