/*
 * Launches the app the way a launcher would under Robolectric, lets the first screen's delayed
 * work run, then prints the text of the MainActivity it opens. print walks the view tree depth
 * first and writes one line per visible TextView, with Buttons in brackets.
 */
package com.landatec.gamingwizard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start: the app from its launcher under Robolectric, with Bluetooth on and the PC
 * stand-in paired; prints the screen that comes up after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends Online {
    @Test
    public void start() throws Exception {
        // The first activity is taken from the package's launch intent, so the test follows
        // whichever activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.landatec.gamingwizard");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", waiting for its 2500 ms");
        // Advances the paused main looper's clock by 2500 ms, running whatever the first screen
        // posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Activity main = Online.next(splash, MainActivity.class);
        System.out.println("Now showing " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE stop the walk, so nothing inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button ? "  [" + text + "]" : "  " + text);
        }
    }
}
