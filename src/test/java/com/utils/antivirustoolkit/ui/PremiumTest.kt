/*
 * Checks that MainViewModel.isPremium follows ActivityHandler's purchase state. The billing path,
 * run through ActionRunnable with -1 on a bare activity, leaves the handler's live data false and
 * the model unpaid. Setting the static ActivityHandler.purchased flips the result, and the finally
 * block resets it because the flag is shared by every test in the run.
 */
package com.utils.antivirustoolkit.ui

import android.app.Activity
import app.tasks.ActionRunnable
import base.BaseApplication
import handlers.ActivityHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The purchase check stays in force: unpaid unless the test itself sets a purchase. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Test
    fun premiumOnlyWhenPurchased() {
        val repository = (RuntimeEnvironment.getApplication() as BaseApplication).component.repository
        val viewModel = MainViewModel(repository)
        val handler = ActivityHandler()
        // The billing handler's bind/update (ActionRunnable's else) finds no purchase.
        ActionRunnable(-1, handler, Robolectric.buildActivity(Activity::class.java).setup().get()).invoke()
        // Comparing with false rather than using assertFalse also fails if the live data was never
        // set and is still null.
        assertEquals(false, handler.liveData.value)
        assertFalse(viewModel.isPremium())
        try {
            ActivityHandler.purchased = true
            assertTrue(viewModel.isPremium())
        } finally {
            ActivityHandler.purchased = false
        }
    }
}
