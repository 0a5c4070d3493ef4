package com.utils.antivirustoolkit.ui.apps_monitoring

import androidx.fragment.app.Fragment

/**
 * Base of the apps monitoring list screen. Its view models (AppsViewModel and the activity's
 * MainViewModel) take no constructor arguments, so the default factories create them.
 */
open class AppsBaseFragment : Fragment()
