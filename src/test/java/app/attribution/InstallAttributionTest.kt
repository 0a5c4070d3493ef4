package app.attribution

import android.content.Context
import android.os.Looper
import com.utils.antivirustoolkit.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InstallAttributionTest {
    /**
     * Adjust never answers here, so the attribution is cut off at 30 s and stored as the timeout
     * marker. The cap runs on the main looper's clock, so no real 30 s pass.
     */
    @Test
    fun attributionIsCappedAt30sAndStored() {
        val controller = InstallAttributionController(Robolectric.buildActivity(MainActivity::class.java).get())
        val prefs = controller.context.getSharedPreferences("install_attribution", Context.MODE_PRIVATE)
        CoroutineScope(Dispatchers.Main).launch { controller.onAttach() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertFalse(prefs.contains("adjust_attribution"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("timeout_adj", prefs.getString("adjust_attribution", null))
        assertEquals(30, prefs.getInt("adjust_seconds", 0))
        controller.scope.coroutineContext[kotlinx.coroutines.Job]!!.cancel()
    }
}
