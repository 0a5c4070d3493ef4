/*
 * Sends a reCAPTCHA token as JSON in a POST to an assessment server and reads the JSON reply. Only
 * a reply with success true and a readable score reaches the caller's callback, which gets the
 * score. Every other outcome is logged and ends the call without notice to the caller: a blank
 * token, a bad URL, a network error, a blank body or a malformed field. The connection opened in
 * assess is disconnected in its finally block on every exit path. A separate helper removes two
 * observers from an activity handler.
 */
package app.recaptcha

import app.adapter.ObserverAction
import android.util.Log
import androidx.lifecycle.Observer
import callbacks.AdCallback
import com.google.gson.JsonSyntaxException
import com.utils.antivirustoolkit.data.models.AssessmentRequest
import com.google.gson.JsonObject
import com.google.gson.JsonNull
import handlers.ActivityHandler
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object RecaptchaAssessor {

    private const val TAG = "RecaptchaHelper"
    // A setting: a run or a test points it at its own assessment server.
    @Volatile
    var baseUrl = "https://recaptcha-api.example"
    private const val endpoint = "/api/recaptcha/assessment"

    /**
     * The network calls here block the calling thread, so the caller's dispatcher decides where
     * they run; adCallback is not read anywhere in the shown code.
     */
    suspend fun assess(token: String, adCallback: AdCallback, callback: ObserverAction) {
        var connection: HttpURLConnection? = null
        try {
            if (token.isBlank()) {
                Log.e(TAG, "Token is blank")
                return
            }

            val url: URL = try {
                // Plain concatenation: the endpoint starts with a slash, so a baseUrl ending in
                // one yields a double slash.
                URL(baseUrl + endpoint)
            } catch (e: Exception) {
                Log.e(TAG, "Invalid URL: $baseUrl$endpoint", e)
                return
            }

            connection = try {
                // The safe cast yields null for a URL whose connection is not HTTP, and that case
                // is handled just below.
                url.openConnection() as? HttpURLConnection
            } catch (e: Exception) {
                Log.e(TAG, "Error opening connection", e)
                return
            }

            if (connection == null) {
                Log.e(TAG, "Failed to create HttpURLConnection")
                return
            }

            try {
                connection.apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept", "application/json")
                    doOutput = true
                    // Both timeouts are in milliseconds, so 10 seconds each for connecting and
                    // reading.
                    connectTimeout = 10000
                    readTimeout = 10000
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error setting connection properties", e)
                return
            }

            val requestBody = try {
                JsonProvider.gson.toJson(AssessmentRequest(token))
            } catch (e: Exception) {
                Log.e(TAG, "Error writing request body", e)
                return
            }

            try {
                // The body must be written before responseCode is read, because reading the
                // response code completes the request; use closes the writer and the output
                // stream.
                OutputStreamWriter(connection.outputStream).use { writer ->
                    writer.write(requestBody)
                    writer.flush()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error writing request body", e)
                return
            }

            val responseCode = try {
                connection.responseCode
            } catch (e: Exception) {
                Log.e(TAG, "Error getting response code", e)
                return
            }

            val inputStream = try {
                // For non-2xx codes the error stream is read, so an error reply can still be
                // parsed; it may be null when the server sent no body.
                if (responseCode in 200..299) connection.inputStream else connection.errorStream
            } catch (e: Exception) {
                Log.e(TAG, "Error getting input stream", e)
                return
            }

            if (inputStream == null) {
                Log.e(TAG, "Input stream is null")
                return
            }

            val response = try {
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    val sb = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                    sb.toString()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error reading response", e)
                return
            }

            if (response.isBlank()) {
                Log.e(TAG, "Empty response body")
                return
            }

            handleResponse(response, callback)
        } catch (e: Exception) {
            Log.e(TAG, "Error sending token for assessment", e)
        } finally {
            try {
                connection?.disconnect()
            } catch (e: Exception) {
                Log.e(TAG, "Error disconnecting connection", e)
            }
        }
    }

    private fun handleResponse(response: String, callback: ObserverAction) {
        try {
            // A body that is not a JSON object throws here or at asMap and lands in the catch
            // blocks at the end.
            val assessmentResponse = JsonProvider.gson.fromJson(response, JsonObject::class.java)

            val jsonMap = assessmentResponse.asMap()

            if (!jsonMap.containsKey("success")) {
                Log.e(TAG, "Response missing 'success' field")
                return
            }

            val success = try {
                jsonMap["success"]!!.asBoolean
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing 'success' field", e)
                return
            }

            // For example, {"success":true,"score":0.7} calls callback.invoke(0.7), while a
            // missing or non-numeric score only logs.
            if (success) {
                if (!jsonMap.containsKey("score")) {
                    Log.e(TAG, "Success response missing 'score' field")
                    return
                }

                val score: Double = try {
                    jsonMap["score"]!!.asDouble
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing 'score' field", e)
                    return
                }

                try {
                    callback.invoke(score)
                } catch (e: Exception) {
                    Log.e(TAG, "Error in onSuccess callback", e)
                }
            } else {
                // A missing or unreadable message falls back to "Unknown error".
                val message: String = if (jsonMap.containsKey("message")) {
                    try {
                        jsonMap["message"]!!.asString
                    } catch (e: Exception) {
                        Log.e(TAG, "Error parsing 'message' field", e)
                        "Unknown error"
                    }
                } else {
                    "Unknown error"
                }

                val reason: String? = try {
                    // A JSON null reason is treated as absent, since asString would throw on it.
                    if (jsonMap.containsKey("reason") && jsonMap["reason"]!! !is JsonNull) {
                        jsonMap["reason"]!!.asString
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing 'reason' field", e)
                    null
                }

                // The failure branch only logs and never invokes the callback.
                Log.e(TAG, "Assessment failed: $message, reason: $reason")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "Failed to parse JSON response", e)
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error parsing response", e)
        }
    }

    fun removeObservers(
        mainViewModel: ActivityHandler,
        superActiveObs: Observer<*>,
        m4AppliedProducts: Observer<*>
    ) {
        // Each observer must be the same instance that was registered, or the removal does
        // nothing.
        mainViewModel.superActiveData.removeObserver(superActiveObs)
        mainViewModel.appliedProductsData.removeObserver(m4AppliedProducts)
    }
}
