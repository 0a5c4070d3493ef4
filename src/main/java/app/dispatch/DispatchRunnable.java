package app.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import app.tasks.TaskCallback;
import app.tasks.TaskHandler;
import app.tasks.TaskKey;

import com.applovin.impl.c3_2;
import com.applovin.impl.c5_2;
import com.applovin.impl.d2_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.e2;
import com.applovin.impl.f1_2;
import com.applovin.impl.f4_2;
import com.applovin.impl.g1_2;
import com.applovin.impl.i_2;
import com.applovin.impl.k7_2;
import com.applovin.impl.l8_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.o8_2;
import com.applovin.impl.p5_2;
import com.applovin.impl.s4_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.network.d;
import com.applovin.impl.sdk.network.e_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.t2_2;
import com.applovin.impl.v0_2;
import com.applovin.impl.w1_2;
import com.applovin.impl.z0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.mbridge.msdk.config.dynamic.binddata.wrapper.c;
import com.tiktok.appevents.TTAppEventLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Holds up to three untyped arguments and picks the target call by selector, letting one Runnable
 * class stand for thirty different deferred calls.
 */
public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final int selector;
    public final Object second;
    public final Object third;

    /**
     * Note the parameter order: selector sits between second and third.
     */
    public DispatchRunnable(Object first, Object second, int selector, Object third) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts the fields to the target's parameter types, so the fields must be stored
        // in exactly the order and types that case expects. A mismatch throws ClassCastException
        // when run, not when built.
        switch (this.selector) {
            case 0:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.a((c) this.first, (String) this.second, this.third);
                return;
            case 1:
                Util.c((TaskKey) this.first, (TaskHandler) this.second, (TaskCallback) this.third);
                return;
            case 2:
                Util.a((TaskHandler) this.first, (Runnable) this.second, this.third);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.first, (DrmSessionEventListener) this.second, (Exception) this.third);
                return;
            case 5:
                BasePreloadManager.c((BasePreloadManager) this.first, (PreloadException) this.second, (MediaSource) this.third);
                return;
            case 6:
                Processor.c((Processor) this.first, (TaskKey) this.second, (WorkerWrapper) this.third);
                return;
            case 7:
                WorkerUpdater.b((SettableFuture) this.first, (WorkManagerImpl) this.second, (WorkRequest) this.third);
                return;
            case 8:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.first, (String) this.second, (String) this.third);
                return;
            case 9:
                e2.a((e2) this.first, (d2_2) this.second, (List) this.third);
                return;
            case 10:
                f1_2.a((f1_2) this.first, (List) this.second, (CustomTabsSession) this.third);
                return;
            case 11:
                f1_2.b((f1_2) this.first, (g1_2) this.second, (CustomTabsSession) this.third);
                return;
            case 12:
                f4_2.d((f4_2) this.first, (String) this.second, (Runnable) this.third);
                return;
            case 13:
                f4_2.f((f4_2) this.first, (View) this.second, (List) this.third);
                return;
            case 14:
                // The first argument here is cast to k_2, not to k7_2.
                k7_2.b((k_2) this.first, (String) this.second, (com.applovin.impl.sdk.ad.b_2) this.third);
                return;
            case 15:
                l8_2.a((l8_2) this.first, (e_2) this.second, (AppLovinPostbackListener) this.third);
                return;
            case 16:
                MaxAdViewImpl.m((MaxAdViewImpl) this.first, (com.applovin.impl.mediation.ads.a_2.a_3) this.second, (i_2) this.third);
                return;
            case 17:
                MaxFullscreenAdImpl.b_2.c((MaxFullscreenAdImpl.b_2) this.first, (c3_2) this.second, (MaxAd) this.third);
                return;
            case 18:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) this.first, (String) this.second, (MaxError) this.third);
                return;
            case 19:
                o8_2.b((WebView) this.first, (String) this.second, (s4_2) this.third);
                return;
            case 20:
                p5_2.e((p5_2) this.first, (d5_2) this.second, (c5_2.a_2) this.third);
                return;
            case 21:
                s4_2.e((s4_2) this.first, (Executor) this.second, (s4_2.b_2) this.third);
                return;
            case 22:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) this.first, (d) this.second, (AppLovinPostbackListener) this.third);
                return;
            case 23:
                // This case also takes a k_2 first, followed by the Bitmap and ImageView.
                ImageViewUtils.f((k_2) this.first, (Bitmap) this.second, (ImageView) this.third);
                return;
            case 24:
                t2_2.E((MaxAdReviewListener) this.first, (String) this.second, (MaxAd) this.third);
                return;
            case 25:
                w1_2.f((w1_2) this.first, (com.applovin.impl.b_2) this.second, (s4_2) this.third);
                return;
            case 26:
                z0_2.b((z0_2) this.first, (v0_2) this.second, (Activity) this.third);
                return;
            case 27:
                CrashlyticsCore.i((CrashlyticsCore) this.first, (Throwable) this.second, (Map) this.third);
                return;
            case 28:
                ConfigGetParameterHandler.a((BiConsumer) this.first, (String) this.second, (ConfigContainer) this.third);
                return;
            // Reached by selector 29 from the three-argument constructor, and by any selector
            // outside 0 to 28.
            default:
                // Arguments are passed as second, first, third, matching how the three-argument
                // constructor stores them.
                TTAppEventLogger.k((String) this.second, (JSONObject) this.first, (JSONObject) this.third);
                return;
        }
    }

    /**
     * Fixes the selector at 29 so run always takes the default branch. The String goes into second
     * and the first JSONObject into first.
     */
    public DispatchRunnable(String second, JSONObject first, JSONObject third) {
        this.selector = 29;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
