package com.obralix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.game.two.legend.ninja.warrior.AppActivity;
import com.obralix.admob.Banner;
import com.obralix.admob.Interstitial;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdInventory;
import standin.NativeSide;

/**
 * Each test is a new start of the game's process: the static state of the classes is cleared,
 * the stand-in inventory is empty and the native side has heard nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    @Before
    public void newProcess() throws Exception {
        ((AtomicBoolean) field(AdmobHelper.class, "isMobileAdsInitializeCalled").get(null)).set(false);
        field(GoogleMobileAdsConsentManager.class, "instance").set(null, null);
        field(Banner.class, "bannerAppLovin").set(null, null);
        field(Interstitial.class, "interstitialAppLovin").set(null, null);
        AdInventory.clear();
        NativeSide.CALLS.clear();
    }

    protected static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A creative paying 1500 micros USD, precision 1, through the given mediation adapter. */
    protected static AdInventory.Creative creative(String adapter) {
        AdInventory.Creative creative = new AdInventory.Creative();
        creative.valueMicros = 1500;
        creative.currencyCode = "USD";
        creative.precision = 1;
        creative.adapterClassName = adapter;
        return creative;
    }

    /** The visible view of that type among the activity's content. */
    protected static <T extends View> T shown(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE) return type.cast(child);
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }

    /** Starts the game as the launcher does. */
    protected static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Starts the game and waits for its start-up, then forgets what the native side heard. */
    protected static AppActivity start() throws InterruptedException {
        AppActivity activity = launch();
        waitFor("native AdmobHelper.nativeOnInitialized()");
        waitFor("native AdmobHelper.nativeSetShowPrivacyOptions()");
        NativeSide.CALLS.clear();
        return activity;
    }

    /** Runs the main looper until the native side has heard the call, for at most five seconds. */
    protected static void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !NativeSide.CALLS.contains(call); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("never heard: " + call + " in " + NativeSide.CALLS, NativeSide.CALLS.contains(call));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
