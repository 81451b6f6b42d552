// Stand-in for the PC program (the game's server, which is not rebuilt here), for runs and tests
// under Robolectric. It takes the peer's end of the RFCOMM socket that Robolectric's
// ShadowBluetoothDevice hands to every createRfcommSocketToServiceRecord call.
package pcstandin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps each Player the app sends ("Update Character", one per unique_character_id) and answers
 * "Request All Characters" with a "Player List"; keeps the last GM the app sends and answers
 * "Request GM Information" with it as "GMInfo" (nothing while it has none). It records every
 * message it receives and sends the app any message it is handed.
 */
public class PcStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";
    private static final List<String> GM_ACTIONS = Arrays.asList("GM selected", "Encounter Selected", "Save Game GM");

    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());
    private JsonObject gm;
    private OutputStream toApp;
    private InputStream appInput;
    private OutputStream fromApp;

    /**
     * Turns Bluetooth on with this PC as the one bonded device, and starts serving its socket.
     */
    public static PcStandIn pair() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice pc = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(pc).setName("PC");
        shadowOf(adapter).setBondedDevices(Collections.singleton(pc));
        PcStandIn standIn = new PcStandIn();
        standIn.serve(pc.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        return standIn;
    }

    private void serve(BluetoothSocket socket) throws IOException {
        toApp = shadowOf(socket).getInputStreamFeeder();
        appInput = socket.getInputStream();
        // A pipe's writer can stall for a second on a full buffer: give the app's writes room.
        PipedInputStream sink = new PipedInputStream(1 << 20);
        PipedOutputStream appOutput = new PipedOutputStream(sink);
        shadowOf(socket).setOutputStream(appOutput);
        fromApp = appOutput;
        final JsonReader reader = new JsonReader(new InputStreamReader(sink, StandardCharsets.UTF_8));
        reader.setLenient(true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        handle(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                } catch (RuntimeException e) {
                    // the app's end was closed
                }
            }
        }, "pc-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void handle(JsonObject message) {
        received.add(message);
        String action = message.get("action").getAsString();
        if (action.equals("Update Character")) {
            players.put(message.get("unique_character_id").getAsString(), message);
        } else if (GM_ACTIONS.contains(action)) {
            gm = message;
        } else if (action.equals("Request All Characters")) {
            JsonObject list = new JsonObject();
            list.addProperty("action", "Player List");
            JsonArray array = new JsonArray();
            for (JsonObject player : players.values()) {
                array.add(player);
            }
            list.add("players", array);
            send(list.toString());
        } else if (action.equals("Request GM Information") && gm != null) {
            JsonObject info = gm.deepCopy();
            info.addProperty("action", "GMInfo");
            send(info.toString());
        }
    }

    /**
     * Writes a message to the app as the PC would. It goes in pieces no larger than the app's read
     * buffer, each once the app has read the one before, so that no two messages share a read.
     */
    public synchronized void send(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        try {
            for (int start = 0; start < bytes.length; start += 1024) {
                toApp.write(bytes, start, Math.min(1024, bytes.length - start));
                toApp.flush();
                long end = System.currentTimeMillis() + 5000;
                while (appInput.available() > 0) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("the app does not read");
                    }
                    Thread.sleep(1);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every message received so far with this action, oldest first.
     */
    public List<JsonObject> received(String action) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (received) {
            for (JsonObject message : received) {
                if (message.get("action").getAsString().equals(action)) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    /**
     * Ends both directions, so that the app's read and this reader stop.
     */
    public void close() throws IOException {
        toApp.close();
        fromApp.close();
    }
}
