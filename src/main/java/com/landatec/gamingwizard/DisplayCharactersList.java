/*
 * Shows the characters as a column of buttons and prepares the player and GM state that later
 * screens read through the static fields. In offline mode the list and the GM come from
 * SharedPreferences, with built-in examples when nothing is saved. Otherwise it registers a
 * broadcast receiver and sends two JSON requests over the Bluetooth connection, and the buttons
 * are rebuilt when a "Player List" reply arrives. Tapping a button selects that player and opens
 * its sheet, and a long press offline deletes it and saves the list. chooseGM fills any empty GM
 * lists with examples before opening the GM screen.
 */
package com.landatec.gamingwizard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayCharactersList extends AppCompatActivity {
    private static final String TAG = "DisplayCharactersList";
    /**
     * Shared with other screens through the class. loadOfflinePlayerData replaces the whole list
     * object, while the receiver clears and refills the existing one.
     */
    public static ArrayList<Player> player_list = new ArrayList<>();
    /**
     * Set by openPlayerSheet just before PlayerCharacterSheet opens; reset to null in onCreate so
     * an earlier choice is not carried over.
     */
    public static Player player_selected = null;
    /**
     * Filled offline by loadOfflineGMData, online by a "GMInfo" reply, and by chooseGM with a
     * default when still null.
     */
    public static GM gm_selected = null;
    /**
     * Received text not yet used; it holds at most the start of an unfinished reply once the
     * receiver has taken out every whole one.
     */
    String total_json = "";
    String request_players;
    /**
     * Looked up in characterlist; the long-click handler also removes buttons from it directly.
     */
    LinearLayout character_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_characters_list);
        // Each request is a JSON object with a single "action" key. A put with a literal key and
        // string value has nothing to reject, so the catch only logs.
        JSONObject requestPlayerList = new JSONObject();
        try {
            requestPlayerList.put("action", "Request All Characters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request_players = requestPlayerList.toString();
        JSONObject requestGM = new JSONObject();
        try {
            requestGM.put("action", "Request GM Information");
        } catch (JSONException e) {
            e.printStackTrace();
        }
       String request_gm = requestGM.toString();

        // Static state from an earlier visit is cleared first, so the offline load or the incoming
        // reply starts from an empty list and no selection.
        DisplayCharactersList.player_list.clear();
        gm_selected = null;
        player_selected = null;
        if (MainActivity.offline_mode)
        {
            loadOfflinePlayerData();
            loadOfflineGMData();
        } else {
            // The receiver is registered before the requests are written, so a reply that comes
            // back at once is still caught.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("incomingMessage"));
            MainActivity.mBluetoothConnection.write(request_players.getBytes());
            try {
                // Puts a 300 ms gap, taken on the main thread, between the character request and
                // the GM request on the link.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MainActivity.mBluetoothConnection.write(request_gm.getBytes());
        }
        // Draws whatever the list holds now: the offline data, or an empty list online until the
        // "Player List" reply calls this again.
        characterlist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the receiver from onCreate so later broadcasts no longer reach this finished
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Reads the GM saved as JSON under "gm_offline". A missing key gives null from getString, Gson
     * turns null text into a null result, and an empty GM is built instead, the same default
     * chooseGM uses.
     */
    private void loadOfflineGMData() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("gm_offline", null);
        Type type = new TypeToken<GM>() {
        }.getType();
        gm_selected = gson.fromJson(json, type);
        if (gm_selected == null) {
            ArrayList<NPC> new_NPC_list = new ArrayList<>();
            Encounter errorEncounter = new Encounter("No Selected Encounter", new_NPC_list);
            ArrayList<String> notes = new ArrayList<>();
            ArrayList<String> prep = new ArrayList<>();
            ArrayList<NPC> enemies = new ArrayList<>();
            ArrayList<NPC> allies = new ArrayList<>();
            ArrayList<Encounter> encounters = new ArrayList<>();

            // Empty strings, zero numbers, empty lists and a placeholder encounter named "No
            // Selected Encounter" with no NPCs.
            gm_selected = new GM("", "", 0, 0, errorEncounter, notes, prep, enemies, allies, encounters);
        }
    }

    /**
     * Reads the list savePlayerList wrote under "character_list". Null and empty are both treated
     * as no data, and one example wizard is added, so after this call the list has at least one
     * entry.
     */
    private void loadOfflinePlayerData() {

        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonArray = sharedPreferences.getString("character_list", null);
        Type type = new TypeToken<ArrayList<Player>>() {
        }.getType();
        // Assigns a new list object to the static field rather than filling the old one.
        player_list = gson.fromJson(jsonArray, type);
        if (player_list == null) {
            player_list = new ArrayList<>();
        }
        if (player_list.isEmpty()) {
            ArrayList<String> new_attack_buttons = new ArrayList<>();
            ArrayList<String> new_info_panel = new ArrayList<>();

            // Starts from all blanks, zeros and false, then the setters below fill in the example
            // values.
            Player offLineCharacter = new Player("", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false,
                    false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false, new_attack_buttons, new_info_panel, "", 0, 0);
            offLineCharacter.setCharacter_name("Offline Player Example");
            offLineCharacter.setCharacter_race("Human");
            offLineCharacter.setCharacter_class("Wizard");
            offLineCharacter.setCharacter_level(1);
            offLineCharacter.setCharacter_ac_total(10);
            offLineCharacter.setCharacter_max_hp(15);
            offLineCharacter.setCharacter_current_hp(15);
            offLineCharacter.setCharacter_proficiency(2);
            offLineCharacter.setCharacter_str(8);
            offLineCharacter.setCharacter_str_mod(-1);
            offLineCharacter.setCharacter_dex(8);
            offLineCharacter.setCharacter_dex_mod(-1);
            offLineCharacter.setCharacter_con(8);
            offLineCharacter.setCharacter_con_mod(-1);
            offLineCharacter.setCharacter_int(8);
            offLineCharacter.setCharacter_int_mod(-1);
            offLineCharacter.setCharacter_wis(8);
            offLineCharacter.setCharacter_wis_mod(-1);
            offLineCharacter.setCharacter_cha(8);
            offLineCharacter.setCharacter_cha_mod(-1);
            offLineCharacter.setCharacter_speed(30);
            offLineCharacter.setStr_proficiency(true);
            offLineCharacter.setWis_proficiency(true);
            offLineCharacter.setArcana(true);
            offLineCharacter.setCharacter_turn(false);
            // Each attack is kept as one comma-separated string, the same form the example NPC
            // attacks use.
            String attack_1 = "Unarmed Strike, 1, 4, Bludgeoning, 5, false, str";
            new_attack_buttons.add(attack_1);
            offLineCharacter.setAttack_buttons(new_attack_buttons);
            // Fourteen entries in order: indexes 0 to 6 hold "0" and 7 to 13 hold empty strings.
            // Each add index equals the current size, so these are plain appends.
            new_info_panel.add(0, "0");
            new_info_panel.add(1, "0");
            new_info_panel.add(2, "0");
            new_info_panel.add(3, "0");
            new_info_panel.add(4, "0");
            new_info_panel.add(5, "0");
            new_info_panel.add(6, "0");
            new_info_panel.add(7, "");
            new_info_panel.add(8, "");
            new_info_panel.add(9, "");
            new_info_panel.add(10, "");
            new_info_panel.add(11, "");
            new_info_panel.add(12, "");
            new_info_panel.add(13, "");
            offLineCharacter.setInfo_tab(new_info_panel);
            // A random UUID gives the example its own id even when it is created again on a later
            // visit.
            offLineCharacter.setUnique_character_id(UUID.randomUUID().toString());
            offLineCharacter.setCharacter_x_coordinate(-1);
            offLineCharacter.setCharacter_y_coordinate(-1);
            player_list.add(offLineCharacter);
        }
    }

    /**
     * Replies can arrive split across several broadcasts, and one broadcast can hold the end of one
     * reply and the start of the next. Text is appended to total_json, and each whole reply at its
     * start is taken out and parsed, so an unfinished one stays for the next chunk.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String text = intent.getStringExtra("theMessage");
                Log.d(TAG, "DisplayCharactersList: " + text);
                Gson gson = new Gson();
                total_json = total_json + text;
                // A negative result means the buffer does not yet start with a whole reply, so the
                // text is kept for the next chunk. Otherwise it is the length of that first reply.
                int length = BluetoothConnectionService.wholeJsonLength(total_json);
                if (length < 0) {
                    return;
                }
                // The reply leaves the buffer before it is parsed or used, so neither a malformed
                // reply nor an error while handling it gets mixed into the next one.
                String whole_json = total_json.substring(0, length);
                // Example: a buffer of 12 characters whose first whole reply is 9 long gives
                // whole_json the first 9, and the last 3 stay buffered.
                total_json = total_json.substring(length);
                try {
                    JsonObject jsonObject = gson.fromJson(whole_json, JsonObject.class);
                    Log.d(TAG, "Total Json: " + jsonObject.toString());
                    try {
                        // A reply without "action" makes get return null, and the
                        // NullPointerException is caught by the outermost catch.
                        String action = jsonObject.get("action").getAsString();
                        if (action.equalsIgnoreCase("Player List")) {

                            // The existing static list is cleared and refilled in place, so any
                            // holder of that list object sees the new players; the buttons are
                            // then rebuilt.
                            ArrayList<Player> temp_player_list = gson.fromJson(jsonObject.get("players").getAsJsonArray(), new TypeToken<ArrayList<Player>>() {
                            }.getType());
                            player_list.clear();
                            for (Player player : temp_player_list) {
                                player_list.add(player);
                            }
                            Log.d(TAG, "player_list: " + player_list);
                            characterlist();
                        }
                        if (action.equalsIgnoreCase("GMInfo")) {
                            // The whole reply object, including its "action" key, is parsed as a
                            // GM.
                            gm_selected = gson.fromJson(jsonObject, new TypeToken<GM>() {
                            }.getType());
                            Log.d(TAG, "gm_selected: " + gm_selected);
                        }
                    } catch (JsonSyntaxException e) {
                        // Reached when a field such as "players" has a shape Gson cannot map onto
                        // the target type.
                        Log.e(TAG, "This is a length JSON");
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "Not able to make JSON");
                    // The reply could not be parsed at all, so its raw text is logged in pieces.
                    largeLog(whole_json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The chunk held more than one whole reply: the next one is handled too.
            if (BluetoothConnectionService.wholeJsonLength(total_json) >= 0) {
                onReceive(context, new Intent().putExtra("theMessage", ""));
            }

        }
    };

    /**
     * Rebuilds the column from scratch: every old button is removed, then one full-width button
     * per player is added in list order. A null list is replaced by an empty one first, so the
     * loop never fails on it.
     */
    public void characterlist()
    {
        character_layout = findViewById(R.id.character_layout);
        if (character_layout.getChildCount() > 0) {
            character_layout.removeAllViews();
        }
        if (player_list == null) {
            player_list = new ArrayList<>();
        }

        for (Player l : player_list) {
            Button btnTag = new Button(this);
            LinearLayout.LayoutParams buttonDetails = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnTag.setLayoutParams(buttonDetails);
            btnTag.setText(l.getCharacter_name());
            btnTag.setTextColor(Color.BLACK);
            // The tag holds the Player object itself, so the handlers get it back without a
            // search, and deletion removes that same object from the list.
            btnTag.setTag(l);
            btnTag.setOnClickListener(btnClicked);
            btnTag.setLongClickable(true);
            btnTag.setOnLongClickListener(btnDeleteClicked);
            character_layout.addView(btnTag);
        }
    }

    View.OnClickListener btnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openPlayerSheet(v);
        }
    };

    /**
     * Deletes only in offline mode. Online the press is still consumed by returning true, but
     * nothing changes.
     */
    View.OnLongClickListener btnDeleteClicked = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object objectTag = v.getTag();
            // findViewWithTag checks the view itself first, and v carries this tag, so btnT is the
            // pressed button.
            Button btnT = v.findViewWithTag(objectTag);
            if (MainActivity.offline_mode) {
                    String tempName = btnT.getText().toString();
                    showToast("Character: " + tempName + " has been deleted");
                    character_layout.removeView(btnT);
                    // ArrayList.remove(Object) removes the first entry equal to the tagged Player.
                    player_list.remove(objectTag);
                    // Saves right away, so the deletion survives the next offline load.
                    savePlayerList(DisplayCharactersList.this);

            }
            return true;
        }
    };

    /**
     * Saves player_list under "character_list", where loadOfflinePlayerData reads it.
     */
    static void savePlayerList(Context context) {
        // apply stores the change in memory at once and writes it to disk in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String jsonArray = gson.toJson(player_list);
        editor.putString("character_list", jsonArray);
        editor.apply();
    }

    /**
     * Both branches select the tagged Player, the same object held in player_list, and stamp it
     * with this device's id. Online the player is also sent as JSON with the action "Update
     * Character" before the sheet opens.
     */
    private void openPlayerSheet(View v)
    {
        Object tag_check = v.getTag();
        if (MainActivity.offline_mode) {
            player_selected = (Player) tag_check;
            player_selected.setBluetooth_id(MainActivity.android_id);
            Intent intent = new Intent(this, PlayerCharacterSheet.class);
            startActivity(intent);
        } else {
            player_selected = (Player) tag_check;
            player_selected.setBluetooth_id(MainActivity.android_id);
            player_selected.setAction("Update Character");
            Gson gson = new Gson();
            String jsonArray = gson.toJson(player_selected);
            MainActivity.mBluetoothConnection.write(jsonArray.getBytes());

            Intent intent = new Intent(this, PlayerCharacterSheet.class);
            startActivity(intent);
        }
    }


    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }



    /**
     * Has the public (View) form Android needs for a click handler named in a layout.
     */
    public void addCharacter(View view) {
        Intent intent = new Intent(this, CharacterCreation.class);
        startActivity(intent);
    }

    /**
     * The steps run in order: default GM if none, example NPCs if there are none, a rebuilt
     * players list, example encounters, padding of the GM info tab, then the action and device id
     * are set. The GM is sent online, and the GM screen opens.
     */
    public void chooseGM(View view) {
        if (gm_selected == null) {
            ArrayList<NPC> new_NPC_list = new ArrayList<>();
            Encounter errorEncounter = new Encounter("No Selected Encounter", new_NPC_list);
            ArrayList<String> notes = new ArrayList<>();
            ArrayList<String> prep = new ArrayList<>();
            ArrayList<NPC> enemies = new ArrayList<>();
            ArrayList<NPC> allies = new ArrayList<>();
            ArrayList<Encounter> encounters = new ArrayList<>();

            gm_selected = new GM("", "", 0, 0, errorEncounter, notes, prep, enemies, allies, encounters);

        }
        if (gm_selected.getNpcs_list().isEmpty()) {
            ArrayList<NPC> example_list = getExampleNPCList();
            gm_selected.setNpcs_list(example_list);
        }
        if (MainActivity.offline_mode) {
            // Offline there are no real players, so four placeholders with fresh ids replace the
            // list on every call.
            ArrayList<NPC> example_list = getPlayerList();
            gm_selected.setPlayers_list(example_list);
        } else {
            // The old list object is emptied before the new one replaces it, so any other holder
            // of that object also sees it empty.
            gm_selected.getPlayers_list().clear();
            ArrayList<NPC> real_player_list = new ArrayList<>();

            ArrayList<String> new_list = new ArrayList<>();
            if (player_list == null) {
                player_list = new ArrayList<>();
            }

            for (Player player : player_list) {
                int blank = 0;
                // A zero-stat NPC that carries only the character's name, the player flag and the
                // character's id, so GM entries match characters by id.
                NPC new_player = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, new_list, false, blank, false, "nullID", blank, blank);
                new_player.setName(player.getCharacter_name());
                new_player.setPlayer(true);
                new_player.setUnique_character_id(player.getUnique_character_id());
                real_player_list.add(new_player);
            }
            gm_selected.setPlayers_list(real_player_list);
        }
        // getExampleEncounterList reads NPC indexes 0 to 2, so it runs only when there are at
        // least three NPCs and no encounters yet.
        if (gm_selected.getEncounters_list().isEmpty() && gm_selected.getNpcs_list().size() > 2) {
            ArrayList<Encounter> example_encounters = getExampleEncounterList();
            gm_selected.setEncounters_list(example_encounters);
        }
        // When there are fewer than six entries, seven empty strings are inserted at the front and
        // existing entries shift back. Example: with 3 entries the old ones move to indexes 7 to 9
        // and the size becomes 10; with none the size is 7.
        if (gm_selected.getInfo_tab_gm().isEmpty() || gm_selected.getInfo_tab_gm().size() < 6) {
            gm_selected.getInfo_tab_gm().add(0, "");
            gm_selected.getInfo_tab_gm().add(1, "");
            gm_selected.getInfo_tab_gm().add(2, "");
            gm_selected.getInfo_tab_gm().add(3, "");
            gm_selected.getInfo_tab_gm().add(4, "");
            gm_selected.getInfo_tab_gm().add(5, "");
            gm_selected.getInfo_tab_gm().add(6, "");
        }
        gm_selected.setAction("GM selected");
        gm_selected.setBluetooth_id(MainActivity.android_id);
        // Offline nothing is sent; the GM screen opens with the local data.
        if (!MainActivity.offline_mode) {
            selectGMData(gm_selected);
        }
        Intent intent = new Intent(this, GMScreen.class);
        startActivity(intent);

    }

    /**
     * Four players named "Player 1" to "Player 4", each with a random id; all four get the same
     * empty no_buttons list object.
     */
    private ArrayList<NPC> getPlayerList() {
        ArrayList<NPC> temp_npc_list = new ArrayList<>();
        ArrayList<String> no_buttons = new ArrayList<>();
        int blank = 0;
        NPC new_NPC = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC.setName("Player 1");
        new_NPC.setPlayer(true);
        new_NPC.setUnique_character_id(UUID.randomUUID().toString());
        NPC new_NPC_2 = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC_2.setName("Player 2");
        new_NPC_2.setPlayer(true);
        new_NPC_2.setUnique_character_id(UUID.randomUUID().toString());
        NPC new_NPC_3 = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC_3.setName("Player 3");
        new_NPC_3.setPlayer(true);
        new_NPC_3.setUnique_character_id(UUID.randomUUID().toString());
        NPC new_NPC_4 = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC_4.setName("Player 4");
        new_NPC_4.setPlayer(true);
        new_NPC_4.setUnique_character_id(UUID.randomUUID().toString());
        temp_npc_list.add(new_NPC);
        temp_npc_list.add(new_NPC_2);
        temp_npc_list.add(new_NPC_3);
        temp_npc_list.add(new_NPC_4);

        return temp_npc_list;

    }

    /**
     * Builds three example NPCs and sorts them by name, ignoring case. "Adult White Dragon" comes
     * before "Alpha Wolf" because 'd' is before 'l', giving index 0 Dragon, 1 Wolf and 2 Pirate
     * Captain.
     */
    private ArrayList<NPC> getExampleNPCList() {
        ArrayList<NPC> temp_npc_list = new ArrayList<>();
        ArrayList<String> no_buttons = new ArrayList<>();
        int blank = 0;
        NPC new_NPC = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC.setName("Alpha Wolf");
        new_NPC.setHp(15);
        new_NPC.setCurrent_hp(15);
        new_NPC.setAc(13);
        new_NPC.setSpeed(40);
        new_NPC.setStr_score(8);
        new_NPC.setDex_score(12);
        new_NPC.setCon_score(7);
        new_NPC.setInt_score(6);
        new_NPC.setWis_score(8);
        new_NPC.setCha_score(8);
        new_NPC.setChallenge_score(3);
        new_NPC.setExp_given(100);
        ArrayList<String> attack_buttons = new ArrayList<>();
        attack_buttons.add("Claw, 1, 6, Slashing, 5, dex");
        attack_buttons.add("Bite, 1, 6, Piercing, 5, str");
        // Case-insensitive order puts "Bite" before "Claw".
        Collections.sort(attack_buttons, String.CASE_INSENSITIVE_ORDER);
        new_NPC.setNpc_attack_buttons(attack_buttons);



        NPC new_NPC_2 = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC_2.setName("Adult White Dragon");
        new_NPC_2.setHp(105);
        new_NPC_2.setCurrent_hp(105);
        new_NPC_2.setAc(19);
        new_NPC_2.setSpeed(60);
        new_NPC_2.setStr_score(21);
        new_NPC_2.setDex_score(10);
        new_NPC_2.setCon_score(23);
        new_NPC_2.setInt_score(20);
        new_NPC_2.setWis_score(16);
        new_NPC_2.setCha_score(15);
        new_NPC_2.setChallenge_score(14);
        new_NPC_2.setExp_given(10000);
        ArrayList<String> attack_buttons_2 = new ArrayList<>();
        attack_buttons_2.add("Tail, 3, 8, Bludgeoning, 15, str");
        attack_buttons_2.add("Bite, 2, 12, Piercing, 5, str");
        attack_buttons_2.add("Claw, 2, 6, Slashing, 10, str");
        Collections.sort(attack_buttons_2, String.CASE_INSENSITIVE_ORDER);
        new_NPC_2.setNpc_attack_buttons(attack_buttons_2);



        NPC new_NPC_3 = new NPC("No Name", blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, blank, no_buttons, false, blank, false, "", blank, blank);
        new_NPC_3.setName("Pirate Captain");
        new_NPC_3.setHp(25);
        new_NPC_3.setCurrent_hp(25);
        new_NPC_3.setAc(15);
        new_NPC_3.setSpeed(35);
        new_NPC_3.setStr_score(9);
        new_NPC_3.setDex_score(15);
        new_NPC_3.setCon_score(10);
        new_NPC_3.setInt_score(13);
        new_NPC_3.setWis_score(10);
        new_NPC_3.setCha_score(7);
        new_NPC_3.setChallenge_score(5);
        new_NPC_3.setExp_given(1800);
        ArrayList<String> attack_buttons_3 = new ArrayList<>();
        attack_buttons_3.add("Scimitar, 2, 8, Slashing, 5, str");
        attack_buttons_3.add("Dagger, 1, 10, Piercing, 5, dex");
        Collections.sort(attack_buttons_3, String.CASE_INSENSITIVE_ORDER);
        new_NPC_3.setNpc_attack_buttons(attack_buttons_3);

        temp_npc_list.add(new_NPC);
        temp_npc_list.add(new_NPC_2);
        temp_npc_list.add(new_NPC_3);

        Collections.sort(temp_npc_list, new Comparator<NPC>() {
            @Override
            public int compare(NPC first_npc, NPC second_npc) {
                return first_npc.getName().compareToIgnoreCase(second_npc.getName());
            }
        });
        return temp_npc_list;

    }

   /**
    * Builds three encounters from indexes 0 to 2 of the GM's NPC list, so that list must hold at
    * least three. With the example NPCs, encounter 1 has three Pirate Captains, encounter 2 three
    * Alpha Wolves, and encounter 3 one of each.
    */
   private ArrayList<Encounter> getExampleEncounterList() {
       ArrayList<Encounter> temp_encounter_list = new ArrayList<>();
       ArrayList<NPC> temp_npc_list = new ArrayList<>();
       // The encounter keeps this list reference, so NPCs added to it below appear in the
       // encounter. Each is a copy, so the ids set below don't overwrite each other.
       Encounter first_encounter = new Encounter("No Name", temp_npc_list);
       first_encounter.setEncounterName("Encounter 1");
       temp_npc_list.add(copyNPC(gm_selected.getNpcs_list().get(2)));
       temp_npc_list.add(copyNPC(gm_selected.getNpcs_list().get(2)));
       temp_npc_list.add(copyNPC(gm_selected.getNpcs_list().get(2)));
       for (NPC npc : temp_npc_list) {
           // A fresh UUID per entry, so the three copies of one NPC can be told apart.
           npc.setUnique_character_id(UUID.randomUUID().toString());
       }
       first_encounter.setNpcs_in_encounter(temp_npc_list);

       ArrayList<NPC> temp_npc_list_2 = new ArrayList<>();
       Encounter second_encounter = new Encounter("No Name", temp_npc_list_2);
       second_encounter.setEncounterName("Encounter 2");
       temp_npc_list_2.add(copyNPC(gm_selected.getNpcs_list().get(1)));
       temp_npc_list_2.add(copyNPC(gm_selected.getNpcs_list().get(1)));
       temp_npc_list_2.add(copyNPC(gm_selected.getNpcs_list().get(1)));
       for (NPC npc : temp_npc_list_2) {
           npc.setUnique_character_id(UUID.randomUUID().toString());
       }
       second_encounter.setNpcs_in_encounter(temp_npc_list_2);

       ArrayList<NPC> temp_npc_list_3 = new ArrayList<>();
       Encounter third_encounter = new Encounter("No Name", temp_npc_list_3);
       third_encounter.setEncounterName("Encounter 3");
       temp_npc_list_3.add(copyNPC(gm_selected.getNpcs_list().get(0)));
       temp_npc_list_3.add(copyNPC(gm_selected.getNpcs_list().get(1)));
       temp_npc_list_3.add(copyNPC(gm_selected.getNpcs_list().get(2)));
       for (NPC npc : temp_npc_list_3) {
           npc.setUnique_character_id(UUID.randomUUID().toString());
       }
       third_encounter.setNpcs_in_encounter(temp_npc_list_3);

       temp_encounter_list.add(first_encounter);
       temp_encounter_list.add(second_encounter);
       temp_encounter_list.add(third_encounter);
       // Sorted by name; "Encounter 1" to "Encounter 3" keep their order.
       Collections.sort(temp_encounter_list, new Comparator<Encounter>() {
           @Override
           public int compare(Encounter first_encounter, Encounter second_encounter) {
               return first_encounter.getEncounterName().compareToIgnoreCase(second_encounter.getEncounterName());
           }
       });
       return temp_encounter_list;
    }

    /**
     * A separate copy of the NPC, so that each entry of an example encounter keeps its own id.
     */
    private NPC copyNPC(NPC npc) {
        Gson gson = new Gson();
        // Serialising and parsing back makes new objects for every field Gson writes, nested lists
        // included, so the copy shares none of them with the source.
        return gson.fromJson(gson.toJson(npc), NPC.class);
    }

    private void showToast(String toastText)
    {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Splits on every 4000 characters, recursing on the rest. Example: 9000 characters are logged
     * as 4000, 4000 and 1000.
     */
    private void largeLog(String content) {
        if (content.length() > 4000) {
            //Log lines have a length limit, so long messages are written in chunks
            Log.d(TAG, content.substring(0, 4000));
            largeLog(content.substring(4000));
        } else {
            Log.d(TAG, content);
        }
    }

    /**
     * Sends the whole GM as one JSON message; the parameter has the same name as the static field
     * and hides it here.
     */
    private void selectGMData(GM gm_selected) {
        Gson gson = new Gson();
        String jsonArray = gson.toJson(gm_selected);
        MainActivity.mBluetoothConnection.write(jsonArray.getBytes());
    }

    /**
     * Both buttons have empty handlers, so either one only closes the dialog.
     */
    public void AlertBox( String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
