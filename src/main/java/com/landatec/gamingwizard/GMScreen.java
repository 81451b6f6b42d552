/*
 * Runs the game master's play screen. onCreate empties the static lists, then rebuilds them and
 * the selected encounter as fresh NPC and Encounter objects copied from
 * DisplayCharactersList.gm_selected, sorted by name, and restores the turn, round and info texts.
 * The four tab fragments work on these static fields. Online, a local broadcast receiver joins
 * incoming Bluetooth text into whole JSON messages and acts on each message's "action": it can
 * replace players, move a character, announce damage, forward an end of turn, or send the GM state
 * back. makeGMData turns the static state and tab4gm's text fields into a GM. That GM is written
 * to Bluetooth on request, or to shared preferences in onPause when offline.
 */
package com.landatec.gamingwizard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.landatec.gamingwizard.main.tab1gm;
import com.landatec.gamingwizard.main.tab2gm;
import com.landatec.gamingwizard.main.tab3gm;
import com.landatec.gamingwizard.main.tab4gm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GMScreen extends AppCompatActivity {

    private static final String TAG = "GMScreen";
    private ViewPager viewpagergm;
    public PageAdapter mpageradaptergm;
    private TabLayout tablayout_gmscreen;
    public static String action; //current GM action, reset when the screen opens

    //GM EDITABLE DATA START
    public static ArrayList<String> maps_list = new ArrayList<String>();
    /**
     * makeGMData overwrites indexes 0 to 6 of this list by position, so it must hold at least
     * seven entries loaded from the save, or set throws IndexOutOfBoundsException.
     */
    public static ArrayList<String> info_tab_gm = new ArrayList<String>();
    /**
     * These lists are static and outlive a single activity instance, which is why onCreate clears
     * them before refilling.
     */
    public static ArrayList<NPC> npcs_list = new ArrayList<NPC>();
    public static ArrayList<NPC> players_list = new ArrayList<NPC>();
    public static ArrayList<Encounter> encounters_list = new ArrayList<Encounter>();
    //GM EDITABLE DATA END

    //GM GAME DATA START
    public static Integer turn_number = 0;
    public static Integer round_number = 0;
    public static Encounter encounter_selected;
    /**
     * Only its action is touched here, set to "Update Turn List" each time the screen opens.
     */
    public static TurnList turn_order_list = new TurnList("", null);
    //GM GAME DATA END


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmscreen);
        mpageradaptergm = new PageAdapter(getSupportFragmentManager());
        viewpagergm = findViewById(R.id.viewpagergm);
        setupViewPager(viewpagergm);
        tablayout_gmscreen = findViewById(R.id.tablayout_gmscreen);
        // This runs after setupViewPager has given the pager its adapter, so the tabs follow the
        // four pages added there.
        tablayout_gmscreen.setupWithViewPager(viewpagergm);

        // Without these clears, reopening the screen would append a second copy of every saved
        // entry to the static lists.
        GMScreen.action = null;
        GMScreen.maps_list.clear();
        GMScreen.info_tab_gm.clear();
        GMScreen.npcs_list.clear();
        GMScreen.players_list.clear();
        GMScreen.encounters_list.clear();
        turn_order_list.setAction("Update Turn List");

        //Creating duplicates of the NPCs List from DisplayCharactersList to pass in info for playing
        for (NPC o: DisplayCharactersList.gm_selected.getNpcs_list()){
            ArrayList<String> new_npc_attack_buttons = new ArrayList<String>();
            // The constructor values are placeholders that the setters below replace.
            NPC new_npc = new NPC("No Name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new_npc_attack_buttons, false, 0, false, "", 0, 0);
            new_npc.setName(o.getName());
            new_npc.setHp(o.getHp());
            new_npc.setCurrent_hp(o.getCurrent_hp());
            new_npc.setAc(o.getAc());
            new_npc.setSpeed(o.getSpeed());
            new_npc.setStr_score(o.getStr_score());
            new_npc.setDex_score(o.getDex_score());
            new_npc.setCon_score(o.getCon_score());
            new_npc.setInt_score(o.getInt_score());
            new_npc.setWis_score(o.getWis_score());
            new_npc.setCha_score(o.getCha_score());
            new_npc.setChallenge_score(o.getChallenge_score());
            new_npc.setExp_given(o.getExp_given());
            // This fills the same list that was passed to the constructor, so the setter after the
            // loop stores that list again.
            for (String i: o.getNpc_attack_buttons()){
                new_npc_attack_buttons.add(i);
            }
            new_npc.setNpc_attack_buttons(new_npc_attack_buttons);
            new_npc.setPlayer(false); //used to flip it to NPC
            new_npc.setInitiative(0);
            new_npc.setTurn(false);
            GMScreen.npcs_list.add(new_npc);
            //sorts the NPC array alphabetically
            Comparator<NPC> sort_names = new Comparator<NPC>() {
                @Override
                public int compare(NPC o1, NPC o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            };
            // Sorting inside the loop reorders the list after each add. The final order is the
            // same as one sort after the loop.
            Collections.sort(npcs_list, sort_names);
        }
        //Creating duplicates of the Players List from DisplayCharactersList to pass in info for playing
        for (NPC o: DisplayCharactersList.gm_selected.getPlayers_list()){
            ArrayList<String> new_player_attack_buttons = new ArrayList<String>();
            NPC new_player = new NPC("No Name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new_player_attack_buttons, false, 0, false, "", 0, 0);
            new_player.setName(o.getName());
            new_player.setHp(o.getHp());
            new_player.setCurrent_hp(o.getCurrent_hp());
            new_player.setAc(o.getAc());
            new_player.setSpeed(o.getSpeed());
            new_player.setStr_score(o.getStr_score());
            new_player.setDex_score(o.getDex_score());
            new_player.setCon_score(o.getCon_score());
            new_player.setInt_score(o.getInt_score());
            new_player.setWis_score(o.getWis_score());
            new_player.setCha_score(o.getCha_score());
            new_player.setChallenge_score(o.getChallenge_score());
            new_player.setExp_given(o.getExp_given());
            for (String i: o.getNpc_attack_buttons()){
                new_player_attack_buttons.add(i);
            }
            new_player.setNpc_attack_buttons(new_player_attack_buttons);
            new_player.setPlayer(true);
            new_player.setInitiative(0);
            new_player.setTurn(false);
            new_player.setUnique_character_id(o.getUnique_character_id());
            GMScreen.players_list.add(new_player);
        }
        //sorts the Players array alphabetically
        Comparator<NPC> sort_player_names = new Comparator<NPC>() {
            @Override
            public int compare(NPC o1, NPC o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        };
        Collections.sort(players_list, sort_player_names);

        //Making Encounters List
        //Creating duplicates of the Encounters List from DisplayCharactersList to pass in info for playing
        for (Encounter i: DisplayCharactersList.gm_selected.getEncounters_list()){
            ArrayList<NPC> temp_npcs_list = new ArrayList<NPC>();
            Encounter new_encounter = new Encounter("No Encounter Name", temp_npcs_list);
            new_encounter.setEncounterName(i.getEncounterName());
            //Making Encounters NPC List
            for (NPC z: i.getNpcs_in_encounter()){
                ArrayList<String> new_npc_attack_buttons = new ArrayList<String>();
                NPC new_npc = new NPC("No Name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new_npc_attack_buttons, false, 0, false, "", 0, 0);
                new_npc.setName(z.getName());
                new_npc.setHp(z.getHp());
                new_npc.setCurrent_hp(z.getCurrent_hp());
                new_npc.setAc(z.getAc());
                new_npc.setSpeed(z.getSpeed());
                new_npc.setStr_score(z.getStr_score());
                new_npc.setDex_score(z.getDex_score());
                new_npc.setCon_score(z.getCon_score());
                new_npc.setInt_score(z.getInt_score());
                new_npc.setWis_score(z.getWis_score());
                new_npc.setCha_score(z.getCha_score());
                new_npc.setChallenge_score(z.getChallenge_score());
                new_npc.setExp_given(z.getExp_given());
                for (String a: z.getNpc_attack_buttons()){
                    new_npc_attack_buttons.add(a);
                }
                new_npc.setNpc_attack_buttons(new_npc_attack_buttons);
                new_npc.setPlayer(z.isPlayer());
                new_npc.setInitiative(z.getInitiative());
                new_npc.setTurn(z.isTurn());
                new_npc.setUnique_character_id(z.getUnique_character_id());
                new_npc.setCharacter_x_coordinate(z.getCharacter_x_coordinate());
                new_npc.setCharacter_y_coordinate(z.getCharacter_y_coordinate());
                temp_npcs_list.add(new_npc);
            }
            new_encounter.setNpcs_in_encounter(temp_npcs_list);
            GMScreen.encounters_list.add(new_encounter);
        }
        //sorts the Encounter array alphabetically
        Comparator<Encounter> sort_encounter_names = new Comparator<Encounter>() {
            @Override
            public int compare(Encounter o1, Encounter o2) {
                return o1.getEncounterName().compareToIgnoreCase(o2.getEncounterName());
            }
        };
        // Encounters are ordered case-insensitively by name, for example "ambush" before "Bridge".
        Collections.sort(encounters_list, sort_encounter_names);

        //Getting GM DATA from file SAVE info
        turn_number = DisplayCharactersList.gm_selected.getTurn_number(); //used to save current turn number

        round_number = DisplayCharactersList.gm_selected.getRound_number(); //used to save current round number

        ArrayList<NPC> temp_npcs_in_encounter = new ArrayList<NPC>();
        encounter_selected = new Encounter("No Selected Encounter", temp_npcs_in_encounter);
        // This needs gm_selected to carry a non-null selected encounter, or a NullPointerException
        // stops onCreate.
        encounter_selected.setEncounterName(DisplayCharactersList.gm_selected.getEncounter_selected().getEncounterName());
        //getting current encounter npcs list
        // Making Encounters NPC List
        ArrayList<NPC> encounter_selected_npcs_tempList = new ArrayList<NPC>();
        // These are separate objects from the matching entries in encounters_list. Later position
        // updates change only encounter_selected, not the encounter list.
        for (NPC z: DisplayCharactersList.gm_selected.getEncounter_selected().getNpcs_in_encounter()){
            ArrayList<String> new_npc_attack_buttons = new ArrayList<String>();
            NPC new_npc = new NPC("No Name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new_npc_attack_buttons, false, 0, false, "", 0, 0);
            new_npc.setName(z.getName());
            new_npc.setHp(z.getHp());
            new_npc.setCurrent_hp(z.getCurrent_hp());
            new_npc.setAc(z.getAc());
            new_npc.setSpeed(z.getSpeed());
            new_npc.setStr_score(z.getStr_score());
            new_npc.setDex_score(z.getDex_score());
            new_npc.setCon_score(z.getCon_score());
            new_npc.setInt_score(z.getInt_score());
            new_npc.setWis_score(z.getWis_score());
            new_npc.setCha_score(z.getCha_score());
            new_npc.setChallenge_score(z.getChallenge_score());
            new_npc.setExp_given(z.getExp_given());
            for (String a: z.getNpc_attack_buttons()){
                new_npc_attack_buttons.add(a);
            }
            new_npc.setNpc_attack_buttons(new_npc_attack_buttons);
            new_npc.setPlayer(z.isPlayer());
            new_npc.setInitiative(z.getInitiative());
            new_npc.setTurn(z.isTurn());
            new_npc.setUnique_character_id(z.getUnique_character_id());
            new_npc.setCharacter_x_coordinate(z.getCharacter_x_coordinate());
            new_npc.setCharacter_y_coordinate(z.getCharacter_y_coordinate());
            encounter_selected_npcs_tempList.add(new_npc);
        }

        encounter_selected.setNpcs_in_encounter(encounter_selected_npcs_tempList);

        //Getting Info Tab
        for (String i: DisplayCharactersList.gm_selected.getInfo_tab_gm()){
            info_tab_gm.add(i);
        }

        // Offline there is no Bluetooth peer, so no message receiver is registered.
        if (!MainActivity.offline_mode) {
            LocalBroadcastManager.getInstance(GMScreen.this).registerReceiver(mReceiver, new IntentFilter("incomingMessage"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Holds text across broadcasts, because one JSON message can arrive split over several reads,
     * or several messages can arrive in one read.
     */
    String total_json = ""; //used to combine all the Json Packets back together
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String text = intent.getStringExtra("theMessage");
                Log.d(TAG, "GMScreen: " + text);

                Gson gson = new Gson();
                total_json = total_json + text;
                // A negative result means the buffer does not yet hold a whole message. Otherwise
                // it is the length of the first complete message. For example, with "{A}{B"
                // buffered, "{A}" is handled and "{B" waits for more text.
                int length = BluetoothConnectionService.wholeJsonLength(total_json);
                if (length < 0) {
                    return; //waits for the rest of the message
                }
                String whole_json = total_json.substring(0, length);
                total_json = total_json.substring(length); //keeps only what follows the message, even if it is malformed
                try {
                    JsonObject jsonObject = gson.fromJson(whole_json, JsonObject.class);
                    Log.d(TAG, "Total Json: " + jsonObject.toString());
                    // A message with no "action" member throws a NullPointerException here. The
                    // outer catch handles it, and the rest of the buffer is kept.
                    String action = jsonObject.get("action").getAsString();

                    //Player List Request
                    if (action.equalsIgnoreCase("Player List")) {
                        //replacing current player list
                        ArrayList<Player> temp_player_list = gson.fromJson(jsonObject.get("players").getAsJsonArray(), new TypeToken<ArrayList<Player>>(){}.getType());
                        DisplayCharactersList.player_list.clear();
                        DisplayCharactersList.player_list.addAll(temp_player_list); //new player list send off to players

                        // The play list of players is rebuilt from only each player's name and
                        // unique id; every stat stays at zero.
                        players_list.clear();
                        //one attack buttons list shared by all player entries
                        ArrayList<String> temp_array = new ArrayList<String>();
                        //Creating duplicates of the players List from DisplayCharactersList to pass in info for playing
                        for (Player i : DisplayCharactersList.player_list) {
                            //Making NPC using Players
                            NPC temp_player = new NPC("No Name", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, temp_array, false, 0, false, "nullID", 0, 0);
                            temp_player.setName(i.getCharacter_name());
                            temp_player.setPlayer(true); //used to flip it to player
                            temp_player.setUnique_character_id(i.getUnique_character_id());
                            //Adding NPC to the players list
                            players_list.add(temp_player);
                        }
                    }

                    //Character changed X Y coordinates
                    if (action.equalsIgnoreCase("Update Character XY")) {
                        // Every NPC in the selected encounter whose id matches without regard to
                        // case is moved. If no id matches, nothing changes.
                        String unique_character_id = jsonObject.get("unique_character_id").getAsString();
                        int character_x_coordinate = jsonObject.get("character_x_coordinate").getAsInt();
                        int character_y_coordinate = jsonObject.get("character_y_coordinate").getAsInt();
                        //found unique character id to update
                        for (NPC i: encounter_selected.getNpcs_in_encounter()){
                            if (i.getUnique_character_id().equalsIgnoreCase(unique_character_id)){
                                i.setCharacter_x_coordinate(character_x_coordinate);
                                i.setCharacter_y_coordinate(character_y_coordinate);
                            }
                        }
                    }

                    //Player Character has been attacked and has a damage roll
                    if (action.equalsIgnoreCase("Character has been attacked")) {
                        // Only a toast is shown; no HP value is changed here. The damage is read
                        // only once an id matches.
                        String unique_character_id = jsonObject.get("unique_character_id").getAsString();
                        //found unique character id to update
                        for (NPC i: encounter_selected.getNpcs_in_encounter()){
                            if (i.getUnique_character_id().equalsIgnoreCase(unique_character_id)){
                                int damage_roll = jsonObject.get("damage_roll").getAsInt();
                                Toast.makeText(context, i.getName() + " has been dealt " + damage_roll + " damage", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    //Used to end Player Character's Turn
                    if (action.equalsIgnoreCase("GM End Character Turn")) {
                        // The character's id is passed on as "theTurnUID" in an "updateTurns"
                        // local broadcast, for whatever listens for that action to advance the
                        // turn.
                        String unique_character_id = jsonObject.get("unique_character_id").getAsString();
                        //End Prev Player Turn and setup new turn
                        Intent local_intent = new Intent("updateTurns");
                        local_intent.putExtra("theTurnUID", unique_character_id);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(local_intent);
                    }

                    //Save requested: send the GM data
                    if (action.equalsIgnoreCase("Save Game GM Info")) {
                        // Sends the full GM state back over Bluetooth.
                        saveOnlineGMData();
                    }

                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "Not able to make JSON");
                    // The raw text is logged in pieces because it can be longer than one log line
                    // allows.
                    largeLog(whole_json);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            //a read that held more than one whole message: the next one is handled too
            if (BluetoothConnectionService.wholeJsonLength(total_json) >= 0) {
                onReceive(context, new Intent().putExtra("theMessage", ""));
            }
        }
    };

    /**
     * Because this does not call super, the system back button does not leave the GM screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Tab order is Game, NPC, Turn, Info. makeGMData relies on the Info tab (tab4gm) having
     * created its text fields.
     */
    private void setupViewPager(ViewPager viewPager) {
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addFragment(new tab1gm(), "Game");
        adapter.addFragment(new tab2gm(), "NPC");
        adapter.addFragment(new tab3gm(), "Turn");
        adapter.addFragment(new tab4gm(), "Info");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3); //keeps all four tabs created: the GM is saved from tab4gm's fields
    }

    /**
     * Shows a Yes/No dialog, and either button only closes it.
     */
    public void AlertBox(String title, String message){
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        //nothing happens
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which){
                        //nothing happens
                    }
                }).show();
    }

    /**
     * getBytes uses the platform default charset. The receiving side has to join chunks the same
     * way this screen does, since the JSON may arrive in several reads.
     */
    private void saveOnlineGMData() {
        //creating json of all the needed info for the player
        Gson gson = new Gson();
        String json = gson.toJson(makeGMData());
        MainActivity.mBluetoothConnection.write(json.getBytes());
    }

    //Offline the GM is kept on the phone, where DisplayCharactersList loads it
    @Override
    protected void onPause() {
        super.onPause();
        if (MainActivity.offline_mode) {
            SharedPreferences.Editor editor = getSharedPreferences("shared preferences", MODE_PRIVATE).edit();
            editor.putString("gm_offline", new Gson().toJson(makeGMData()));
            editor.apply();
        }
    }

    /**
     * Starts from a GM filled with placeholders, then sets the static lists into it by reference
     * and copies nothing. Gson serializes the result straight away in both callers, so the values
     * reflect this moment.
     */
    private GM makeGMData() {
        //GM Make
        ArrayList<NPC> temp_npcs_in_encounter = new ArrayList<NPC>();
        Encounter temp_encounter_selected = new Encounter("No Selected Encounter", temp_npcs_in_encounter);
        ArrayList<String> temp_maps_list = new ArrayList<String>();
        ArrayList<String> temp_info_tab_gm = new ArrayList<String>();
        ArrayList<NPC> temp_npcs_list = new ArrayList<NPC>();
        ArrayList<NPC> temp_players_list = new ArrayList<NPC>();
        ArrayList<Encounter> temp_encounters_list = new ArrayList<Encounter>();
        GM temp_gm = new GM("", "", 0, 0, temp_encounter_selected, temp_maps_list, temp_info_tab_gm, temp_npcs_list, temp_players_list, temp_encounters_list);

        //Filling the GM with the current game data
        temp_gm.setBluetooth_id(MainActivity.android_id);
        temp_gm.setAction("Save Game GM");
        temp_gm.setTurn_number(turn_number);
        temp_gm.setRound_number(round_number);
        temp_gm.setEncounters_list(encounters_list);
        temp_gm.setPlayers_list(players_list);
        temp_gm.setEncounter_selected(encounter_selected);

        //update all array text fields with what is on the screen
        GMScreen.info_tab_gm.set(0, tab4gm.locations_save_text.getText().toString());
        GMScreen.info_tab_gm.set(1, tab4gm.people_save_text.getText().toString());
        GMScreen.info_tab_gm.set(2, tab4gm.factions_save_text.getText().toString());
        GMScreen.info_tab_gm.set(3, tab4gm.quests_save_text.getText().toString());
        GMScreen.info_tab_gm.set(4, tab4gm.loot_save_text.getText().toString());
        GMScreen.info_tab_gm.set(5, tab4gm.notesgm_save_text.getText().toString());
        GMScreen.info_tab_gm.set(6, tab4gm.world_background_save_text.getText().toString());

        temp_gm.setInfo_tab_gm(info_tab_gm);
        temp_gm.setMaps_list(maps_list);
        temp_gm.setNpcs_list(npcs_list);
        return temp_gm;
    }

    /**
     * Splits the text into pieces of at most 4000 characters, one log call each. For example, 9000
     * characters are logged as 4000, 4000 and 1000.
     */
    private void largeLog(String content) {
        if (content.length() > 4000) {
            Log.d(TAG, content.substring(0, 4000));
            largeLog(content.substring(4000));
        } else {
            Log.d(TAG, content);
        }
    }
}
