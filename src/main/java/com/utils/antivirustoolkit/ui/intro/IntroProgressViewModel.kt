package com.utils.antivirustoolkit.ui.intro

import androidx.lifecycle.ViewModel

/** State of the intro-progress screen that outlives a configuration change. */
class IntroProgressViewModel : ViewModel() {
    var languageDialogShown = false
}
