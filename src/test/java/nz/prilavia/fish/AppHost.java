package nz.prilavia.fish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.activity.SplashActivity;

/** Drives the app in its host as Android would: the launcher activity first, then what it opens. */
public final class AppHost {

    /**
     * The HomeActivity from the latest start. waitFor draws it on each round.
     */
    private static HomeActivity current;

    private AppHost() {
    }

    /** Launches SplashActivity and returns the HomeActivity it opens once the setup is done. */
    public static HomeActivity start() {
        // what an earlier screen started (e.g. HomeActivity's permission request) is not the splash screen's doing
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup takes the activity through create, start, resume and visible.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // SplashActivity may start HomeActivity only after background setup, so this polls for it.
        Intent home = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Built from the splash screen's own intent, so its extras reach HomeActivity.
        current = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        return current;
    }

    /**
     * Runs the main looper, its clock moving on and the home screen drawn a frame at a time as Android does (the
     * drawer's animation moves on when it is drawn), until the condition gives a value (background tasks post back).
     */
    public static <T> T waitFor(Supplier<T> condition) {
        // Up to 400 rounds of 100 ms looper time, 40 s in all, with a 25 ms real sleep each, about
        // 10 s of wall time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (current != null) {
                View screen = current.getWindow().getDecorView();
                // Draws into a throwaway bitmap the size of the window.
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            T value = condition.get();
            // Both null and Boolean.FALSE mean "not yet", so a boolean condition can be passed
            // directly.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // Real time for background threads to finish and post back.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a timeout.
                break;
            }
        }
        fail("timed out");
        // Never reached, because fail throws.
        return null;
    }

    /** The fragment shown in the home screen's container. */
    public static Fragment shown(HomeActivity home) {
        // Runs pending fragment transactions before the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** Lays the list out so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080x1920, because in a test the list has no parent to size it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row at position in a list, once the list is laid out. */
    public static View item(RecyclerView list, int position) {
        // Null, and so a NullPointerException, when that position has no row within 1920 px.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at position in a list, as a finger would once the list is laid out. */
    public static void tap(RecyclerView list, int position) {
        item(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the first start: agrees to the disclaimer and taps the region at position (0-based) in the list. */
    public static HomeActivity agreeAndPickRegion(int position) {
        HomeActivity home = start();
        home.findViewById(R.id.btnAgree).performClick();
        // Lets the region list replace the disclaimer before the tap.
        shown(home);
        tap(home.findViewById(R.id.regionList), position);
        shown(home);
        return home;
    }

    /** Opens the drawer and taps the menu item; the drawer closes and the app acts on it. */
    public static void chooseFromMenu(HomeActivity home, int itemId) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // Waits for the open animation to finish before acting on the menu.
        waitFor(() -> drawer.isDrawerOpen(Gravity.START));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Returns only after the drawer has closed again.
        waitFor(() -> !drawer.isDrawerOpen(Gravity.START));
    }
}
