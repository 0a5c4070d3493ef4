package app.components

import app.progress.ProgressFragmentInjector
import app.tasks2.DetailsFragmentInjector

/** A fragment's component, made from its activity's component. */
class FragmentComponentImpl(@JvmField val activityComponent: ActivityComponentImpl) :
    c8.b_2, ProgressFragmentInjector, DetailsFragmentInjector
