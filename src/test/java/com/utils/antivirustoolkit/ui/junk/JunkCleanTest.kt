package com.utils.antivirustoolkit.ui.junk

import util.AppUtils
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment
import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import junktypes.JunkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JunkCleanTest {
    private val app = ProgressScreens.app
    private val junk = listOf(File(app.externalCacheDir, "img.bin") to 3000, File(app.filesDir, "old.tmp") to 1500,
        File(app.filesDir, "logs/run.log") to 700, File(app.getExternalFilesDir(null), "setup.apk") to 9000)
        .map { (file, size) -> file.parentFile!!.mkdirs(); file.writeBytes(ByteArray(size)); file }
    private val activity = ProgressScreens.start()
    private val screen = (ProgressScreens.open(activity, "JUNK_SCAN") as JunkFragment)
        .also { s -> ProgressScreens.settle { s.mainViewModel.junkGroups.value != null } }

    private fun clean(): JunkSuccessFragment {
        screen.binding.cleanButton.performClick()
        ProgressScreens.settle { (ProgressScreens.current(activity) as? JunkSuccessFragment)?.binding?.recyclerView?.adapter != null }
        return ProgressScreens.current(activity) as JunkSuccessFragment
    }

    /** The scan finds the junk made in the app's storage; cleaning deletes it and the success screen draws a row per file and the size. */
    @Test
    fun scanFindsJunkCleanDeletesItAndSuccessShowsCountAndSize() {
        // The app's own cache (Room's lock file) is junk too.
        val all = junk + app.cacheDir.walkTopDown().filter { it.isFile }
        assertEquals(all.map { it.path }.toSet(), screen.mainViewModel.junkGroups.value!!.values.flatten().map { it.mPath }.toSet())
        val size = AppUtils.formatSize(all.sumOf { it.length() })
        assertEquals(size, screen.binding.totalSize.text.toString())
        val success = clean()
        junk.forEach { assertFalse(it.path, it.exists()) }
        assertEquals(all.size, success.binding.recyclerView.adapter!!.itemCount)
        // One drawn row per cleaned file, not only those that fit the first measure.
        ProgressScreens.settle(20) { success.binding.recyclerView.childCount == all.size }
        assertEquals(all.size, success.binding.recyclerView.childCount)
        assertEquals(size, success.binding.sizeText.text.toString())
    }

    /** Rules: a group's box takes it out of the selection, and cleaning deletes only what is selected. */
    @Test
    fun deselectedGroupIsKept() {
        screen.setGroupSelected(JunkType.LOG, false)
        clean()
        assertTrue(junk[2].exists())
        assertFalse(junk[1].exists() || junk[3].exists())
    }
}
