package nz.prilavia.fish;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.FacebookSdk;

/**
 * The app under Robolectric: does the host's steps that Robolectric leaves out, then starts the app as it is. It
 * installs no ContentProvider, so facebook-core's own init provider never runs; and the host has no Google Play
 * services, so binding to its advertising id service fails as on such a device (Robolectric would bind to nothing).
 */
public class TestFishingRulesApplication extends FishingRulesApplication {

    @Override
    public void onCreate() {
        // Both steps come before super.onCreate(), so they are in place when the app's own start
        // runs.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        FacebookSdk.sdkInitialize(this);
        super.onCreate();
    }
}
