package com.utils.antivirustoolkit.data.file_manager

import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.files.ListItem
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.file_manager.details.FileManagerDetailsFragment
import com.utils.antivirustoolkit.ui.MainActivity
import model.SortType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import sections.FileSection
import java.io.File

/** Steps shared by the file manager tests: files on storage, MainActivity on the file manager. */
object Files {
    lateinit var root: File

    /** Writes [files] (path to size; each one newer than the last), grants storage, opens the file manager. */
    fun start(vararg files: Pair<String, Int>): MainActivity {
        ShadowEnvironment.addExternalDir("storage")
        val app = RuntimeEnvironment.getApplication()
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        for (op in listOf(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_GET_USAGE_STATS))
            ops.setMode(op, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        root = Environment.getExternalStorageDirectory()
        files.forEachIndexed { i, (path, size) ->
            File(root, path).apply { parentFile!!.mkdirs(); writeText("x".repeat(size)); setLastModified(1_000_000L * (i + 1)) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent("FileManager")).setup().get()
        await { activity.viewModel.permissionGranted.value != null && screen<FileManagerFragment>(activity) != null }
        return activity
    }

    inline fun <reified T> screen(activity: MainActivity): T? =
        (activity.supportFragmentManager.findFragmentById(R.id.hostContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? T

    /** Runs the main looper until [done] holds (background threads post their results to it). */
    fun await(done: () -> Boolean) {
        repeat(1000) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(10) }
        fail("timed out")
    }

    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Taps the category's cell and returns its details screen. */
    fun open(activity: MainActivity, section: FileSection): FileManagerDetailsFragment {
        rows(screen<FileManagerFragment>(activity)!!.binding.recyclerView)[section.ordinal].performClick()
        await { screen<FileManagerDetailsFragment>(activity) != null }
        return screen(activity)!!
    }

    fun names(details: FileManagerDetailsFragment) = details.adapter.list.map { (it as ListItem).name }

    /** Long-presses the first name, taps the others. */
    fun select(details: FileManagerDetailsFragment, vararg names: String) {
        names.forEachIndexed { i, name ->
            val row = rows(details.binding.recyclerView)[names(details).indexOf(name)]
            if (i == 0) row.performLongClick() else row.performClick()
        }
        ShadowLooper.idleMainLooper()
    }

    fun dialog(details: FileManagerDetailsFragment, tag: String): AlertDialog {
        ShadowLooper.idleMainLooper()
        return (details.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }
}

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    private val files = arrayOf("DCIM/a.jpg" to 30, "DCIM/b.png" to 10, "DCIM/c.jpg" to 20, "Music/s.mp3" to 5, "Download/d.pdf" to 7, ".hidden/x.jpg" to 1)

    @Test
    fun categoriesShowCountsOfStoredFiles() {
        val activity = Files.start(*files)
        val cells = Files.rows(Files.screen<FileManagerFragment>(activity)!!.binding.recyclerView)
            .map { it.findViewById<TextView>(R.id.folderName).text.toString() + " " + it.findViewById<TextView>(R.id.folderCount).text }
        assertEquals(listOf("Images 3 files", "Videos 0 files", "Audio 1 files", "Documents 1 files", "APK files 0 files", "Downloads 1 files"), cells)
    }

    @Test
    fun categoryShowsItsFilesSortedAndSearched() {
        val details = Files.open(Files.start(*files), FileSection.IMAGES)
        assertEquals(listOf("a.jpg", "b.png", "c.jpg"), Files.names(details))
        details.binding.sortButton.performClick()
        Files.dialog(details, "SortByFragment").listView.performItemClick(null, SortType.SIZE_MIN_MAX.ordinal, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("b.png", "c.jpg", "a.jpg"), Files.names(details))
        details.binding.searchView.isIconified = false
        details.binding.searchView.setQuery("C.", false)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("c.jpg"), Files.names(details))
    }

    @Test
    fun deleteRemovesSelectedFilesAfterConfirm() {
        val details = Files.open(Files.start(*files), FileSection.IMAGES)
        Files.select(details, "a.jpg", "c.jpg")
        details.binding.deleteButton.performClick()
        assertTrue(File(Files.root, "DCIM/a.jpg").exists())
        Files.dialog(details, "TAG").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Files.await { Files.names(details) == listOf("b.png") }
        assertFalse(File(Files.root, "DCIM/a.jpg").exists() || File(Files.root, "DCIM/c.jpg").exists())
        assertTrue(File(Files.root, "DCIM/b.png").exists())
    }

    @Test
    fun moveTakesSelectedFileToPickedFolder() {
        val details = Files.open(Files.start(*files, "DCIM/Old/.keep" to 0), FileSection.IMAGES)
        Files.select(details, "b.png")
        details.binding.moveButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val moved = File(Files.root, "DCIM/Old/b.png")
        Files.await { details.adapter.list.any { (it as ListItem).path == moved.path } }
        assertTrue(moved.exists())
        assertFalse(File(Files.root, "DCIM/b.png").exists())
    }

    @Test
    fun shareSendsSelectionToChooser() {
        val activity = Files.start(*files)
        val details = Files.open(activity, FileSection.IMAGES)
        Files.select(details, "a.jpg", "b.png")
        details.binding.shareButton.performClick()
        var chooser: Intent? = null
        Files.await { chooser = shadowOf(activity).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals(listOf("a.jpg", "b.png"), uris.map { it.lastPathSegment })
    }
}
