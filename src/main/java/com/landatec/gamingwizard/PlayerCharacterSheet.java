/*
 * Shows one character across three tabs and keeps it in step with the PC. onCreate copies the
 * selected Player's race, class, level, mods, flags, speed, turn, position, id and attack list
 * into public statics, builds the tab pager and, online only, listens for PC messages. onPause
 * copies the statics back into the same Player, then saves it or sends it. The receiver joins
 * message pieces in total_json, splits off whole JSON objects, and is the one place here that
 * changes character_turn. Name, HP, AC and raw scores are not copied, so this screen leaves them
 * as they are.
 */
package com.landatec.gamingwizard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.landatec.gamingwizard.main.tab1;
import com.landatec.gamingwizard.main.tab2;
import com.landatec.gamingwizard.main.tab3;

import java.util.ArrayList;

/**
 * The player's character sheet. Its statics hold DisplayCharactersList.player_selected while the
 * sheet is open; the three tabs read and change them, and onPause puts them back.
 */
public class PlayerCharacterSheet extends AppCompatActivity {
    private static final String TAG = "PlayerCharacterSheet";
    /**
     * Plain statics shared with the tab fragments. Before onCreate runs they hold "", 0 or false,
     * and after a sheet closes they keep its last values.
     */
    public static String character_race = "";
    public static String character_class = "";
    public static int character_level;
    public static int character_proficiency;
    public static int character_str_mod;
    public static int character_dex_mod;
    public static int character_con_mod;
    public static int character_int_mod;
    public static int character_wis_mod;
    public static int character_cha_mod;
    public static boolean str_proficiency;
    public static boolean dex_proficiency;
    public static boolean con_proficiency;
    public static boolean int_proficiency;
    public static boolean wis_proficiency;
    public static boolean cha_proficiency;
    public static boolean acrobatics;
    public static boolean animal_handling;
    public static boolean arcana;
    public static boolean athletics;
    public static boolean deception;
    public static boolean history;
    public static boolean insight;
    public static boolean intimidation;
    public static boolean investigation;
    public static boolean medicine;
    public static boolean nature;
    public static boolean perception;
    public static boolean performance;
    public static boolean persuasion;
    public static boolean religion;
    public static boolean sleight_of_hand;
    public static boolean stealth;
    public static boolean survival;
    public static int character_speed;
    public static boolean character_turn;
    public static int character_x_coordinate;
    public static int character_y_coordinate;
    public static String unique_character_id;
    /**
     * Starts as an empty list, but onCreate replaces it with the player's own list, so the tabs
     * edit that Player's list directly.
     */
    public static ArrayList<String> attack_buttons = new ArrayList<>();

