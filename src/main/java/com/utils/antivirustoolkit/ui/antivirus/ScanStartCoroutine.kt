/*
 * Runs scanProgress in a child scope and returns only after all its checks finish.
 */
package com.utils.antivirustoolkit.ui.antivirus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.scanStart() = coroutineScope { scanProgress() }
