package com.utils.antivirustoolkit.ui.dashboard

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The dashboard's sheet callback. The sheet cannot be hidden (isHideable is false), so its state
 * changes and slides need no handling.
 */
class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
