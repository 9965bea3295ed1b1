/*
 * Checks the device helpers against Robolectric's connectivity and package manager shadows:
 * connection state read from the active network, network callbacks forwarded to the native side,
 * the Wi-Fi picker intent, and the first install time returned as a string.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import standin.NativeSide;

public class ObralixHelperTest extends GameTestBase {
    @Test
    public void networkStateFollowsTheActiveNetwork() throws Exception {
        ConnectivityManager connectivity = start().getSystemService(ConnectivityManager.class);
        // Each check sets the active network info directly, so the answer depends only on its
        // state, here CONNECTED on Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(ObralixHelper.isNetworkConnected());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(ObralixHelper.isNetworkConnected());
        // With no active network at all, the helper must still answer false rather than fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ObralixHelper.isNetworkConnected());
    }

    @Test
    public void nativeSideHearsNetworkAvailableThenLost() throws Exception {
        ConnectivityManager connectivity = start().getSystemService(ConnectivityManager.class);
        // The expected list has exactly two entries, so start() must register exactly one
        // callback; start() also cleared the earlier calls.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        assertEquals(Arrays.asList("native ObralixHelper.nativeOnNetworkChanged(true)",
                "native ObralixHelper.nativeOnNetworkChanged(false)"), NativeSide.CALLS);
    }

    @Test
    public void wifiPopupStartsTheNetworkPicker() throws Exception {
        Activity activity = start();
        ObralixHelper.showWifiPopup();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void firstInstallTimeIsEmptyWhenThePackageLookupFails() throws Exception {
        Activity activity = start();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // The time comes back as the decimal string of the millisecond value, so 1700000000123
        // gives "1700000000123".
        packageManager.getInternalMutablePackageInfo(activity.getPackageName()).firstInstallTime = 1700000000123L;
        assertEquals("1700000000123", ObralixHelper.getAppFirstInstallTime());
        // Once the package lookup fails, the helper returns an empty string, not an exception.
        packageManager.removePackage(activity.getPackageName());
        assertEquals("", ObralixHelper.getAppFirstInstallTime());
    }
}
