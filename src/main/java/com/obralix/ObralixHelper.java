/*
 * Gives the Cocos game network and install details and reports connectivity changes to native
 * code. init stores the activity and registers a network callback that forwards availability to
 * native code. isNetworkConnected and showWifiPopup dereference that stored activity, so calling
 * them before init throws a NullPointerException. getAppFirstInstallTime reads package info on its
 * own and does not depend on init.
 */
package com.obralix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import com.safedk.android.utils.Logger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ObralixHelper {

    private static Cocos2dxActivity sActivity;

    public static void init() {
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        monitorConnectivity();
    }

    /**
     * Takes a one-time snapshot of the active network and returns false when there is none; it
     * does not read the state reported by the callback.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showWifiPopup() {
        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(sActivity, intent);
    }

    private static void monitorConnectivity() {
        // A network matches when it has internet capability and uses either Wi-Fi or cellular
        // transport.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        ConnectivityManager connectivityManager = sActivity.getSystemService(ConnectivityManager.class);
        connectivityManager.requestNetwork(networkRequest, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Availability is sent to native code as true and loss as false; capability
                // changes are passed to the superclass only and never reach native code.
                nativeOnNetworkChanged(true);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                nativeOnNetworkChanged(false);
            }
        });
    }

    public static void startActivity(Cocos2dxActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/lib/Cocos2dxActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) return;
        activity.startActivity(intent);
    }

    public static String getAppFirstInstallTime() {
        Context context = Cocos2dxActivity.getContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = Cocos2dxHelper.getCocos2dxPackageName();

        try {
            // firstInstallTime is milliseconds since the epoch and is returned as a decimal
            // string; if the package cannot be found the result is an empty string.
            return Long.toString(packageManager.getPackageInfo(packageName, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    private static native void nativeOnNetworkChanged(boolean isConnected);

    public static native boolean nativeRemoteConfigGetBool(String key);
}
