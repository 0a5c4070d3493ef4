/*
 * Checks that App.onCreate, run before the test on a fresh install, queues a delayed action on the
 * main looper. It walks the looper's pending messages by reflection, finds the one whose callback
 * is a DispatchRunnable with kind 16, and checks when it is due.
 */
package com.utils.antivirustoolkit

import android.os.Looper
import android.os.Message
import android.os.SystemClock
import dispatch.DispatchRunnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** App.onCreate on a fresh install (FIRST_START unset, so true). */
@RunWith(RobolectricTestRunner::class)
class AppFirstStartTest {
    @Test
    fun firstStartActionIsPostedOneSecondLater() {
        // mMessages is the head of the queue's linked list; each message's next field leads to the
        // following one.
        val message: Message? = ReflectionHelpers.getField(Looper.getMainLooper().queue, "mMessages")
        val posted = generateSequence(message) { ReflectionHelpers.getField(it, "next") }
            .firstOrNull { (it.callback as? DispatchRunnable)?.kind == 16 }
        assertTrue("first-start action posted", posted != null)
        // when is in uptime milliseconds; the action must fall due between 1 and 1000 ms from now.
        assertTrue(posted!!.`when` - SystemClock.uptimeMillis() in 1..1000)
    }
}
