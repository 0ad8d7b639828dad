/*
 * Sets up the app process: initialises the shared-preferences helper, stores itself as a static
 * singleton, then starts Flurry analytics with uncaught-exception capture and activates Facebook
 * app-event logging.
 */
package nz.prilavia.fish;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class FishingRulesApplication extends Application {

    private static FishingRulesApplication mInstance;

    /**
     * Returns null until onCreate has run and assigned the instance.
     */
    public static synchronized FishingRulesApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
        mInstance = this;
        new FlurryAgent.Builder()
                .withCaptureUncaughtExceptions(true)
                .build(this, getResources().getString(R.string.flurry_id));
        AppEventsLogger.activateApp(this);
    }

}
