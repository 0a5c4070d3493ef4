package app.components

import app.progress.ProgressFragmentInjector
import com.utils.antivirustoolkit.data.file_manager.details.DetailsFragmentInjector
import app.injection.FragmentEntryPoint

/** A fragment's component, made from its activity's component. */
class FragmentComponentImpl(@JvmField val activityComponent: ActivityComponentImpl) :
    FragmentEntryPoint, ProgressFragmentInjector, DetailsFragmentInjector
