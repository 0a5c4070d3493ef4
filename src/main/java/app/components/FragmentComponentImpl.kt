package app.components

import app.progress.ProgressFragmentInjector
import app.tasks2.DetailsFragmentInjector
import app.injection.FragmentEntryPoint

/** A fragment's component, made from its activity's component. */
class FragmentComponentImpl(@JvmField val activityComponent: ActivityComponentImpl) :
    FragmentEntryPoint, ProgressFragmentInjector, DetailsFragmentInjector
