/*
 * Checks start-up: consent is gathered before the SDKs start, a consent failure starts nothing,
 * and a later start starts the SDKs only once.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.util.Log;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.NativeSide;

public class StartTest extends GameTestBase {
    private static final String INITIALIZED = "native AdmobHelper.nativeOnInitialized()";
    private static final String PRIVACY = "native AdmobHelper.nativeSetShowPrivacyOptions()";

    @Test
    public void firstStartGathersConsentThenStartsTheSdks() throws Exception {
        launch();
        waitFor(INITIALIZED);
        waitFor(PRIVACY);
        assertEquals(1, Collections.frequency(NativeSide.CALLS, INITIALIZED));
    }

    @Test
    public void startWithoutNetworkLogsTheConsentErrorAndStartsNoSdk() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Cleared before launch so the consent update already fails; the expected warning is
        // logged as code, colon, message, here 2 and "No internet".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        idle();
        assertTrue(NativeSide.CALLS.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AdmobHelper").stream()
                .anyMatch(log -> log.type == Log.WARN && log.msg.equals("2: No internet")));
    }

    @Test
    public void laterStartWithStoredConsentStartsTheSdksOnce() throws Exception {
        launch();
        waitFor(INITIALIZED);
        // Resets the static state and the recorded calls as a new process would, then launches
        // again.
        newProcess();
        launch();
        waitFor(INITIALIZED);
        waitFor(PRIVACY);
        // Gives a second, late initialization time to arrive before the count, which must still be
        // 1.
        Thread.sleep(100);
        idle();
        assertEquals(1, Collections.frequency(NativeSide.CALLS, INITIALIZED));
    }
}
