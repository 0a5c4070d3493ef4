package com.utils.antivirustoolkit.ui.junk

import android.widget.TextView
import com.bumptech.glide.f_2
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment
import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JunkCleanTest {
    /** The scan finds the junk made in the app's storage; cleaning deletes it and the success screen shows count and size. */
    @Test
    fun scanFindsJunkCleanDeletesItAndSuccessShowsCountAndSize() {
        val app = ProgressScreens.app
        val junk = listOf(File(app.externalCacheDir, "img.bin") to 3000, File(app.filesDir, "old.tmp") to 1500,
            File(app.filesDir, "logs/run.log") to 700, File(app.getExternalFilesDir(null), "setup.apk") to 9000)
            .map { (file, size) -> file.parentFile!!.mkdirs(); file.writeBytes(ByteArray(size)); file }
        val activity = ProgressScreens.start()
        val screen = ProgressScreens.open(activity, "JUNK_SCAN") as JunkFragment
        ProgressScreens.settle { screen.mainViewModel.junkGroups.value != null }
        assertEquals(junk.map { it.path }.toSet(), screen.mainViewModel.junkGroups.value!!.values.flatten().map { it.mPath }.toSet())
        assertEquals(f_2.f(14200), screen.binding.totalSize.text.toString())

        screen.binding.cleanButton.performClick()
        ProgressScreens.settle { (ProgressScreens.current(activity) as? JunkSuccessFragment)?.binding?.recyclerView?.adapter != null }
        val success = ProgressScreens.current(activity) as JunkSuccessFragment
        junk.forEach { assertFalse(it.path, it.exists()) }
        assertEquals(4, success.binding.recyclerView.adapter!!.itemCount)
        assertEquals(f_2.f(14200), success.binding.sizeText.text.toString())
        assertEquals(R.id.junkSuccessFragment, ProgressScreens.nav(activity).currentDestination!!.id)
    }
}
