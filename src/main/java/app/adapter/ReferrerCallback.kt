package app.adapter

import app.components.RetainedComponentImpl
import app.components.SingletonComponentImpl
import app.core.Helper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Two roles by constructor: the dependencies handed to the view model factories (the singleton
 * and retained components), or, kind 15, the install-referrer listener of MainActivity that reads
 * the referrer once and marks the postback as sent.
 */
class ReferrerCallback : InstallReferrerStateListener {
    @JvmField
    val kind: Int
    @JvmField
    var singletonComponent: Any? = null
    @JvmField
    var retainedComponent: Any? = null
    private var client: InstallReferrerClient? = null
    private var helper: Helper? = null

    constructor(singletonComponent: SingletonComponentImpl, retainedComponent: RetainedComponentImpl) {
        this.kind = 0
        this.singletonComponent = singletonComponent
        this.retainedComponent = retainedComponent
    }

    constructor(kind: Int, client: InstallReferrerClient, helper: Helper) {
        this.kind = kind
        this.client = client
        this.helper = helper
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrerClient = client ?: return
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                referrerClient.installReferrer.installReferrer
                helper?.getPostbackPrefs()?.edit()?.putBoolean("IS_SENT", true)?.apply()
            } catch (e: Exception) {
                util.AppUtils.stackTraceText(e)
            }
        }
        referrerClient.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
