package app.speedtest

import android.content.Context
import android.util.Xml
import com.utils.antivirustoolkit.R
import java.io.StringReader
import java.net.URL
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import retrofit2.Response
import retrofit2.Retrofit
import speedtest.ConfigApi

/**
 * The speed-test server's configuration through [ConfigApi]. The server's base URL is a setting:
 * the string `speedtest_base_url` of the prefs file settings_toolkit_av, else the resource of that
 * name.
 */
object SpeedTestApi {
    const val PREFS = "settings_toolkit_av"
    const val KEY_BASE_URL = "speedtest_base_url"

    /** What one test runs with: the server's upload URL, the worker count and seconds per phase. */
    data class Config(val serverUrl: String, val threads: Int, val duration: Int, val isp: String?)

    fun baseUrl(context: Context): String {
        val url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null) ?: context.getString(R.string.speedtest_base_url)
        return if (url.endsWith("/")) url else "$url/"
    }

    fun setBaseUrl(context: Context, url: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, url).apply()
    }

    fun create(context: Context): ConfigApi =
        Retrofit.Builder().baseUrl(baseUrl(context)).build().create(ConfigApi::class.java)

    /** The body text of a successful response, else null. */
    fun body(response: Response<ResponseBody>): String? =
        if (response.isSuccessful) response.body()?.string() else null

    /**
     * Reads the settings (threads and test length of the download, the client's ISP) and the
     * server list; the test runs against the first server. Throws when no server is listed.
     */
    suspend fun loadConfig(context: Context): Config {
        val api = create(context)
        val settings = body(api.fetchSpeedTestConfig())?.let { tags(it) }.orEmpty()
        val servers = body(api.fetchSpeedTestServers())?.let { tags(it) }.orEmpty()
        val server = servers.firstOrNull { it.first == "server" && it.second["url"] != null }
            ?: throw IllegalStateException("No speed-test server")
        val download = settings.firstOrNull { it.first == "download" }?.second
        return Config(
            serverUrl = URL(URL(baseUrl(context)), server.second.getValue("url")).toString(),
            threads = download?.get("threadsperurl")?.toIntOrNull() ?: 4,
            duration = download?.get("testlength")?.toIntOrNull() ?: 10,
            isp = settings.firstOrNull { it.first == "client" }?.second?.get("isp")
        )
    }

    /** Every element of an XML text with its attributes, in document order. */
    fun tags(xml: String): List<Pair<String, Map<String, String>>> {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        val result = ArrayList<Pair<String, Map<String, String>>>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                val attributes = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
                result.add(parser.name to attributes)
            }
        }
        return result
    }
}
