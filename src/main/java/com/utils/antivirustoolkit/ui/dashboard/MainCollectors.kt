package com.utils.antivirustoolkit.ui.dashboard

import kotlinx.coroutines.flow.FlowCollector

/** Collectors that only drive a flow; the values themselves are not needed. */
object MainCollectors {
    val sensorsCollector = FlowCollector<Any?> { }
}
