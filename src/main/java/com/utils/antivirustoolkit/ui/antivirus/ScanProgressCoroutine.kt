/*
 * Checks all DefaultValues items concurrently and returns the share found safe as a percent, so 3
 * of 4 gives 75.0.
 */
package com.utils.antivirustoolkit.ui.antivirus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.scanProgress(): Float = DefaultValues.items.map {
    async { it.isAppSafe() }
}.count { it.await() } * 100.0f / DefaultValues.items.size
