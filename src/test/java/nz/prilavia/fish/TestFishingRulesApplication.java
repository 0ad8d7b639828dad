package nz.prilavia.fish;

import com.facebook.FacebookSdk;

/**
 * The app under Robolectric: does the host's one step that Robolectric skips (it installs no ContentProvider, so
 * facebook-core's own init provider never runs), then starts the app as it is.
 */
public class TestFishingRulesApplication extends FishingRulesApplication {

    @Override
    public void onCreate() {
        FacebookSdk.sdkInitialize(this);
        super.onCreate();
    }
}
