/*
 * Runs block each time the owner reaches RESUMED. The call suspends until the lifecycle is
 * destroyed.
 */
package util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleOwner.lifecycleRepeat(block: () -> Unit) =
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { block() }