    /**
     * Holds text that has been read but not yet used. Pieces wait here until a whole object
     * closes, and whatever follows it stays for the next round.
     */
    String total_json = ""; //used to combine all the Json Packets back together

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_character_sheet);

        // DisplayCharactersList.player_selected must be set before this activity starts; onPause
        // writes back into the same object.
        Player player = DisplayCharactersList.player_selected;
        character_race = player.getCharacter_race();
        character_class = player.getCharacter_class();
        character_level = player.getCharacter_level();
        character_proficiency = player.getCharacter_proficiency();
        character_str_mod = player.getCharacter_str_mod();
        character_dex_mod = player.getCharacter_dex_mod();
        character_con_mod = player.getCharacter_con_mod();
        character_int_mod = player.getCharacter_int_mod();
        character_wis_mod = player.getCharacter_wis_mod();
        character_cha_mod = player.getCharacter_cha_mod();
        str_proficiency = player.isStr_proficiency();
        dex_proficiency = player.isDex_proficiency();
        con_proficiency = player.isCon_proficiency();
        int_proficiency = player.isInt_proficiency();
        wis_proficiency = player.isWis_proficiency();
        cha_proficiency = player.isCha_proficiency();
        acrobatics = player.isAcrobatics();
        animal_handling = player.isAnimal_handling();
        arcana = player.isArcana();
        athletics = player.isAthletics();
        deception = player.isDeception();
        history = player.isHistory();
        insight = player.isInsight();
        intimidation = player.isIntimidation();
        investigation = player.isInvestigation();
        medicine = player.isMedicine();
        nature = player.isNature();
        perception = player.isPerception();
        performance = player.isPerformance();
        persuasion = player.isPersuasion();
        religion = player.isReligion();
        sleight_of_hand = player.isSleight_of_hand();
        stealth = player.isStealth();
        survival = player.isSurvival();
        character_speed = player.getCharacter_speed();
        character_turn = player.isCharacter_turn();
        character_x_coordinate = player.getCharacter_x_coordinate();
        character_y_coordinate = player.getCharacter_y_coordinate();
        unique_character_id = player.getUnique_character_id();
        attack_buttons = player.getAttack_buttons();

        ViewPager viewpager_sheet = findViewById(R.id.viewpager_sheet);
        // The order of the tabs here fixes the pager positions: 0 is tab1, 1 is tab2 and 2 is
        // tab3.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addFragment(new tab1(), "Character");
        adapter.addFragment(new tab2(), "Saves");
        adapter.addFragment(new tab3(), "Action");
        viewpager_sheet.setAdapter(adapter);
        TabLayout tablayout_sheet = findViewById(R.id.tablayout_sheet);
        tablayout_sheet.setupWithViewPager(viewpager_sheet);

        // Offline there is no PC link, so no receiver is registered and character_turn keeps its
        // stored value.
        if (!MainActivity.offline_mode) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("incomingMessage"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops message handling once the screen is gone; onPause has already written the player
        // back by this point.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Only the PC's "Update Turn Order" matters here: the entry with this character's id tells
     * whether it is its turn, which tab3's online actions wait for.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String text = intent.getStringExtra("theMessage");
                Gson gson = new Gson();
                // A read may be cut anywhere, so each piece is appended before looking for a whole
                // object.
                total_json = total_json + text;
                // If the buffer holds {"action":"x"}{"ac, the first object closes at index 13, so
                // 14 comes back. The first 14 characters are then parsed, and {"ac waits for more.
                int length = BluetoothConnectionService.wholeJsonLength(total_json);
                if (length < 0) {
                    return; //waits for the rest of the message
                }
                String whole_json = total_json.substring(0, length);
                total_json = total_json.substring(length); //keeps only what follows the message, even if it is malformed
                try {
                    // Parsed as a generic object first so the action can be checked before mapping
                    // to a class. A syntax error lands in the inner catch and that message is
                    // dropped.
                    JsonObject jsonObject = gson.fromJson(whole_json, JsonObject.class);
                    // A message without an "action" key makes get return null, and the call on it
                    // throws into the outer catch.
                    String action = jsonObject.get("action").getAsString();
                    if (action.equalsIgnoreCase("Update Turn Order")) {
                        TurnList turn_list = gson.fromJson(jsonObject, TurnList.class);
                        // If several entries carry this character's id, the last one decides; with
                        // no match, character_turn is left unchanged.
                        for (TurnOrderCharacter turn_character : turn_list.getTurnOrderCharacters()) {
                            if (turn_character.getUnique_character_id().equalsIgnoreCase(unique_character_id)) {
                                character_turn = turn_character.isTurn();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "Not able to make JSON");
                }
            } catch (Exception e) {
                // Any other failure is printed and that message is lost; the buffer has already
                // moved past it.
                e.printStackTrace();
            }
            //a read that held more than one whole message: the next one is handled too
            if (BluetoothConnectionService.wholeJsonLength(total_json) >= 0) {
                // Re-enters with an empty piece so that the next whole object already in
                // total_json is handled, going one level deeper for each object in the buffer.
                onReceive(context, new Intent().putExtra("theMessage", ""));
            }
        }
    };

    /**
     * Puts the sheet's values back into the selected player; offline the list is saved too, so
     * the next load keeps the edits, and online the player goes to the PC as "Update Character".
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Writes back into the object onCreate read from, field by field in the same order. A
        // field added to the statics must be added both here and in onCreate.
        Player player = DisplayCharactersList.player_selected;
        player.setCharacter_race(character_race);
        player.setCharacter_class(character_class);
        player.setCharacter_level(character_level);
        player.setCharacter_proficiency(character_proficiency);
        player.setCharacter_str_mod(character_str_mod);
        player.setCharacter_dex_mod(character_dex_mod);
        player.setCharacter_con_mod(character_con_mod);
        player.setCharacter_int_mod(character_int_mod);
        player.setCharacter_wis_mod(character_wis_mod);
        player.setCharacter_cha_mod(character_cha_mod);
        player.setStr_proficiency(str_proficiency);
        player.setDex_proficiency(dex_proficiency);
        player.setCon_proficiency(con_proficiency);
        player.setInt_proficiency(int_proficiency);
        player.setWis_proficiency(wis_proficiency);
        player.setCha_proficiency(cha_proficiency);
        player.setAcrobatics(acrobatics);
        player.setAnimal_handling(animal_handling);
        player.setArcana(arcana);
        player.setAthletics(athletics);
        player.setDeception(deception);
        player.setHistory(history);
        player.setInsight(insight);
        player.setIntimidation(intimidation);
        player.setInvestigation(investigation);
        player.setMedicine(medicine);
        player.setNature(nature);
        player.setPerception(perception);
        player.setPerformance(performance);
        player.setPersuasion(persuasion);
        player.setReligion(religion);
        player.setSleight_of_hand(sleight_of_hand);
        player.setStealth(stealth);
        player.setSurvival(survival);
        player.setCharacter_speed(character_speed);
        player.setCharacter_turn(character_turn);
        player.setCharacter_x_coordinate(character_x_coordinate);
        player.setCharacter_y_coordinate(character_y_coordinate);
        player.setUnique_character_id(unique_character_id);
        player.setAttack_buttons(attack_buttons);
        // This runs on every pause, not only on leaving, so each pause saves the whole list
        // offline or sends one message online.
        if (MainActivity.offline_mode) {
            DisplayCharactersList.savePlayerList(this);
        } else {
            // The action is set right before serialising, so it goes out inside this JSON.
            player.setAction("Update Character");
            MainActivity.mBluetoothConnection.write(new Gson().toJson(player).getBytes());
        }
    }

    /**
     * Left empty, so the back key does not close the sheet.
     */
    @Override
    public void onBackPressed() {
    }
}
