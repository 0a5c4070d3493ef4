/*
 * Emits idle, then the repository's result for a batch of sensors, then pending. Kind 0 inserts
 * the list, and any other kind deletes it.
 */
package app.adapter

import com.utils.antivirustoolkit.data.models.SensorModel

import kotlinx.coroutines.flow.FlowCollector

class SensorListFlowCollector(
    private val kind: Int,
    private val host: TaggedAdapter,
    private val items: List<SensorModel>,
) : suspend (FlowCollector<Any>) -> Unit {

    override suspend fun invoke(downstream: FlowCollector<Any>) {
        downstream.emit(PendingState.idle)
        val state = when (kind) {
            0 -> (host.target as TrackingRepository).insertSensors(items)
            else -> (host.target as TrackingRepository).deleteSensors(items)
        }
        downstream.emit(state)
        downstream.emit(PendingState.pending)
    }
}
