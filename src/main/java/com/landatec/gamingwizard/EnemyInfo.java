/*
 * Shows and edits one enemy of the encounter held in GMScreen.encounter_selected, picked by the
 * index passed in the launching intent, and lets the game master act for it. onCreate reads that
 * index first, builds the attack buttons, fills the stat boxes and wires the Save, Move, Place,
 * End Turn and New Attack buttons. Every handler reads and writes the shared NPC object in place,
 * then calls tab3gm.adapter.notifyDataSetChanged so the encounter list shows the change. Attacks
 * live in the NPC's list as six-field strings, which are parsed again when drawn and clicked.
 * Unless MainActivity.offline_mode is set, actions also go out as JSON over
 * MainActivity.mBluetoothConnection.
 */
package com.landatec.gamingwizard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.landatec.gamingwizard.main.tab3gm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog's listener so NewEnemyAttackDialog can hand a finished attack back through
 * makeNewEnemyAttack.
 */
public class EnemyInfo extends AppCompatActivity implements NewEnemyAttackDialog.NewEnemyAttackDialogListener{
    private static final String TAG = "EnemyInfo";

    /**
     * Index into the selected encounter's NPC list. Every handler uses it to reach the same NPC
     * object, so edits here change the shared encounter directly.
     */
    Integer position;
    /**
     * Editable boxes for the enemy's name, current HP, AC, speed and six ability scores; Save
     * reads them back.
     */
    TextView enemy_name, enemy_hp_info, enemy_ac_info, enemy_speed_info, enemy_str_info, enemy_dex_info, enemy_con_info,
            enemy_int_info, enemy_wis_info, enemy_cha_info;
    /**
     * Container that refreshEnemyAttack empties and refills with one button per stored attack.
     */
    LinearLayout linear_enemy_info;
    Button save_changes_to_enemy, move_enemy_info, place_enemy_info, end_turn_enemy_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enemy_info_layout);
        Log.d(TAG, "onCreate: started.");

        // Must run before any line below, since they all index the NPC list with position.
        getIncomingIntent();

        // The container must be looked up before refreshEnemyAttack, which clears and fills it.
        linear_enemy_info = findViewById(R.id.linear_enemy_info);
        refreshEnemyAttack();

        enemy_name = findViewById(R.id.enemy_name);
        // Each box starts with the NPC's current value, and numbers are shown with
        // Integer.toString so Save can parse them back.
        enemy_name.setText(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getName());

        enemy_hp_info = findViewById(R.id.enemy_hp_info);
        enemy_hp_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCurrent_hp()));

        enemy_ac_info = findViewById(R.id.enemy_ac_info);
        enemy_ac_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getAc()));

        enemy_speed_info = findViewById(R.id.enemy_speed_info);
        enemy_speed_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getSpeed()));

        enemy_str_info = findViewById(R.id.enemy_str_info);
        enemy_str_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getStr_score()));

        enemy_dex_info = findViewById(R.id.enemy_dex_info);
        enemy_dex_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getDex_score()));

        enemy_con_info = findViewById(R.id.enemy_con_info);
        enemy_con_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCon_score()));

        enemy_int_info = findViewById(R.id.enemy_int_info);
        enemy_int_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getInt_score()));

        enemy_wis_info = findViewById(R.id.enemy_wis_info);
        enemy_wis_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getWis_score()));

        enemy_cha_info = findViewById(R.id.enemy_cha_info);
        enemy_cha_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCha_score()));

        save_changes_to_enemy = findViewById(R.id.save_changes_to_enemy);
        // Save copies every box into the NPC in a fixed order, name first and charisma last. It
        // then writes the stored values back into the boxes so they show the defaults and rounded
        // speed that were actually kept.
        save_changes_to_enemy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty fields fall back to defaults: "No Name", 0 HP, AC 10, speed 30 and a score
                    // of 8. Any other text goes through Integer.parseInt, so it must be a whole number
                    // or parseInt throws NumberFormatException, caught below.
                    if(enemy_name.getText().toString().equalsIgnoreCase("")) {
                        // A blank name is saved as "No Name", so this path never leaves the NPC
                        // with an empty name.
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setName("No Name");
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setName(enemy_name.getText().toString());
                    }

                    if(enemy_hp_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCurrent_hp(0);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCurrent_hp(Integer.parseInt(enemy_hp_info.getText().toString()));
                    }

                    if(enemy_ac_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setAc(10);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setAc(Integer.parseInt(enemy_ac_info.getText().toString()));
                    }

                    if(enemy_speed_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setSpeed(30);
                    } else {
                        // Round the speed up to the next multiple of 5 ft.
                        Integer temp = (int)(5 * Math.ceil(Math.abs(Integer.parseInt(enemy_speed_info.getText().toString())/5.0)));
                        // For example 32 becomes 5 * ceil(6.4) = 35, and because Math.abs drops
                        // the sign, -12 becomes 5 * ceil(2.4) = 15.
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setSpeed(temp);
                    }

                    if(enemy_str_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setStr_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setStr_score(Integer.parseInt(enemy_str_info.getText().toString()));
                    }

                    if(enemy_dex_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setDex_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setDex_score(Integer.parseInt(enemy_dex_info.getText().toString()));
                    }

                    if(enemy_con_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCon_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCon_score(Integer.parseInt(enemy_con_info.getText().toString()));
                    }

                    if(enemy_int_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setInt_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setInt_score(Integer.parseInt(enemy_int_info.getText().toString()));
                    }

                    if(enemy_wis_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setWis_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setWis_score(Integer.parseInt(enemy_wis_info.getText().toString()));
                    }

                    if(enemy_cha_info.getText().toString().equalsIgnoreCase("")) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCha_score(8);
                    } else {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setCha_score(Integer.parseInt(enemy_cha_info.getText().toString()));
                    }

                    // move_enemy_info is assigned later in onCreate, but clicks only arrive after
                    // onCreate returns, so the field is set by then. The label follows the newly
                    // saved speed.
                    move_enemy_info.setText("Move " + GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getSpeed() + "ft.");

                    enemy_name.setText(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getName());
                    enemy_hp_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCurrent_hp()));
                    enemy_ac_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getAc()));
                    enemy_speed_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getSpeed()));
                    enemy_str_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getStr_score()));
                    enemy_dex_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getDex_score()));
                    enemy_con_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCon_score()));
                    enemy_int_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getInt_score()));
                    enemy_wis_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getWis_score()));
                    enemy_cha_info.setText(Integer.toString(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCha_score()));
                    // The encounter list in the game master's tab holds these same NPC objects, so
                    // it only needs a redraw.
                    tab3gm.adapter.notifyDataSetChanged();

                    // The toast uses the name just saved, so a blank box reports "No Name".
                    Toast.makeText(EnemyInfo.this, "Changes Saved To " + GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getName(), Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    // A box held no whole number that fits an int: the fields after it are not saved.
                    Toast.makeText(EnemyInfo.this, "Not a valid number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        move_enemy_info = findViewById(R.id.move_enemy_info);
        // The label shows the stored speed, e.g. "Move 30ft.".
        move_enemy_info.setText("Move " + GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getSpeed() + "ft.");
        move_enemy_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving only does anything while this NPC holds the turn, which the End Turn
                // button passes along.
                if(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).isTurn() == true) {

                    Toast.makeText(EnemyInfo.this, "Move in game", Toast.LENGTH_SHORT).show();

                    // Offline, the toast is the only effect. Online, the move request also carries
                    // the speed and current coordinates with the device id and the NPC's unique
                    // id.
                    if(MainActivity.offline_mode == false) {
                        // If a put fails, the stack trace is printed and whatever was already
                        // added is still sent.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("action", "Move Character");
                            data.put("speed", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getSpeed());
                            data.put("character_x_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_x_coordinate());
                            data.put("character_y_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_y_coordinate());
                            data.put("bluetooth_id", MainActivity.android_id);
                            data.put("unique_character_id", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getUnique_character_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String sendData = data.toString();
                        // The JSON text is sent as raw bytes from getBytes, using the platform's
                        // default charset.
                        MainActivity.mBluetoothConnection.write(sendData.getBytes());
                    }

                } else {
                    Toast.makeText(EnemyInfo.this, "It must be this character's turn to move", Toast.LENGTH_SHORT).show();
                }
            }
        });

        place_enemy_info = findViewById(R.id.place_enemy_info);
        place_enemy_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline mode is checked before the turn, so offline this button only shows a
                // notice whatever the turn state.
                if (MainActivity.offline_mode == true) {
                    Toast.makeText(EnemyInfo.this, "This will not do anything in offline mode", Toast.LENGTH_SHORT).show();

                } else if(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).isTurn() == true) {

                    Toast.makeText(EnemyInfo.this, "Place character in PC", Toast.LENGTH_SHORT).show();

                    // The MoveXY message marks the sender as an NPC and carries its current
                    // coordinates with the device id and the NPC's unique id.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("action", "MoveXY");
                        data.put("character", "NPC");
                        data.put("character_x_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_x_coordinate());
                        data.put("character_y_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_y_coordinate());
                        data.put("bluetooth_id", MainActivity.android_id);
                        data.put("unique_character_id", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getUnique_character_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String sendData = data.toString();
                    MainActivity.mBluetoothConnection.write(sendData.getBytes());
                } else {
                    Toast.makeText(EnemyInfo.this, "It must be this character's turn to place", Toast.LENGTH_SHORT).show();
                }
            }
        });

        end_turn_enemy_info = findViewById(R.id.end_turn_enemy_info);
        end_turn_enemy_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ending a turn is refused unless this NPC holds it.
                if(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).isTurn() == true) {

                    Toast.makeText(EnemyInfo.this, "Turn ended", Toast.LENGTH_SHORT).show();

                    GMScreen.encounter_selected.getNpcs_in_encounter().get(position).setTurn(false);

                    // turn_number walks the NPC list in its stored order and wraps at the end,
                    // starting a new round. E.g. with 3 NPCs and turn_number 2, it becomes 3 and
                    // resets to 0, round_number goes up by one, and the first NPC gets the turn.
                    GMScreen.turn_number = GMScreen.turn_number + 1;

                    if (GMScreen.turn_number >= GMScreen.encounter_selected.getNpcs_in_encounter().size()) {
                        GMScreen.turn_number = 0;
                        GMScreen.round_number = GMScreen.round_number + 1;
                        tab3gm.round_textview.setText("Round " + GMScreen.round_number);
                    }
                    // The turn flag passes from this NPC to the one now at turn_number; on an
                    // empty list no NPC is flagged.
                    if (GMScreen.encounter_selected.getNpcs_in_encounter().isEmpty() == false) {
                        GMScreen.encounter_selected.getNpcs_in_encounter().get(GMScreen.turn_number).setTurn(true);
                    }

                    tab3gm.adapter.notifyDataSetChanged();

                    // Online, the whole turn order is rebuilt from the NPC list and sent, so the
                    // other side gets every name, initiative, turn flag, player flag and position
                    // at once.
                    if (MainActivity.offline_mode == false) {
                        ArrayList<TurnOrderCharacter> turnOrderCharacters = new ArrayList<>();
                        GMScreen.turn_order_list.setAction("Update Turn Order");

                        for (NPC enc : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                            // Each copy starts from blank values and then takes every field from
                            // its NPC.
                            TurnOrderCharacter tmp = new TurnOrderCharacter("", 0, false, "", false, 0, 0);
                            tmp.setName(enc.getName());
                            tmp.setInitiative(enc.getInitiative());
                            tmp.setTurn(enc.isTurn());
                            tmp.setUnique_character_id(enc.getUnique_character_id());
                            tmp.setPlayer(enc.isPlayer());
                            tmp.setCharacter_x_coordinate(enc.getCharacter_x_coordinate());
                            tmp.setCharacter_y_coordinate(enc.getCharacter_y_coordinate());
                            turnOrderCharacters.add(tmp);
                        }
                        GMScreen.turn_order_list.setTurnOrderCharacters(turnOrderCharacters);
                        // Gson serialises the shared turn_order_list object, including the action
                        // set just above.
                        Gson gson = new Gson();
                        String sendData = gson.toJson(GMScreen.turn_order_list);
                        MainActivity.mBluetoothConnection.write(sendData.getBytes());
                    }
                } else {
                    Toast.makeText(EnemyInfo.this, "It not this character's turn", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button new_enemy_attack_button = findViewById(R.id.new_enemy_attack_button);
        new_enemy_attack_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewEnemyAttackDialog();
            }
        });
        // Incoming messages are listened for only when not in offline mode; onDestroy unregisters
        // in either case.
        if (MainActivity.offline_mode == false) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
            new IntentFilter("incomingMessage"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate so the destroyed activity stops getting
        // broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * Receives local broadcasts with the "incomingMessage" action and only logs their "theMessage"
     * extra; nothing on screen changes.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d(TAG, "In EnemyInfo: " + intent.getStringExtra("theMessage"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void AlertBox(String title, String message){
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * The index arrives as a string extra and is parsed with Integer.parseInt. Without a
     * "position" extra, position is left unset.
     */
    private void getIncomingIntent(){
        Log.d(TAG, "getIncomingIntent: checking for incoming intents.");
        if(getIntent().hasExtra("position")) {
            Log.d(TAG, "getIncomingIntent: found intent extras");
            position = Integer.parseInt(getIntent().getStringExtra("position"));
        }
    }

    /**
     * Removes repeats in place and keeps the first copy of each at its first position, through
     * LinkedHashSet's insertion order, then returns the same list object. E.g. [Bite, Claw, Bite]
     * becomes [Bite, Claw].
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> my_list) {
        Set<String> set = new LinkedHashSet<>();
        set.addAll(my_list);
        my_list.clear();
        my_list.addAll(set);
        return my_list;
    }

    /**
     * The dialog reports back through makeNewEnemyAttack because this activity implements its
     * listener.
     */
    public void openNewEnemyAttackDialog() {
        NewEnemyAttackDialog new_enemy_attack_dialog = new NewEnemyAttackDialog();
        new_enemy_attack_dialog.show(getSupportFragmentManager(), "new_enemy_attack_dialog");
    }

    @Override
    public void makeNewEnemyAttack(String enemy_attack_name, int enemy_dice_count, int enemy_damage_die, String enemy_damage_type, int enemy_range, String added_mod_enemy) {
        // Stores the attack as one string of six fields joined by ", ": name, dice count, die
        // size, damage type, range in feet, and the ability used for the damage modifier. E.g.
        // "Claw, 2, 6, slashing, 5, str". refreshEnemyAttack and the attack click split it back by
        // these positions, so the name and type must not contain ", ".
        GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getNpc_attack_buttons().add(enemy_attack_name + ", " + enemy_dice_count + ", " + enemy_damage_die + ", " + enemy_damage_type + ", " + enemy_range + ", " + added_mod_enemy);
        refreshEnemyAttack();
    }

    private void refreshEnemyAttack() {
        // Removing all views first keeps buttons from piling up when this runs again after an
        // attack is added.
        if (linear_enemy_info.getChildCount() > 0) {
            linear_enemy_info.removeAllViews();
        }
        // Deduplicating before drawing gives each attack string one button. It also means the
        // long-click removal, which drops only the first equal entry, removes that attack
        // entirely.
        removeDuplicates(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getNpc_attack_buttons());
        // Sorts the stored list itself, case-insensitively, so the order persists in the NPC.
        Collections.sort(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getNpc_attack_buttons(), String.CASE_INSENSITIVE_ORDER);
        for (String name : GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getNpc_attack_buttons()) {
            Button button = new Button(this);
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tag keeps the full stored string, and the click and long-click handlers read it
            // back instead of the button text.
            button.setTag(name);
            String[] split = name.split(", ");

            // For "Claw, 2, 6, slashing, 5, str" the button reads "Claw   2d6   slashing" and on a
            // second line "Added Mod: str   Range: 5ft.". Every stored string must therefore have
            // all six fields.
            button.setText(split[0] + "   " + split[1] + "d" + split[2] +
                    "   " + split[3] + "\nAdded Mod: " + split[5] + "   Range: " + split[4] + "ft.");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();

                    // Rolling damage is allowed only while this NPC holds the turn.
                    if (GMScreen.encounter_selected.getNpcs_in_encounter().get(position).isTurn() == true) {
                        String button_text = (String) tag;
                        String button_text_split[] = button_text.split(", ");

                        Random rand = new Random();
                        int dmg_roll_total = 0;

                        // Rolls the dice count of dice, each 1 + nextInt(size), so 1 to size. E.g.
                        // 2d6 rolling 3 and 5 gives 8, and a str score of 14 adds getModifier(14)
                        // = 2 for a total of 10.
                        for (int i = 0; i < Integer.parseInt(button_text_split[1]); i++) {
                            int roll = 1 + rand.nextInt(Integer.parseInt(button_text_split[2]));
                            dmg_roll_total += roll;
                        }

                        dmg_roll_total = dmg_roll_total + getDamageMod(button_text_split[5]);
                        // A negative modifier cannot push damage below 0: 1d4 rolling 1 with a
                        // score of 1 gives 1 - 5 = -4, stored as 0.
                        if (dmg_roll_total < 0) {
                            dmg_roll_total = 0;
                        }
                        // Both branches show the same toast; only online mode also sends the
                        // attack.
                        if (MainActivity.offline_mode == true) {
                            Toast.makeText(getApplicationContext(), "You deal " + dmg_roll_total + " " + button_text_split[3] + " damage", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "You deal " + dmg_roll_total + " " + button_text_split[3] + " damage", Toast.LENGTH_SHORT).show();

                            JSONObject data = new JSONObject();
                            try {
                                data.put("action", "attack");
                                data.put("damage_roll", dmg_roll_total);
                                data.put("damage_type", button_text_split[3]);
                                // Range is sent as a number parsed from the fifth field.
                                data.put("range", Integer.parseInt(button_text_split[4]));
                                data.put("character_x_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_x_coordinate());
                                data.put("character_y_coordinate", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCharacter_y_coordinate());
                                data.put("bluetooth_id", MainActivity.android_id);
                                data.put("unique_character_id", GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getUnique_character_id());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String sendData = data.toString();
                            MainActivity.mBluetoothConnection.write(sendData.getBytes());
                        }
                    } else {
                        Toast.makeText(EnemyInfo.this, "It Is Not Your Turn", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // A long press deletes the attack: the tag string is removed from the NPC's list and
            // the button from the container, without rebuilding the other buttons.
            button.setLongClickable(true);
            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Object tag = view.getTag();
                    GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getNpc_attack_buttons().remove(tag);
                    // findViewWithTag searches the pressed view and its children, so it finds the
                    // pressed button itself.
                    Button button = view.findViewWithTag(tag);
                    linear_enemy_info.removeView(button);
                    tab3gm.adapter.notifyDataSetChanged();
                    Toast.makeText(EnemyInfo.this, "Attack Deleted From " + GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getName(), Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            linear_enemy_info.addView(button);
        }
    }
    /**
     * Maps the attack's sixth field, matched case-insensitively to str, dex, con, int, wis or cha,
     * to the modifier of that NPC score. Any other text, e.g. "none", adds 0.
     */
    private int getDamageMod(String damage_score_type) {
        int dmg_mod = 0;

        if(damage_score_type.equalsIgnoreCase("str")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getStr_score());
        } else if(damage_score_type.equalsIgnoreCase("dex")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getDex_score());
        } else if(damage_score_type.equalsIgnoreCase("con")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCon_score());
        } else if(damage_score_type.equalsIgnoreCase("int")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getInt_score());
        } else if(damage_score_type.equalsIgnoreCase("wis")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getWis_score());
        } else if(damage_score_type.equalsIgnoreCase("cha")) {
            dmg_mod = getModifier(GMScreen.encounter_selected.getNpcs_in_encounter().get(position).getCha_score());
        }
        return dmg_mod;
    }

    /**
     * Turns an ability score into its modifier, which for 1 to 30 equals floor((score - 10) / 2).
     * For example, 8 gives -1, 15 gives 2 and 30 gives 10.
     */
    private int getModifier(int attr_scores_mod) {
        switch(attr_scores_mod) {
            case 1: return -5;
            case 2:
            case 3:
                return -4;
            case 4:
            case 5: return -3;
            case 6:
            case 7:
                return -2;
            case 8:
            case 9:
                return -1;
            case 10:
            case 11: return 0;
            case 12:
            case 13:
                return 1;
            case 14:
            case 15: return 2;
            case 16:
            case 17:
                return 3;
            case 18:
            case 19: return 4;
            case 20:
            case 21:
                return 5;
            case 22:
            case 23: return 6;
            case 24:
            case 25:
                return 7;
            case 26:
            case 27: return 8;
            case 28:
            case 29:
                return 9;
            case 30:
                return 10;
            default:
                // Scores outside 1..30 clamp to the lowest or highest modifier
                if (attr_scores_mod <= 1) {
                    return -5;
                }
                if (attr_scores_mod >= 30) {
                    return 10;
                }
                return 0;
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
