package filemanager

import androidx.fragment.app.Fragment

/** Base of the file manager screen. Its own view model needs no injected arguments. */
abstract class BaseFragment : Fragment()
