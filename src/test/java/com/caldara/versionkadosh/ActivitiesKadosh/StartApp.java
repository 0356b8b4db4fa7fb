/*
 * Launches the app's launcher activity under Robolectric, taps its open_historias view and
 * launches the activity that tap starts. It then prints each activity's class, the toolbar title
 * and the WebView's last loaded URL. Nothing is asserted, so the output is read by hand.
 */
package com.caldara.versionkadosh.ActivitiesKadosh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.caldara.versionkadosh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric as the app's host: mvn -q test -Dtest=StartApp (left out of the test run).
 * It launches the manifest's launcher activity, taps its button, and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Builds whichever class the intent's component names, so the run follows the manifest rather
     * than a fixed class. A name that is not an Activity subclass throws. Draining the looper lets
     * posted start-up work, such as the first page load, run before anything is printed.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the manifest's launcher activity.
        Activity home = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("launcher: " + home.getClass().getSimpleName());
        home.findViewById(R.id.open_historias).performClick();
        // Takes the intent the click queued on the first activity's shadow and launches it as a
        // real activity.
        Activity screen = launch(shadowOf(home).getNextStartedActivity());
        System.out.println("activity: " + screen.getClass().getSimpleName());
        System.out.println("title:    " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("page:     " + shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
