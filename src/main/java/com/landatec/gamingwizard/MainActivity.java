/*
 * Runs the start screen where the user either joins a session over Bluetooth or goes offline.
 * onCreate wires buttons that enable the radio, request discoverability and list bonded devices
 * into list_view_devices. Tapping a listed device bonds it and starts a client connection through
 * a new BluetoothConnectionService. mReceiverConnect listens for "incomingConnected" local
 * broadcasts and stores their reply in incomingConnect. connectSession opens DisplayCharactersList
 * only once a device was picked and that stored reply is "Success", while offlineMode opens it at
 * once. Both first set the shared offline_mode flag and reset DisplayCharactersList's static
 * player state.
 */
package com.landatec.gamingwizard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    private static final String TAG = "MainActivity";
    /**
     * Random identifier made once per class load and shared statically; in this class it is only
     * written to the log.
     */
    public static String android_id = UUID.randomUUID().toString();

    BluetoothAdapter vBlueAdapter;
    /**
     * Backs the device list: positions in list_view_devices index straight into it, so it is
     * rebuilt before each new adapter is set.
     */
    public ArrayList<BluetoothDevice> mBTDevices = new ArrayList<>();
    public DeviceListAdapter mDeviceListAdapter;
    ListView list_view_devices;
    /**
     * Static, so the connection started here stays reachable after this activity moves on; each
     * device tap replaces it with a new instance.
     */
    public static BluetoothConnectionService mBluetoothConnection;
    BluetoothDevice mBTDevice;

    TextView status_text;
    Button enable_bluetooth, make_discoverable, list_paired_devices, join_session_button, offline_mode_button;
    /**
     * Last connection reply from mReceiverConnect; it starts empty, so connectSession refuses to
     * launch until a "Success" reply arrives.
     */
    String incomingConnect = "";

    /**
     * Static mode flag: true when there is no adapter or after offlineMode, false after
     * connectSession.
     */
    public static boolean offline_mode;

    /**
     * Service UUID handed to startClient on each device tap.
     */
    private static final UUID MY_UUID = UUID.fromString("bc50d0f9-e51e-4d7d-97f6-491aa5116105");

    @Override
    protected void onDestroy() {

        Log.d(TAG, "onDestroy: called.");
        super.onDestroy();
        // Both were registered with the local broadcast manager, which ignores a receiver it does
        // not hold.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverConnect);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBTDevices.clear();
        mBTDevice = null;

        status_text = findViewById(R.id.status_text);
        list_view_devices = findViewById(R.id.list_view_devices);
        enable_bluetooth = findViewById(R.id.enable_bluetooth);
        make_discoverable = findViewById(R.id.make_discoverable);
        list_paired_devices = findViewById(R.id.list_paired_devices);
        join_session_button = findViewById(R.id.join_session_button);
        offline_mode_button = findViewById(R.id.offline_mode_button);

        vBlueAdapter = BluetoothAdapter.getDefaultAdapter();

        // No adapter means the device has no Bluetooth, so the screen falls back to offline mode
        // and registers no receivers.
        if (vBlueAdapter == null) {
            offline_mode = true;
            showToast("Bluetooth is not available for this device");
        }
        else{
            offline_mode = false;
            // Registration happens only on this branch, so the unregister calls elsewhere may meet
            // receivers that were never registered.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("incomingMessage"));
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverConnect, new IntentFilter("incomingConnected"));
        }


        list_view_devices.setOnItemClickListener(MainActivity.this);

        enable_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vBlueAdapter == null) {
                    showToast("Bluetooth is not available for this device");
                    Log.d(TAG, "onClick: " + android_id);
                }
                else {
                    // The system enable dialog is started without waiting for a result; the user's
                    // choice shows only on the next isEnabled check.
                    if (!vBlueAdapter.isEnabled()) {
                        showToast("Enabling Bluetooth...");
                        Intent enableBlueIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableBlueIntent);
                    } else {
                        showToast("Bluetooth is already on");
                    }
                }
            }
        });

        make_discoverable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vBlueAdapter == null) {
                    showToast("Bluetooth is not available for this device");
                }
                else {
                    // Asks the system to make this device visible for 180 seconds; nothing is
                    // requested while a discovery scan is running.
                    if (!vBlueAdapter.isDiscovering()) {
                        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 180);
                        startActivity(discoverableIntent);
                    }
                }
            }
        });


        list_paired_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vBlueAdapter == null) {
                    showToast("Bluetooth is not available for this device");
                }
                else {
                    // Only bonded devices are listed, so the target must already be paired; the
                    // list is cleared first so repeated taps do not add duplicates.
                    if (vBlueAdapter.isEnabled()) {
                    Set<BluetoothDevice> pairedDevices = vBlueAdapter.getBondedDevices();
                    mBTDevices.clear();
                    Iterator<BluetoothDevice> d = pairedDevices.iterator();

                    while (d.hasNext()) {
                        mBTDevices.add(d.next());
                    }

                    // A fresh adapter is set on each tap, over the rebuilt list.
                    mDeviceListAdapter = new DeviceListAdapter(v.getContext(), R.layout.device_adapter_view, mBTDevices);
                    list_view_devices.setAdapter(mDeviceListAdapter);

                    showToast("Select a paired device to connect to");
                    list_paired_devices.setText("Update Paired Devices");
                }
                    else {
                        showToast("Bluetooth is off");
                    }
            }
        }
    });
}

    /**
     * Starts the RFCOMM client connection to the given device
     */
    public void startBTConnection(BluetoothDevice device, UUID uuid){
        Log.d(TAG, "startBTConnection: Initializing RFCOM Bluetooth Connection");

        // Uses the static service that onItemClick creates just before this call.
        mBluetoothConnection.startClient(device,uuid);
    }

    /**
     * Click handler. Five checks must all hold: the adapter is present and on, its bonded set is
     * non-null, a device was tapped, and the last connection reply equals "Success" ignoring case.
     * Otherwise only a toast is shown. The static player list and GM choice are cleared even when
     * the launch is refused.
     */
    public void connectSession(View view){
        offline_mode = false;
        DisplayCharactersList.player_list.clear();
        DisplayCharactersList.gm_selected = null;
        if (vBlueAdapter != null && vBlueAdapter.isEnabled() && vBlueAdapter.getBondedDevices() != null && mBTDevice != null
                && incomingConnect.equalsIgnoreCase("Success")){
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverConnect);
            }
            catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            Intent intent = new Intent(this, DisplayCharactersList.class);
            startActivity(intent);
        }
        else{
            showToast("Please connect to the PC using Bluetooth");
        }
    }

    /**
     * Click handler that skips every Bluetooth check and opens the character list with
     * offline_mode set.
     */
    public void offlineMode(View view){
        offline_mode = true;
        DisplayCharactersList.player_list.clear();
        DisplayCharactersList.gm_selected = null;

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        Intent intent = new Intent(this, DisplayCharactersList.class);
        startActivity(intent);
    }

    /**
     * Only logs the "theMessage" extra of "incomingMessage" broadcasts while this screen is
     * listening.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d(TAG, "In Main Activity Receive: " + intent.getStringExtra("theMessage"));
            }
            catch (Exception e){e.printStackTrace();}
        }
    };

    BroadcastReceiver mReceiverConnect = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                incomingConnect = intent.getStringExtra("theMessageConnect");

                // A null reply or "FAILED" shows "No Connection", and "Success" shows "Connection
                // Established". Any other text leaves the status unchanged but is still stored, so
                // connectSession keeps refusing.
                if (incomingConnect != null && !incomingConnect.equalsIgnoreCase("FAILED")){
                    if (incomingConnect.equalsIgnoreCase("Success"))
                    status_text.setText("Connection Established");
                }

                else {
                    status_text.setText("No Connection");
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
    };


    private void showToast(String message){
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Empty override, so back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

        @Override
        public void onItemClick (AdapterView < ? > adapterView, View view, int position, long id){
            // Rows exist only after the paired-devices button ran with an adapter present, so
            // vBlueAdapter is set whenever a row can be tapped.
            vBlueAdapter.cancelDiscovery();
            Log.d(TAG, "onItemClick: You Clicked on a device");

            String deviceName = mBTDevices.get(position).getName();
            String deviceAddress = mBTDevices.get(position).getAddress();

            Log.d(TAG, "onItemClick: deviceName = " + deviceName);
            Log.d(TAG, "onItemClick: deviceAddress = " + deviceAddress);

            Log.d(TAG, "Trying to pair with " + deviceName);
            showToast("Trying to pair with " + deviceName);
            // createBond needs KITKAT (API 19) or newer; below that, neither a bond nor a
            // connection is tried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Bonding and the client connection start together; mReceiverConnect listens for
                // the outcome.
                mBTDevices.get(position).createBond();

                mBTDevice = mBTDevices.get(position);
                mBluetoothConnection = new BluetoothConnectionService(MainActivity.this);
                startBTConnection(mBTDevice, MY_UUID);
            }
            else{
                showToast("Cannot Create Connection since API is too low.");
            }
    }

    /**
     * Splits text into 4000-character pieces by recursion so that each Log.d call stays short; a
     * 9000-character string logs as 4000, 4000 and 1000 characters.
     */
    public static void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.d(tag, content);
        }
    }
}
