package com.landatec.gamingwizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import pcstandin.PcStandIn;

/**
 * Base of the tests that drive the app as a user would: from MainActivity onto the paired PC
 * stand-in, and from one screen to the next it starts.
 */
abstract class Online {
    PcStandIn pc;

    @Before
    public void pairPc() throws Exception {
        resetBroadcasts();
        pc = PcStandIn.pair();
    }

    @After
    public void closePc() throws Exception {
        pc.close();
    }

    /** LocalBroadcastManager keeps one instance, with its receivers, across tests: start afresh. */
    static void resetBroadcasts() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Whether LocalBroadcastManager still holds the receiver. */
    static boolean registered(BroadcastReceiver receiver) {
        Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        return receivers.containsKey(receiver);
    }

    /** Runs the main looper until the condition holds; replies come from other threads. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lists the paired devices and taps the first, then waits for the connect result. */
    static MainActivity connect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.list_paired_devices).performClick();
        ListView devices = main.findViewById(R.id.list_view_devices);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        TextView status = main.findViewById(R.id.status_text);
        idleUntil(() -> !status.getText().toString().equals("Bluetooth Status"));
        return main;
    }

    /** Connects and joins the session: the online character list. */
    static DisplayCharactersList join() {
        MainActivity main = connect();
        main.findViewById(R.id.join_session_button).performClick();
        return next(main, DisplayCharactersList.class);
    }

    /** Creates the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
