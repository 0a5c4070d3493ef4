/*
 * Drives the file manager end to end. Files are written to Robolectric's external storage,
 * all-files and usage-stats access are granted, and MainActivity is launched with the
 * "FileManager" action. Helpers find the current navigation destination and lay out recycler views
 * so every row has a view. They tap rows, buttons and dialog entries, and pump the main looper
 * until background results arrive. FileManagerTest covers the visible jobs: counts, sorting,
 * search, delete, move and share. FileManagerRulesTest covers the scanner, sort labels, the group
 * filter, copying with no ad manager, cancelling, move conflicts, root deletion and opening a
 * file.
 */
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
import app.dispatch.FunctionDispatcher
import app.files.ListItem
import callbacks.CompletionCallback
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

/**
 * A getter, so each use reads Environment's external directory as it stands once start has
 * registered it.
 */
private val root get() = Environment.getExternalStorageDirectory()

/** Writes [files] (path to size, each newer than the last), grants storage, opens the file manager. */
private fun start(vararg files: Pair<String, Int>): MainActivity {
    // Makes Robolectric's Environment report an external storage directory, which root and the
    // app's scan both read.
    ShadowEnvironment.addExternalDir("storage")
    val app = RuntimeEnvironment.getApplication()
    // Marks all-files access and usage-stats access as allowed for this app's uid, so the
    // permission checks pass without a settings screen.
    val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
    for (op in listOf(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_GET_USAGE_STATS))
        ops.setMode(op, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    // Modification times are 1,000,000 ms times the 1-based index, so the third file gets
    // 3,000,000 and listing order fixes time order for the time sorts.
    files.forEachIndexed { i, (path, size) ->
        File(root, path).apply { parentFile!!.mkdirs(); writeText("x".repeat(size)); setLastModified(1_000_000L * (i + 1)) }
    }
    // The "FileManager" action is what the following await relies on to reach the file manager
    // screen.
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent("FileManager")).setup().get()
    // Both a permission result and the file manager fragment must be present before a test taps
    // anything.
    await { activity.viewModel.permissionGranted.value != null && screen<FileManagerFragment>(activity) != null }
    return activity
}

/**
 * The visible screen is the NavHostFragment's primary navigation fragment; the safe cast gives
 * null while another destination is shown.
 */
private inline fun <reified T> screen(activity: MainActivity): T? =
    (activity.supportFragmentManager.findFragmentById(R.id.hostContainer) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as? T

/** Runs the main looper until [done] holds (background work posts its results there). */
private fun await(done: () -> Boolean) {
    // Up to 1000 rounds of running due main-looper tasks, then sleeping 10 ms, so real background
    // threads get wall-clock time to post back. The check runs after each round.
    repeat(1000) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(10) }
    fail("timed out")
}

/**
 * Measures and lays out at 4000 by 4000 px so the RecyclerView binds every row of these short
 * lists; a row left unbound would make findViewHolderForAdapterPosition return null and the !!
 * throw.
 */
