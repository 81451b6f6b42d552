/*
 * Drives MainActivity's Bluetooth buttons and DisplayCharactersList's online mode under
 * Robolectric. Connecting and waiting come from Online: connect returns a MainActivity that has
 * tried to connect to the paired PC, idleUntil runs the main looper until a condition holds, and
 * pc records what the app sends, grouped by action, and sends raw text back. Static state such as
 * MainActivity.offline_mode and DisplayCharactersList.gm_selected carries between screens, so
 * tests set or check it directly.
 */
package com.landatec.gamingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import pcstandin.PcStandIn;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest extends Online {
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * With Bluetooth on, the list holds the bonded PC at row 0 and its button is renamed; then the
     * adapter is turned off through its shadow and the same buttons give the off-state replies.
     */
    @Test
    public void listPairedDevicesShowsBondedDeviceOnlyWithBluetoothOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView devices = main.findViewById(R.id.list_view_devices);
        main.findViewById(R.id.list_paired_devices).performClick();
        // getView with a null convertView inflates a fresh row, so the row is read without laying
        // out the ListView.
        TextView row = devices.getAdapter().getView(0, null, devices).findViewById(R.id.device_name);
        assertEquals("PC", row.getText().toString());
        assertEquals("Update Paired Devices", text(main, R.id.list_paired_devices));
        main.findViewById(R.id.enable_bluetooth).performClick();
        assertEquals("Bluetooth is already on", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.make_discoverable).performClick();
        // getNextStartedActivity also removes the intent from the queue, so the
        // ACTION_REQUEST_ENABLE check below sees only the later one.
        assertEquals(180, shadowOf(main).getNextStartedActivity().getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.findViewById(R.id.enable_bluetooth).performClick();
        assertEquals("Enabling Bluetooth...", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.list_paired_devices).performClick();
        assertEquals("Bluetooth is off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAdapterTheAppSaysSoAndGoesOffline() {
        // Without Bluetooth support, getDefaultAdapter gives null; offline_mode is cleared first
        // so the assertion shows that building MainActivity set it.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity.offline_mode = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.offline_mode);
        main.findViewById(R.id.list_paired_devices).performClick();
        assertEquals("Bluetooth is not available for this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnPairedDeviceConnects() {
        assertEquals("Connection Established", text(Online.connect(), R.id.status_text));
    }

    @Test
    public void failedConnectSaysNoConnection() throws IOException {
        // A socket to the PC's address is made and closed before connecting; the connect that
        // follows is expected to end with No Connection.
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PcStandIn.ADDRESS).createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        assertEquals("No Connection", text(Online.connect(), R.id.status_text));
    }

    @Test
    public void joinSessionNeedsTheConnection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.join_session_button).performClick();
        assertEquals("Please connect to the PC using Bluetooth", ShadowToast.getTextOfLatestToast());
        // Without a connection no screen is started at all, not just the toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        MainActivity connected = Online.connect();
        connected.findViewById(R.id.join_session_button).performClick();
        assertFalse(MainActivity.offline_mode);
        // Joining while connected keeps online mode and unregisters both Bluetooth receivers.
        assertFalse(Online.registered(connected.mReceiver) || Online.registered(connected.mReceiverConnect));
    }

    @Test
    public void offlineModeOpensTheListOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.offline_mode_button).performClick();
        // Leaving MainActivity through Offline Mode must also unregister its receiver.
        Online.next(main, DisplayCharactersList.class);
        assertTrue(MainActivity.offline_mode);
        assertFalse(Online.registered(main.mReceiver));
    }

    @Test
    public void onlineListShowsThePcsCharactersAndGm() {
        MainActivity main = Online.connect();
        Player player = new Player("", "Update Character", "Aria", "Elf", "Bard", 1, 12, 9, 9, 2, 10, 0, 14, 2, 12, 1, 10, 0,
                13, 1, 16, 3, 30, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, new ArrayList<String>(), new ArrayList<String>(), "aria-id", -1, -1);
        GM gm = new GM("", "GM selected", 2, 3, new Encounter("Ambush", new ArrayList<NPC>()), new ArrayList<String>(),
                new ArrayList<String>(), new ArrayList<NPC>(), new ArrayList<NPC>(), new ArrayList<Encounter>());
        // Writes a Player and a GM to the PC as Gson JSON; the GM is built with "GM selected" as
        // its second argument, and the wait below counts the PC's messages under that name.
        MainActivity.mBluetoothConnection.write(new Gson().toJson(player).getBytes());
        MainActivity.mBluetoothConnection.write(new Gson().toJson(gm).getBytes());
        Online.idleUntil(() -> pc.received("GM selected").size() == 1);

        main.findViewById(R.id.join_session_button).performClick();
        // The list is built from the intent MainActivity started, so it gets whatever MainActivity
        // put in it.
        ActivityController<DisplayCharactersList> controller = Robolectric.buildActivity(DisplayCharactersList.class,
                shadowOf(main).getNextStartedActivity()).setup();
        DisplayCharactersList list = controller.get();
        LinearLayout characters = list.findViewById(R.id.character_layout);
        // Waits for the single character button and for gm_selected, which the list fills in after
        // it opens.
        Online.idleUntil(() -> characters.getChildCount() == 1 && DisplayCharactersList.gm_selected != null);
        assertEquals("Aria", ((Button) characters.getChildAt(0)).getText().toString());
        assertEquals("Ambush", DisplayCharactersList.gm_selected.getEncounter_selected().getEncounterName());

        // The PC's reply may come in pieces: the list is redrawn once the JSON is whole.
        String reply = "{\"action\":\"Player List\",\"players\":[" + new Gson().toJson(player).replace("Aria", "Brom") + "]}";
        // The first 40 characters are an unfinished object, so they stay in total_json and the
        // Aria button is left as it was.
        pc.send(reply.substring(0, 40));
        Online.idleUntil(() -> !list.total_json.isEmpty());
        assertEquals("Aria", ((Button) characters.getChildAt(0)).getText().toString());
        // The remaining characters complete the object; total_json is emptied and the list is
        // rebuilt with Brom.
        pc.send(reply.substring(40));
        Online.idleUntil(() -> list.total_json.isEmpty());
        assertEquals("Brom", ((Button) characters.getChildAt(0)).getText().toString());

        // Two replies in one read, the second finished by the next read: each is used.
        String gm_info = new Gson().toJson(gm).replace("GM selected", "GMInfo").replace("Ambush", "Storm");
        // The Cato reply is complete within this send and is used at once, while the first 20
        // characters of the GMInfo object wait in the buffer for the rest.
        pc.send(reply.replace("Brom", "Cato") + gm_info.substring(0, 20));
        Online.idleUntil(() -> ((Button) characters.getChildAt(0)).getText().toString().equals("Cato"));
        pc.send(gm_info.substring(20));
        Online.idleUntil(() -> DisplayCharactersList.gm_selected.getEncounter_selected().getEncounterName().equals("Storm"));
        // Destroying the list must unregister its receiver.
        controller.destroy();
        assertFalse(Online.registered(list.mReceiver));
    }
}
