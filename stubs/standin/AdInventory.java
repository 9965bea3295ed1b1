package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The ad inventory of the Google Mobile Ads and AppLovin stand-ins: which creative a load of each
 * ad unit id serves. The example and the tests fill it; a unit without a creative has no fill.
 */
public final class AdInventory {
    /** What a loaded ad shows, pays and rewards. */
    public static class Creative {
        public String headline;
        public String body;
        public String callToAction;
        public String store;
        public Double starRating;
        public boolean hasIcon;
        public boolean hasMedia;
        public long valueMicros;
        public String currencyCode;
        public int precision;
        public String adapterClassName;
        public int rewardAmount;

        public AdValue paidValue() {
            return new AdValue(precision, currencyCode, valueMicros);
        }

        public ResponseInfo responseInfo() {
            return new ResponseInfo(adapterClassName);
        }
    }

    private static final Map<String, Creative> sCreatives = new ConcurrentHashMap<>();

    public static void put(String adUnitId, Creative creative) {
        sCreatives.put(adUnitId, creative);
    }

    public static void clear() {
        sCreatives.clear();
    }

    public static Collection<Creative> all() {
        return sCreatives.values();
    }

    /**
     * Answers a load on the main looper: an empty unit id fails with code 1, a unit without a
     * creative with code 3 (AppLovin: 204), else the creative is loaded.
     */
    public static void load(String adUnitId, boolean appLovin, Consumer<Creative> loaded,
                            BiConsumer<Integer, String> failed) {
        post(() -> {
            Creative creative = adUnitId == null ? null : sCreatives.get(adUnitId);
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(1, "Invalid ad unit ID");
            } else if (creative == null) {
                failed.accept(appLovin ? 204 : 3, appLovin ? "No Fill" : "No fill");
            } else {
                loaded.accept(creative);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