private fun rows(list: RecyclerView): List<View> {
    val size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
    list.measure(size, size)
    list.layout(0, 0, 4000, 4000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Taps the category's cell and returns its details screen. */
private fun open(activity: MainActivity, section: FileSection): FileManagerDetailsFragment {
    // Category cells follow FileSection order, so the enum's ordinal is the row index.
    rows(screen<FileManagerFragment>(activity)!!.binding.recyclerView)[section.ordinal].performClick()
    await { screen<FileManagerDetailsFragment>(activity) != null }
    return screen(activity)!!
}

/**
 * Display names in the adapter's current order; every entry must be a ListItem or the cast throws.
 */
private fun names(details: FileManagerDetailsFragment) = details.adapter.list.map { (it as ListItem).name }

/** Long-presses the first name, taps the others. */
private fun select(details: FileManagerDetailsFragment, vararg picks: String) {
    // Each row is found by the name's current position, since sorting or filtering moves rows; the
    // long press on the first pick starts selection and later taps add to it.
    picks.forEachIndexed { i, name ->
        val row = rows(details.binding.recyclerView)[names(details).indexOf(name)]
        if (i == 0) row.performLongClick() else row.performClick()
    }
    ShadowLooper.idleMainLooper()
}

/**
 * Drains the looper first so that a dialog fragment shown by the preceding click is committed
 * before the lookup by tag.
 */
private fun dialog(details: FileManagerDetailsFragment, tag: String): AlertDialog {
    ShadowLooper.idleMainLooper()
    return (details.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
}

/** Move; in the picker (opened on the file's folder) its first subfolder; "Move here". */
private fun moveToFirstSubfolder(details: FileManagerDetailsFragment) {
    // Position 1 in the picker dialog's list is the one this helper treats as the first subfolder.
    details.binding.moveButton.performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
    // Lets the picker handle the tap before its positive button is pressed.
    ShadowLooper.idleMainLooper()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

/** Waits until the activity starts an intent with [action]. */
private fun started(activity: MainActivity, action: String): Intent {
    var intent: Intent? = null
    // nextStartedActivity pops started intents one at a time, so intents with other actions are
    // consumed and skipped until the wanted action appears.
    await { intent = shadowOf(activity).nextStartedActivity; intent?.action == action }
    return intent!!
}

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    /**
     * A fresh array on each use: three images in DCIM, an MP3, a PDF under Download, and a JPEG in
     * a dot-folder that must not be counted.
     */
    private val files get() = arrayOf("DCIM/a.jpg" to 30, "DCIM/b.png" to 10, "DCIM/c.jpg" to 20, "Music/s.mp3" to 5, "Download/d.pdf" to 7, ".hidden/x.jpg" to 1)

    @Test
    fun categoriesShowCountsOfStoredFiles() {
        val activity = start(*files)
        val cells = rows(screen<FileManagerFragment>(activity)!!.binding.recyclerView)
            .map { it.findViewById<TextView>(R.id.folderName).text.toString() + " " + it.findViewById<TextView>(R.id.folderCount).text }
        // Images counts 3 because .hidden/x.jpg is left out, and d.pdf counts both as a document
        // and as a download.
        assertEquals(listOf("Images 3 files", "Videos 0 files", "Audio 1 files", "Documents 1 files", "APK files 0 files", "Downloads 1 files"), cells)
    }

    @Test
    fun categoryShowsItsFilesSortedAndSearched() {
        val details = open(start(*files), FileSection.IMAGES)
        // Before any sort the list is in name order.
        assertEquals(listOf("a.jpg", "b.png", "c.jpg"), names(details))
        details.binding.sortButton.performClick()
        // Sort dialog positions match SortType ordinals; sizes a 30, b 10, c 20 give b, c, a from
        // smallest.
        dialog(details, "SortByFragment").listView.performItemClick(null, SortType.SIZE_MIN_MAX.ordinal, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("b.png", "c.jpg", "a.jpg"), names(details))
        details.binding.searchView.isIconified = false
        // Searching "C." leaves c.jpg, so matching ignores case.
        details.binding.searchView.setQuery("C.", false)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("c.jpg"), names(details))
    }

    @Test
    fun deleteRemovesSelectedFilesAfterConfirm() {
        val details = open(start(*files), FileSection.IMAGES)
        select(details, "a.jpg", "c.jpg")
        details.binding.deleteButton.performClick()
        // Deleting waits for confirmation: the file still exists after the button until the dialog
        // tagged "TAG" is confirmed.
        assertTrue(File(root, "DCIM/a.jpg").exists())
        dialog(details, "TAG").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion finishes off the main thread, so the test polls until the list shrinks.
        await { names(details) == listOf("b.png") }
        assertFalse(File(root, "DCIM/a.jpg").exists() || File(root, "DCIM/c.jpg").exists())
        assertTrue(File(root, "DCIM/b.png").exists())
    }

    @Test
    fun moveTakesSelectedFileToPickedFolder() {
        // The empty .keep file creates DCIM/Old, giving the picker a subfolder without adding an
        // image to the list.
        val details = open(start(*files, "DCIM/Old/.keep" to 0), FileSection.IMAGES)
        select(details, "b.png")
        moveToFirstSubfolder(details)
        val moved = File(root, "DCIM/Old/b.png")
        // Waits until the adapter lists the file under its new path.
        await { details.adapter.list.any { (it as ListItem).path == moved.path } }
        assertTrue(moved.exists())
        assertFalse(File(root, "DCIM/b.png").exists())
    }

    @Test
    fun shareSendsSelectionToChooser() {
        val activity = start(*files)
        val details = open(activity, FileSection.IMAGES)
        select(details, "a.jpg", "b.png")
        details.binding.shareButton.performClick()
        // Sharing starts a chooser that wraps an ACTION_SEND_MULTIPLE intent with one stream URI
        // per selected file.
        val send = started(activity, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals(listOf("a.jpg", "b.png"), uris.map { it.lastPathSegment })
    }
}

/** Rules and error paths the file manager's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class FileManagerRulesTest {
    /**
     * Three images in two folders, sizes 30, 10 and 20, with modification times rising from a to
     * c; distinct first letters let orders be read from them.
     */
    private fun images() = open(start("DCIM/a.jpg" to 30, "DCIM/b.png" to 10, "Pictures/c.jpg" to 20), FileSection.IMAGES)

    @Test
    fun scanSkipsHiddenMatchesExtensionsAnyCaseAndAddsDownloads() {
        val dir = java.nio.file.Files.createTempDirectory("scan").toFile()
        // Expected: .h.jpg and everything under .cache are skipped, Z.JPG matches despite upper
        // case, a.jpg is listed before Z.JPG, and s.apk counts as both an APK and a download.
        for (p in listOf("b/Z.JPG", "a.jpg", "x/.h.jpg", ".cache/y.jpg", "Download/s.apk", "Download/n.bin"))
            File(dir, p).apply { parentFile!!.mkdirs(); writeText("x") }
        val map = FileScanner.scan(dir).mapValues { e -> e.value.map { it.name } }
        assertEquals(listOf("a.jpg", "Z.JPG"), map[FileSection.IMAGES])
        assertEquals(listOf("s.apk"), map[FileSection.APKS])
        // Under Download every file counts as a download whatever its extension, so n.bin is
        // listed.
        assertEquals(listOf("n.bin", "s.apk"), map[FileSection.DOWNLOADS])
    }

    @Test
    fun sortOrdersAndTheirLabels() {
        val details = images()
        // With sizes a 30, b 10, c 20 and times rising a, b, c, each pair gives its expected
        // first-letter order; plain SIZE orders like SIZE_MAX_MIN.
        for ((type, order) in listOf(SortType.SIZE_MAX_MIN to "acb", SortType.ZA to "cba", SortType.AZ to "abc", SortType.TIME_MIN_MAX to "abc",
                SortType.SIZE_MIN_MAX to "bca", SortType.TIME_MAX_MIN to "cba", SortType.SIZE to "acb")) {
            details.binding.sortButton.performClick()
            dialog(details, "SortByFragment").listView.performItemClick(null, type.ordinal, 0)
            ShadowLooper.idleMainLooper()
            // type.name is the failure message, so a failure names the sort type.
            assertEquals(type.name, order, names(details).joinToString("") { it.take(1) })
        }
        // The label reflects the last pick, SIZE.
        assertEquals("Size: (Size)", details.binding.sortLabel.text.toString())
        // Clearing the sort resets the label, drops back to name order and hides the clear button.
        details.binding.sortClearButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Default", details.binding.sortLabel.text.toString())
        assertEquals(listOf("a.jpg", "b.png", "c.jpg"), names(details)) // no sort: A to Z
        assertEquals(View.GONE, details.binding.sortClearButton.visibility)
    }

    @Test
    fun groupFilterShowsOnlyPickedFolders() {
        val details = images()
        details.binding.groupButton.performClick()
        val groups = dialog(details, "SortByFragment")
        // Group entries are folder names, so the position of "Pictures" is looked up rather than
        // assumed.
        groups.listView.performItemClick(null, (0 until groups.listView.count).first { groups.listView.getItemAtPosition(it) == "Pictures" }, 0)
        groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("c.jpg"), names(details))
        // The count badge shows how many folders are picked.
        assertEquals("1", details.binding.groupCountText.text.toString())
        details.binding.groupClearButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a.jpg", "b.png", "c.jpg"), names(details))
    }

    @Test
    fun everyFifthActionRunsWithoutAdManager() {
        val details = images()
        // With no ad manager, every one of five copies in a row must still run.
        details.mainViewModel.adManager = null
        select(details, "b.png")
        val clipboard = details.requireContext().getSystemService(android.content.ClipboardManager::class.java)
        repeat(5) {
            // The clip is emptied before each tap, so each assertion sees that tap's own copy of
            // the path.
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""))
            details.binding.copyButton.performClick()
            assertEquals(File(root, "DCIM/b.png").path, clipboard.primaryClip!!.getItemAt(0).text)
        }
    }

    @Test
    fun cancelledDeleteKeepsFilesAndBackReturnsToCategories() {
        val activity = start("DCIM/a.jpg" to 1)
        val details = open(activity, FileSection.IMAGES)
        select(details, "a.jpg")
        details.binding.deleteButton.performClick()
        // The negative button closes the dialog without deleting anything.
        dialog(details, "TAG").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(File(root, "DCIM/a.jpg").exists())
        // Back on the details screen returns to the category grid.
        details.binding.backButton.performClick()
        await { screen<FileManagerFragment>(activity) != null }
    }

    @Test
    fun moveOntoExistingNameFailsAndKeepsSource() {
        // The .keep file makes a folder named DCIM/Old/b.png, so moving b.png into DCIM/Old meets
        // an existing name.
        val details = open(start("DCIM/b.png" to 1, "DCIM/Old/b.png/.keep" to 0), FileSection.IMAGES)
        select(details, "b.png")
        moveToFirstSubfolder(details)
        // The failed move is reported by a toast with files_move_failed.
        await { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == details.getString(R.string.files_move_failed) }
        // The source keeps the one-character content written by start.
        assertEquals("x", File(root, "DCIM/b.png").readText())
    }

    /** The root helper's delete removes each listed file and folder, then reports completion once. */
    @Test
    fun rootDeleteRemovesListedPathsAndReportsCompletion() {
        val dir = java.nio.file.Files.createTempDirectory("rm").toFile()
        // A file whose name contains a space, which the delete must still remove.
        val file = File(dir, "a b.jpg").apply { writeText("x") }
        val folder = File(dir, "sub").apply { mkdirs(); File(this, "c.jpg").writeText("x") }
        var done = 0
        // The list holds the file and the folder; the folder holds c.jpg, so it is not empty.
        val items = arrayListOf(FileDirItem(file.path), FileDirItem(folder.path, isDirectory = true))
        // The assertions right after require the delete to finish before invoke returns.
        FunctionDispatcher(items, CompletionCallback { done++ }).invoke(null)
        // The file and the whole non-empty folder are gone while the temporary parent directory
        // stays.
        assertEquals(listOf(false, false, true), listOf(file.exists(), folder.exists(), dir.exists()))
        assertEquals(1, done)
    }

    @Test
    fun tapOpensFileInAnotherApp() {
        val activity = start("Music/s.mp3" to 1)
        // Row 0 is the only file, s.mp3; tapping it must start a VIEW intent typed audio/mpeg.
        rows(open(activity, FileSection.AUDIO).binding.recyclerView)[0].performClick()
        val view = started(activity, Intent.ACTION_VIEW)
        assertEquals("audio/mpeg", view.type)
        assertEquals("s.mp3", view.data!!.lastPathSegment)
    }
}
