/*
 * Gives Robolectric tests a log of calls from Java into native code: every shadow method here only
 * hands its label and arguments to record, which formats them with String.valueOf, so a null shows
 * as "null", and appends the line to one static list in call order.
 */
package standin;

import com.obralix.AdmobHelper;
import com.obralix.ObralixHelper;
import com.obralix.admob.Banner;
import com.obralix.admob.Interstitial;
import com.obralix.admob.Native;
import com.obralix.admob.Rewarded;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's native side, the C++ that implements every native method. One
 * Robolectric shadow per class with native methods records each call as one line, e.g.
 * "native Banner.onLoaded(1)", in one list, and prints it.
 */
public final class NativeSide {
    /**
     * The synchronized wrapper locks each add, but a test that iterates the list must hold the
     * list's own lock while it does.
     */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    static void record(String method, Object... args) {
        String call = "native " + method + "("
                + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")) + ")";
        CALLS.add(call);
        System.out.println(call);
    }

    @Implements(AdmobHelper.class)
    public static class ShadowAdmobHelper {
        @Implementation
        protected static void nativeOnPaidEvent(String adUnitId, long valueMicros, String currencyCode,
                                                int precision, String mediationAdapterClassName) {
            record("AdmobHelper.nativeOnPaidEvent", adUnitId, valueMicros, currencyCode, precision,
                    mediationAdapterClassName);
        }

        @Implementation
        protected static void nativeSetShowPrivacyOptions() {
            record("AdmobHelper.nativeSetShowPrivacyOptions");
        }

        @Implementation
        protected static void nativeOnInitialized() {
            record("AdmobHelper.nativeOnInitialized");
        }
    }

    @Implements(ObralixHelper.class)
    public static class ShadowObralixHelper {
        @Implementation
        protected static void nativeOnNetworkChanged(boolean isConnected) {
            record("ObralixHelper.nativeOnNetworkChanged", isConnected);
        }
    }

    @Implements(Banner.class)
    public static class ShadowBanner {
        @Implementation
        protected void onClicked(long ptr) {
            record("Banner.onClicked", ptr);
        }

        @Implementation
        protected void onFailedToLoad(long ptr, int code) {
            record("Banner.onFailedToLoad", ptr, code);
        }

        @Implementation
        protected void onLoaded(long ptr) {
            record("Banner.onLoaded", ptr);
        }
    }

    @Implements(Interstitial.class)
    public static class ShadowInterstitial {
        @Implementation
        protected void onClicked(long ptr) {
            record("Interstitial.onClicked", ptr);
        }

        @Implementation
        protected void onClosed(long ptr, boolean userDismissed) {
            record("Interstitial.onClosed", ptr, userDismissed);
        }

        @Implementation
        protected void onFailedToLoad(long ptr, int error) {
            record("Interstitial.onFailedToLoad", ptr, error);
        }

        @Implementation
        protected void onLoaded(long ptr) {
            record("Interstitial.onLoaded", ptr);
        }
    }

    @Implements(Rewarded.class)
    public static class ShadowRewarded {
        @Implementation
        protected static void onLoaded(long ptr) {
            record("Rewarded.onLoaded", ptr);
        }

        @Implementation
        protected static void onFailedToLoad(long ptr, int errorCode) {
            record("Rewarded.onFailedToLoad", ptr, errorCode);
        }

        @Implementation
        protected static void onClosed(long ptr, int rewardedAmount) {
            record("Rewarded.onClosed", ptr, rewardedAmount);
        }
    }

    @Implements(Native.class)
    public static class ShadowNative {
        @Implementation
        protected void onClicked(long ptr) {
            record("Native.onClicked", ptr);
        }

        @Implementation
        protected void onFailedToLoad(long ptr, int error) {
            record("Native.onFailedToLoad", ptr, error);
        }

        @Implementation
        protected void onLoaded(long ptr) {
            record("Native.onLoaded", ptr);
        }
    }
}
