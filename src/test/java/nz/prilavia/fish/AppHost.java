package nz.prilavia.fish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.activity.SplashActivity;

/** Drives the app in its host as Android would: the launcher activity first, then what it opens. */
public final class AppHost {

    private AppHost() {
    }

    /** Launches SplashActivity and returns the HomeActivity it opens once the setup is done. */
    public static HomeActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Runs the main looper until the condition gives a value (background tasks post back to it). */
    public static <T> T waitFor(Supplier<T> condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out");
        return null;
    }

    /** The fragment shown in the home screen's container. */
    public static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }
}
