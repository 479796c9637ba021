package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK for a screen that shows ads.
 */
public class AdManager {
    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
