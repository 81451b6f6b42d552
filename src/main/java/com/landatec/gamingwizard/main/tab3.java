/*
 * Runs the player's action tab: one button for each attack string in the static
 * PlayerCharacterSheet.attack_buttons list, plus move, place and end-turn buttons. Tapping an
 * attack rolls its dice and adds the ability and proficiency modifiers from PlayerCharacterSheet.
 * In offline mode it shows the total; online, on the player's turn, it sends the total as a JSON
 * message over MainActivity.mBluetoothConnection, and the move, place and end-turn buttons follow
 * the same offline and turn checks. NewAttackDialog and SpeedDialog report back through
 * makeNewAttack and makeSpeed, which update the shared character data and the views.
 */
package com.landatec.gamingwizard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landatec.gamingwizard.MainActivity;
import com.landatec.gamingwizard.NewAttackDialog;
import com.landatec.gamingwizard.PlayerCharacterSheet;
import com.landatec.gamingwizard.R;
import com.landatec.gamingwizard.SpeedDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class tab3 extends Fragment implements NewAttackDialog.NewAttackDialogListener, SpeedDialog.SpeedDialogListener {

    private static final String TAG = "tab3";

    /**
     * move_character is kept as a field because makeSpeed relabels it; the other two are used only
     * inside onCreateView.
     */
    Button move_character, place_character, end_turn_player;
    /**
     * Holds one button per attack string; updatePlayerAttacks rebuilds it.
     */
    LinearLayout linear_layout_attacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_3_action, container, false);

        linear_layout_attacks = view.findViewById(R.id.linear_layout_attacks);

        // Runs before the buttons below are wired up; it needs only linear_layout_attacks, found
        // just above.
        updatePlayerAttacks();

        move_character = view.findViewById(R.id.move_character);
        // The label reflects the stored speed, e.g. "Move 30ft."; makeSpeed rewrites it after the
        // speed dialog returns.
        move_character.setText("Move " + PlayerCharacterSheet.character_speed + "ft.");
        move_character.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the speed is shown; online, a move request is sent and nothing
                // changes on this device.
                if (MainActivity.offline_mode){
                    Toast.makeText(getActivity(), "Character Speed is " + PlayerCharacterSheet.character_speed + "ft.", Toast.LENGTH_SHORT).show();
                } else {
                    if (PlayerCharacterSheet.character_turn) {

                        // The message carries the action, the speed, the current grid coordinates,
                        // the device id and the character id.
                        JSONObject jsonObject = new JSONObject(); // action, speed and position
                        try {
                            jsonObject.put("action", "Move Character");
                            jsonObject.put("speed", PlayerCharacterSheet.character_speed);
                            jsonObject.put("character_x_coordinate", PlayerCharacterSheet.character_x_coordinate);
                            jsonObject.put("character_y_coordinate", PlayerCharacterSheet.character_y_coordinate);
                            jsonObject.put("bluetooth_id", MainActivity.android_id); //probably should be an interface
                            jsonObject.put("unique_character_id", PlayerCharacterSheet.unique_character_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String json_object_string = jsonObject.toString();

                        // getBytes() encodes the JSON text with the platform's default charset.
                        MainActivity.mBluetoothConnection.write(json_object_string.getBytes());

                    } else {
                        Toast.makeText(getActivity(), "It is not your turn", Toast.LENGTH_SHORT).show();
                    } //end of character turn if/else
                }
            }
        }); //end of move button
        move_character.setLongClickable(true);
        // A long press opens SpeedDialog to change the speed; it sits outside the offline and turn
        // checks, so it works in either mode.
        move_character.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openSpeedDialog();
                return true;
            }
        });



        place_character = view.findViewById(R.id.place_character);
        place_character.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.offline_mode){
                    Toast.makeText(getActivity(), "This will not do anything in offline mode", Toast.LENGTH_SHORT).show();
                } else{
                    if (PlayerCharacterSheet.character_turn) {

                        JSONObject jsonObject = new JSONObject(); // action and position
                        try {
                            // Unlike the move message, "MoveXY" carries no speed, only the
                            // position and the ids.
                            jsonObject.put("action", "MoveXY");
                            jsonObject.put("character", "Player");
                            jsonObject.put("character_x_coordinate", PlayerCharacterSheet.character_x_coordinate);
                            jsonObject.put("character_y_coordinate", PlayerCharacterSheet.character_y_coordinate);
                            jsonObject.put("bluetooth_id", MainActivity.android_id);
                            jsonObject.put("unique_character_id", PlayerCharacterSheet.unique_character_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String json_object_string = jsonObject.toString();

                        MainActivity.mBluetoothConnection.write(json_object_string.getBytes());

                    } else {
                        Toast.makeText(getActivity(), "It is not your turn", Toast.LENGTH_SHORT).show();
                    } //end of character turn if/else
                }
            }
        });

        end_turn_player = view.findViewById(R.id.end_turn_player);
        end_turn_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.offline_mode){
                    Toast.makeText(getActivity(), "This will not do anything in offline mode", Toast.LENGTH_SHORT).show();
                } else{
                    if (PlayerCharacterSheet.character_turn){
                        //Ending the Turn
                        PlayerCharacterSheet.character_turn = false;
                        Toast.makeText(getActivity(), "Turn ended", Toast.LENGTH_SHORT).show();

                        //Ending JSON Turn
                        JSONObject jsonObject = new JSONObject(); // action and ids
                        try {
                            jsonObject.put("action", "Character End Turn");
                            jsonObject.put("bluetooth_id", MainActivity.android_id);
                            jsonObject.put("unique_character_id", PlayerCharacterSheet.unique_character_id);                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String json_object_string = jsonObject.toString();

                        MainActivity.mBluetoothConnection.write(json_object_string.getBytes());

                    } else {
                        Toast.makeText(getActivity(), "It is not your turn", Toast.LENGTH_SHORT).show();
                    } //end of characters turn if/else
                }
            }
        }); //end of end turn button

        Button new_attack_button = view.findViewById(R.id.new_attack_button);
        new_attack_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewAttackDialog();
            }
        });

        return view;
    } //end of onCreateView

    /**
     * Same in-place LinkedHashSet deduplication as tab2gm.removeDuplicates: first copies are kept
     * in order, and the passed list itself is changed and returned.
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Create a new LinkedHashSet
        Set<String> set = new LinkedHashSet<>();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    } //end of removeDuplicates

    /**
     * Rebuilds every attack button from PlayerCharacterSheet.attack_buttons. The shared list
     * itself is deduplicated and sorted case-insensitively first, so the stored order changes, not
     * just the display. Each string has seven fields joined by ", ": name, dice count, dice sides,
     * damage type, range, proficient flag and ability mod, in the order makeNewAttack writes them.
     */
    private void updatePlayerAttacks(){
        if (linear_layout_attacks.getChildCount() > 0)
            linear_layout_attacks.removeAllViews();

        //I will just blindly remove duplicates to make sure that there are no duplicates
        removeDuplicates(PlayerCharacterSheet.attack_buttons);
        //Updating the attack list
        Collections.sort(PlayerCharacterSheet.attack_buttons, String.CASE_INSENSITIVE_ORDER); //sorting by weapon name
        for (String each_weapon: PlayerCharacterSheet.attack_buttons){
            Button new_player_attack = new Button(getActivity());
            new_player_attack.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            new_player_attack.setTag(each_weapon);
            String[] attack_stats = each_weapon.split(", "); //wasn't sure how to pass a String array to the text inside from resource folder, so I did this
            String weapon_attack_text;
            // Proficient attacks label their mods with ", Prof". For example, "Dagger, 1, 4,
            // piercing, 20, true, dex" shows "Dagger  1d4  piercing", then "Added Mods: dex,
            // Prof", then "Range: 20ft.".
            if (attack_stats[5].equalsIgnoreCase("true")) {
                weapon_attack_text = attack_stats[0] + "  " + attack_stats[1] + "d" + attack_stats[2] + "  " + attack_stats[3] + "\nAdded Mods: " + attack_stats[6] + ", Prof" + "\nRange: " + attack_stats[4] + "ft.";
            } else {
                weapon_attack_text = attack_stats[0] + "  " + attack_stats[1] + "d" + attack_stats[2] + "  " + attack_stats[3] + "\nAdded Mod: " + attack_stats[6] + "\nRange: " + attack_stats[4] + "ft.";
            }
            new_player_attack.setText(weapon_attack_text);

            new_player_attack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object weapon_tag = v.getTag();
                    // The tag holds the whole attack string, so the stats are parsed again on each
                    // tap instead of being taken from the loop.
                    String[] attack_stats = ((String) weapon_tag).split(", "); //wasn't sure how to pass a String array to the text inside from resource folder, so I did this
                    Random dice_roll = new Random();
                    int weapon_roll = 0;
                    // Rolls dice-count dice, each from 1 to dice-sides inclusive, because nextInt
                    // returns 0 to sides - 1. Sides must be at least 1, or nextInt throws
                    // IllegalArgumentException; a count of 0 gives a roll of 0.
                    for (int x = 0; x < Integer.parseInt(attack_stats[1]); x++){
                        int random_dice = 1 + dice_roll.nextInt(Integer.parseInt(attack_stats[2])); //to make sure # matches with sizes
                        weapon_roll += random_dice;
                    }
                    //Getting the damage roll plus modifiers
                    int weapon_roll_plus_mods = weapon_roll + getDamageMods(attack_stats[5], attack_stats[6]);
                    // A negative ability modifier can push the total below zero, e.g. 1d4 rolling
                    // 1 with -3 gives -2; the total is held at 0 damage.
                    if (weapon_roll_plus_mods < 0){
                        weapon_roll_plus_mods = 0;
                    }
                    if (MainActivity.offline_mode){
                        Toast.makeText(getActivity(), "You deal " + weapon_roll_plus_mods + " " + attack_stats[3] + " damage", Toast.LENGTH_SHORT).show();
                    } else{
                        // Online, the dice are rolled even when it is not the player's turn, but
                        // the total is shown and sent only on their turn.
                        if (PlayerCharacterSheet.character_turn) {
                            //Sending it over the Bluetooth connection
                            Toast.makeText(getActivity(), "You will deal " + weapon_roll_plus_mods + " " + attack_stats[3] + " damage", Toast.LENGTH_SHORT).show();

                            JSONObject jsonObject = new JSONObject(); // action, damage and position
                            try {
                                jsonObject.put("action", "attack");
                                jsonObject.put("damage_roll", weapon_roll_plus_mods); //damage roll including modifiers
                                jsonObject.put("damage_type", attack_stats[3]);
                                // Range is parsed into an int, so the message carries it as a
                                // number rather than text.
                                jsonObject.put("range", Integer.parseInt(attack_stats[4]));
                                jsonObject.put("character_x_coordinate", PlayerCharacterSheet.character_x_coordinate);
                                jsonObject.put("character_y_coordinate", PlayerCharacterSheet.character_y_coordinate);
                                jsonObject.put("bluetooth_id", MainActivity.android_id); //probably should be an interface
                                jsonObject.put("unique_character_id", PlayerCharacterSheet.unique_character_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String json_object_string = jsonObject.toString();

                            MainActivity.mBluetoothConnection.write(json_object_string.getBytes());

                        } else {
                            Toast.makeText(getActivity(), "It is not your turn", Toast.LENGTH_SHORT).show();
                        } //end of if/else for character turns
                    }
                } //end of onclick
            });

            new_player_attack.setLongClickable(true);
            new_player_attack.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // remove(Object) drops the first equal string. That is the only copy, because
                    // the list was deduplicated when these buttons were built, and every addition
                    // through makeNewAttack rebuilds and deduplicates again.
                    Object tag = v.getTag();
                    PlayerCharacterSheet.attack_buttons.remove(tag);
                    // findViewWithTag checks the view itself first, so this lookup resolves to the
                    // long-pressed button v.
                    Button delete_tag_attack = v.findViewWithTag(tag);
                    linear_layout_attacks.removeView(delete_tag_attack);
                    // No rebuild follows; the other buttons stay as drawn.
                    Toast.makeText(getActivity(), "Attack Deleted", Toast.LENGTH_SHORT).show();

                    return true;
                } //end of onLongClick
            }); //end of longclick listener
            linear_layout_attacks.addView(new_player_attack);
        }
    }

    /**
     * Returns the damage bonus for an attack: the named ability's modifier, plus
     * character_proficiency when the flag string is "true" (case ignored). Mod names are matched
     * case-insensitively, and any other name adds nothing even for a proficient attack, so the
     * result is 0. Example: proficient "dex" with proficiency 2 and DEX mod 3 returns 5; the same
     * attack without proficiency returns 3.
     */
    private int getDamageMods(String attackIsProficient, String attackMod){
        int character_modifier = 0;
        if (attackIsProficient.equalsIgnoreCase("true")){
            if (attackMod.equalsIgnoreCase("str")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_str_mod;
            } else if (attackMod.equalsIgnoreCase("dex")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_dex_mod;
            } else if (attackMod.equalsIgnoreCase("con")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_con_mod;
            } else if (attackMod.equalsIgnoreCase("int")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_int_mod;
            } else if (attackMod.equalsIgnoreCase("wis")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_wis_mod;
            } else if (attackMod.equalsIgnoreCase("cha")){
                character_modifier += PlayerCharacterSheet.character_proficiency + PlayerCharacterSheet.character_cha_mod;
            }
        } else {
            if (attackMod.equalsIgnoreCase("str")){
                character_modifier += PlayerCharacterSheet.character_str_mod;
            } else if (attackMod.equalsIgnoreCase("dex")){
                character_modifier += PlayerCharacterSheet.character_dex_mod;
            } else if (attackMod.equalsIgnoreCase("con")){
                character_modifier += PlayerCharacterSheet.character_con_mod;
            } else if (attackMod.equalsIgnoreCase("int")){
                character_modifier += PlayerCharacterSheet.character_int_mod;
            } else if (attackMod.equalsIgnoreCase("wis")){
                character_modifier += PlayerCharacterSheet.character_wis_mod;
            } else if (attackMod.equalsIgnoreCase("cha")){
                character_modifier += PlayerCharacterSheet.character_cha_mod;
            }
        }
        return character_modifier;
    }

    /**
     * Shows SpeedDialog with this fragment as its target (request code 1); the chosen value comes
     * back through makeSpeed.
     */
    public void openSpeedDialog(){
        SpeedDialog speedDialog = new SpeedDialog();
        speedDialog.show(getFragmentManager(), "speed_dialog");
        speedDialog.setTargetFragment(tab3.this, 1);
    }

    /**
     * Shows NewAttackDialog with this fragment as its target; the entered attack comes back
     * through makeNewAttack.
     */
    public void openNewAttackDialog(){
        NewAttackDialog newAttackDialog = new NewAttackDialog();
        newAttackDialog.show(getFragmentManager(), "new_attack_dialog");
        newAttackDialog.setTargetFragment(tab3.this, 1);
    }

    /**
     * Appends the dialog's attack as a seven-field string, e.g. "Dagger, 1, 4, piercing, 20, true,
     * dex", then rebuilds the buttons, which also drops an exact duplicate and sorts the new
     * attack into place. No field may contain ", ", because updatePlayerAttacks and the click
     * handler split on it.
     */
    @Override
    public void makeNewAttack(String weapon_name, int dice_count, int dice_sides, String damage_type, int range, boolean proficient, String ability_mod) {
        PlayerCharacterSheet.attack_buttons.add(weapon_name + ", " + dice_count + ", " + dice_sides + ", " + damage_type + ", " + range + ", " + proficient + ", " + ability_mod); //Adding the new attack
        updatePlayerAttacks();
    }

    /**
     * Stores the dialog's speed as its absolute value rounded up to a multiple of 5: 23 becomes
     * 25, 30 stays 30, -12 becomes 15 (12 / 5 = 2.4, ceil gives 3, times 5), and 0 stays 0.
     */
    @Override
    public void makeSpeed(int speed_value) {
        // Dividing by 5.0 keeps the fraction; integer division would turn 23 / 5 into 4, and ceil
        // could then not round up.
        int speed = (int) (5*Math.ceil(Math.abs(speed_value/5.0)));

        PlayerCharacterSheet.character_speed = speed; //rounded up to the nearest multiple of 5
        // move_character is assigned only in onCreateView, so this line relies on the view having
        // been created.
        move_character.setText("Move " + PlayerCharacterSheet.character_speed + "ft.");
    }
}
