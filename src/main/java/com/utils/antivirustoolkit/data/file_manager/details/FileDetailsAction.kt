/*
 * Carries out actions on the file-details adapter's selected items. They are copying the first
 * item's path to the clipboard, showing a delete confirmation, submitting a FileOperation to the
 * TaskScheduler, and running an ActionRunnable, behind a password check when the settings ask for
 * one. The steps chain by code. The dialog from code 1 calls back into code 5, which posts the
 * view model's history to the main view model. Code 3 gives code 4 to its ActionRunnable as the
 * callback, and code 4 clears the selection and schedules a reset task.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import background.TaskScheduler
import callbacks.ProtectionCallback
import com.utils.antivirustoolkit.R
import app.tasks.ActionRunnable
import dialogs.DeleteConfirmDialog
import extensions.ToastUtils
import helpers.FileOperation
import app.files.ListItem
import security.PasswordCheck

class FileDetailsAction(val fragment: FileManagerDetailsFragment, val action: Int) : () -> Unit {

    // The action value selects which of the fragment's callbacks runs.
    override fun invoke() {
        when (action) {
            0 -> {
                val adapter = fragment.adapter
                val context = adapter.context
                // first() throws NoSuchElementException on an empty selection, so this branch
                // needs at least one selected item.
                val text = (adapter.selectedItems.first() as ListItem).path
                val clipData = ClipData.newPlainText(context.getString(R.string.simple_commons), text)
                // Context.CLIPBOARD_SERVICE is the platform clipboard service, so the cast to
                // ClipboardManager holds.
                val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
                (systemService as ClipboardManager).setPrimaryClip(clipData)
                val valueCopiedToClipboardShow = context.getString(R.string.value_copied_to_clipboard_show)
                // String.format puts the copied path into the localized message.
                ToastUtils.show(context, Toast.LENGTH_SHORT, String.format(valueCopiedToClipboardShow, text))
            }
            1 -> {
                DeleteConfirmDialog(FileDetailsAction(fragment, 5)).show(fragment.childFragmentManager, "TAG")
            }
            2 -> {
                val adapter = fragment.adapter
                val items = adapter.selectedItems
                // The list is presized to the item count, and collect fills it from each item's
                // path.
                val list = ArrayList<Any?>(items.size)
                for (item in items) {
                    adapter.collect(item.path, list)
                }
                val context = adapter.context
                TaskScheduler.submit(FileOperation(list, context, 2, context.packageName))
            }
            3 -> {
                val adapter = fragment.adapter
                val callback = FileDetailsAction(fragment, 4)
                val context = adapter.context
                val runnable = ActionRunnable(8, adapter, callback)
                // The settings are read with the defaults false, an empty hash and type 0. With
                // nothing stored, the runnable therefore runs at once, without a password check.
                if ((ToastUtils.settings(context).prefs as SharedPreferences).getBoolean("delete_password_protection", false)) {
                    val hash = (ToastUtils.settings(context).prefs as SharedPreferences).getString("delete_password_hash", "")!!
                    val protectionType = (ToastUtils.settings(context).prefs as SharedPreferences).getInt("delete_protection_type", 0)
                    // In this branch the runnable is not invoked here; it goes to PasswordCheck
                    // wrapped in a ProtectionCallback.
                    PasswordCheck(context, hash, protectionType, ProtectionCallback(runnable, 0))
                } else {
                    runnable.invoke()
                }
            }
            4 -> {
                fragment.adapter.clearSelection()
                // The main-looper Handler runs the reset task on the UI thread 1500 ms later,
                // whichever thread called this action.
                Handler(Looper.getMainLooper()).postDelayed(DetailsResetTask(fragment, 1), 1500L)
            }
            else -> {
                fragment.mainViewModel.historyLiveData.postValue(fragment.viewModel.history.value)
            }
        }
    }
}
