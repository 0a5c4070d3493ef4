/*
 * Runs AppUsageScanner.queryNetworkUsage against a NetworkStatsManager whose service and session
 * are dynamic proxies. Each history is computed from the bounds of the window it was asked for:
 * 1024 received bytes per whole day. From that the test can read back how long the day, week and
 * month windows were. A ContextWrapper hands this manager to the scanner, and a counter of close
 * calls checks that every opened session is released.
 */
package app.usage

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkStatsHistory
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppUsageScannerTest {
    /**
     * Milliseconds per day, used both to size the answered usage and to turn the month window into
     * days.
     */
    private val day = 86_400_000L

    /**
     * Builds an object implementing interface T whose every call goes to answer with the method
     * name and its arguments; a call without arguments gets an empty array instead of null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: arrayOf()) } as T

    /** Day, week and month are each queried over their own window (1 KiB received per day here);
     * each of the six stats sessions is closed. */
    @Test
    fun networkUsageIsQueriedForDayWeekAndMonth() {
        var closed = 0
        val session = proxy<INetworkStatsSession> { name, a ->
            if (name == "close") closed++
            if (name != "getHistoryIntervalForUid") null else {
                // Arguments 5 and 6 of getHistoryIntervalForUid are taken as the window's start
                // and end in milliseconds.
                val start = a[5] as Long; val end = a[6] as Long
                // One bucket spanning the whole window holds (end - start) / day * 1024 received
                // bytes, with integer division; a 7-day window yields 7168.
                NetworkStatsHistory.Builder(end - start, 1)
                    .addEntry(NetworkStatsHistory.Entry(start, 0, (end - start) / day * 1024, 1, 0, 0, 0)).build()
            }
        }
        // Every service method returns the same session, so each session the scanner opens is this
        // one object and all closes land on one counter.
        val manager = NetworkStatsManager(RuntimeEnvironment.getApplication(), proxy<INetworkStatsService> { _, _ -> session })
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Only the network-stats service is redirected; any other name falls through to the
            // application context.
            override fun getSystemService(name: String) = if (name == Context.NETWORK_STATS_SERVICE) manager else super.getSystemService(name)
        }
        val usage = AppUsageScanner(context, Fragment()).queryNetworkUsage(ApplicationInfo().apply { packageName = "a.b"; uid = 10042 })
        val now = Calendar.getInstance()
        // Whole days between now and one calendar month earlier; run in mid-March of a non-leap
        // year this is 28, so the expected month total follows the calendar.
        val monthDays = (now.timeInMillis - (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }.timeInMillis) / day
        // Wi-Fi bytes must read 1024, 7168 and monthDays * 1024, which shows that each period was
        // queried over its own window.
        assertEquals(listOf(1L, 7L, monthDays).map { it * 1024 }, listOf(UsagePeriod.DAY, UsagePeriod.WEEK, UsagePeriod.MONTH).map { usage[it]!!.bytesReceivedWifi })
        // The monthly mobile total matches the same daily rate, so mobile is queried over the same
        // month window.
        assertEquals(monthDays * 1024, usage[UsagePeriod.MONTH]!!.bytesReceivedMobile)
        // Each close increments closed; the scanner must close exactly six sessions.
        assertEquals(6, closed)
    }
}
