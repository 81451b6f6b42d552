package com.landatec.gamingwizard;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The RFCOMM client link to the PC. Reports the connect result as "incomingConnected"
 * ("theMessageConnect" = "Success" or "FAILED") and the text of every read as "incomingMessage"
 * ("theMessage"), both through LocalBroadcastManager; a message may arrive in several pieces.
 */
public class BluetoothConnectionService {
    private static final String TAG = "BluetoothConnection";

    private final Context mContext;
    private volatile OutputStream mOutStream;

    public BluetoothConnectionService(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Connects off the main thread, then keeps reading the socket on that thread.
     */
    public void startClient(final BluetoothDevice device, final UUID uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in;
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
                    socket.connect();
                    in = socket.getInputStream();
                    mOutStream = socket.getOutputStream();
                } catch (IOException e) {
                    Log.e(TAG, "startClient: could not connect", e);
                    broadcast("incomingConnected", "theMessageConnect", "FAILED");
                    return;
                }
                broadcast("incomingConnected", "theMessageConnect", "Success");
                byte[] buffer = new byte[1024];
                try {
                    int bytes;
                    while ((bytes = in.read(buffer)) != -1) {
                        broadcast("incomingMessage", "theMessage", new String(buffer, 0, bytes, StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "read: connection lost", e);
                }
            }
        }).start();
    }

    public void write(byte[] bytes) {
        try {
            mOutStream.write(bytes);
            mOutStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "write: could not write", e);
        }
    }

    /**
     * How long text is up to the end of its first whole JSON object, or -1 while none has ended.
     * A read may end inside a message, or hold the end of one and the start of the next.
     */
    static int wholeJsonLength(String text) {
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                return i + 1;
            }
        }
        return -1;
    }

    private void broadcast(String action, String extra, String text) {
        Intent intent = new Intent(action);
        intent.putExtra(extra, text);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
