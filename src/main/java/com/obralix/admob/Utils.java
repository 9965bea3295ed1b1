package com.obralix.admob;

import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;

/**
 * Logging, dp conversion and banner position codes shared by the ad classes.
 */
public class Utils {
    private static final String TAG = "Admob";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    /**
     * Uses the density of the system display, so no context is needed.
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * -1 is the offset mode, placed from the top left corner by margins. 0 top center, 1 bottom
     * center, 2 top left, 3 top right, 4 bottom left, 5 bottom right.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
                return Gravity.TOP | Gravity.LEFT;
        }
    }
}
