/*
 * Lists the encounters in the static GMScreen.encounters_list as buttons, creates new ones from
 * NewEncounterDialog results, and turns a tapped encounter into the active one. makeNewEncounter
 * gathers the chosen NPCs, sorts them and the encounter list by name, and rebuilds the buttons
 * through refreshEncounters. A tap copies the encounter's NPCs into GMScreen.encounter_selected
 * with fresh ids, appends the players and resets the round and turn counters. It then updates the
 * turn tab and, outside offline mode, sends the whole GM state as JSON over the Bluetooth
 * connection. A long press removes an encounter from both the screen and the list.
 */
package com.landatec.gamingwizard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.landatec.gamingwizard.Encounter;
import com.landatec.gamingwizard.GM;
import com.landatec.gamingwizard.GMScreen;
import com.landatec.gamingwizard.MainActivity;
import com.landatec.gamingwizard.NPC;
import com.landatec.gamingwizard.NewEncounterDialog;
import com.landatec.gamingwizard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class tab1gm extends Fragment implements NewEncounterDialog.NewEncounterDialogListener {
    private static final String TAG = "tab1gm";

    Button encounters_list_toggle;
    Button new_encounter_button;

    LinearLayout encounters_list_linear_layout;
    ScrollView encounters_scrollview;

    TextView textViewSelectMap;
    /**
     * Every encounter button shares this single LayoutParams instance. Its 16-pixel side margins
     * are set in onCreateView before refreshEncounters adds any button.
     */
    LinearLayout.LayoutParams layoutParamsencounters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.gm_tab_1_game, container, false);

        encounters_list_linear_layout = view.findViewById(R.id.encounters_list_linear_layout);

        encounters_list_toggle = view.findViewById(R.id.encounters_list_toggle);
        new_encounter_button = view.findViewById(R.id.new_encounter_button);

        encounters_scrollview = view.findViewById(R.id.encounters_scrollview);

        textViewSelectMap = view.findViewById(R.id.textViewSelectMap);

        layoutParamsencounters.setMargins(16, 0, 16, 0);

        encounters_list_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only GONE counts as closed. Any other visibility, including INVISIBLE, is
                // treated as open, so a click collapses the list.
                if (encounters_scrollview.getVisibility() == View.GONE){
                    encounters_scrollview.setVisibility(View.VISIBLE);
                    encounters_list_toggle.setText("Close Encounter List");
                }
                else{
                    encounters_scrollview.setVisibility(View.GONE);
                    encounters_list_toggle.setText("Open Encounter List");
                }
            }
        });

        new_encounter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewEncounterDialog();
            }
        });

        refreshEncounters();

        return view;
    }

    public void openNewEncounterDialog(){
        NewEncounterDialog new_encounter_dialog = new NewEncounterDialog();
        new_encounter_dialog.show(getFragmentManager(), "new_encounter_dialog");
        // This fragment becomes the dialog's target under request code 1, so the dialog can reach
        // makeNewEncounter through its target.
        new_encounter_dialog.setTargetFragment(tab1gm.this, 1);
    }

    @Override
    public void makeNewEncounter(String encounter_name, Integer npc_1_index, Integer npc_2_index, Integer npc_3_index, Integer npc_4_index, Integer npc_5_index) {
        ArrayList<NPC> npcs_in_new_encounter = new ArrayList<>();
        // The encounter starts under a placeholder name. Its real name is set only when at least
        // one NPC was chosen.
        Encounter new_encounter = new Encounter("No Name", npcs_in_new_encounter);
        if (encounter_name.equalsIgnoreCase("")){
            encounter_name = "No Encounter Name";
        }
        if (npc_1_index >= 0){
            // get returns the stored NPC object itself, not a copy. The id and coordinate changes
            // below therefore also alter that entry in npcs_list and any other encounter holding
            // it.
            npcs_in_new_encounter.add(GMScreen.npcs_list.get(npc_1_index));
        }
        if (npc_2_index >= 0){
            npcs_in_new_encounter.add(GMScreen.npcs_list.get(npc_2_index));
        }
        if (npc_3_index >= 0){
            npcs_in_new_encounter.add(GMScreen.npcs_list.get(npc_3_index));
        }
        if (npc_4_index >= 0){
            npcs_in_new_encounter.add(GMScreen.npcs_list.get(npc_4_index));
        }
        if (npc_5_index >= 0){
            npcs_in_new_encounter.add(GMScreen.npcs_list.get(npc_5_index));
        }
        // An encounter with no NPCs is never stored; the user only sees the toast in the else
        // branch.
        if (!npcs_in_new_encounter.isEmpty()) {
            Comparator<NPC> npcComparator = new Comparator<NPC>() {
                @Override
                public int compare(NPC npc, NPC t1) {
                    return npc.getName().compareToIgnoreCase(t1.getName());
                }
            };

            Collections.sort(npcs_in_new_encounter, npcComparator);

            new_encounter.setEncounterName(encounter_name);
            for (NPC npc : npcs_in_new_encounter){
                // Resets the stored NPCs' id to the "NULL" marker and their coordinates to -1.
                // Unique ids go only to the copies made when an encounter is tapped.
                npc.setUnique_character_id("NULL");
                npc.setCharacter_x_coordinate(-1);
                npc.setCharacter_y_coordinate(-1);
            }
            new_encounter.setNpcs_in_encounter(npcs_in_new_encounter);
            GMScreen.encounters_list.add(new_encounter);

            Comparator<Encounter> encounterComparator = new Comparator<Encounter>() {
                @Override
                public int compare(Encounter encounter, Encounter t1) {
                    return encounter.getEncounterName().compareToIgnoreCase(t1.getEncounterName());
                }
            };

            // Keeping the list sorted case-insensitively makes refreshEncounters show the buttons
            // alphabetically; for example, "ambush" comes before "Bandits".
            Collections.sort(GMScreen.encounters_list, encounterComparator);

            refreshEncounters();
        }
        else{
            Toast.makeText(getActivity(), "Encounters must have at least one NPC", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshEncounters(){
        // Every button is rebuilt from the list on each call, so after a refresh the screen
        // matches GMScreen.encounters_list exactly.
        if (encounters_list_linear_layout.getChildCount() > 0){
            encounters_list_linear_layout.removeAllViews();
        }
        for (final Encounter encounter : GMScreen.encounters_list) {
            Button encounter_button = new Button(getActivity());
            // The tag holds the Encounter object itself. Both handlers use it to find the entry in
            // the list and the button in the layout.
            encounter_button.setTag(encounter);
            encounter_button.setText(encounter.getEncounterName());
            encounters_list_linear_layout.addView(encounter_button, layoutParamsencounters);
            encounter_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object encounter_tag = view.getTag();
                    // indexOf matches the tagged encounter with equals, which yields the list
                    // entry for this button.
                    Encounter current_encounter = GMScreen.encounters_list.get(GMScreen.encounters_list.indexOf(encounter_tag));

                    String encounter_info = "Encounter Name: " + current_encounter.getEncounterName() + "\n";

                    for (NPC npc : current_encounter.getNpcs_in_encounter()){
                        encounter_info += npc.getName() + "\n";
                    }

                    // Each NPC line ends with a newline, so this drops the last one. The name line
                    // means the string is never empty at this point.
                    Toast.makeText(getActivity(), encounter_info.substring(0, encounter_info.length() - 1), Toast.LENGTH_SHORT).show();

                    // encounter_selected is refilled in place rather than replaced, so anything
                    // holding that same object sees the new contents.
                    GMScreen.encounter_selected.getNpcs_in_encounter().clear();
                    GMScreen.encounter_selected.setEncounterName(current_encounter.getEncounterName());

                    ArrayList<String> no_buttons = new ArrayList<String>();
                    for (NPC npc : current_encounter.getNpcs_in_encounter()){
                        // Each NPC is rebuilt field by field from a placeholder, so the selected
                        // encounter works on copies. A new attack-button list, a fresh random UUID
                        // and coordinates of -1 mean changes to hp, turn flags or position do not
                        // reach the stored encounter's NPCs. The no_buttons list passed here is
                        // replaced by setNpc_attack_buttons below.
                        NPC new_npc = new NPC("No Name", 0, 0,0,0,0,0,0,0,0,0,0,0, no_buttons, false, 0,false, "",0, 0);
                        ArrayList<String> npc_attack_buttons = new ArrayList<String>();
                        new_npc.setName(npc.getName());
                        new_npc.setHp(npc.getHp());
                        new_npc.setCurrent_hp(npc.getCurrent_hp());
                        new_npc.setAc(npc.getAc());
                        new_npc.setSpeed(npc.getSpeed());
                        new_npc.setStr_score(npc.getStr_score());
                        new_npc.setDex_score(npc.getDex_score());
                        new_npc.setCon_score(npc.getCon_score());
                        new_npc.setInt_score(npc.getInt_score());
                        new_npc.setWis_score(npc.getWis_score());
                        new_npc.setCha_score(npc.getCha_score());
                        new_npc.setChallenge_score(npc.getChallenge_score());
                        new_npc.setExp_given(npc.getExp_given());
                        for (String npc_attack_button : npc.getNpc_attack_buttons()){
                            npc_attack_buttons.add(npc_attack_button);
                        }
                        new_npc.setNpc_attack_buttons(npc_attack_buttons);
                        new_npc.setPlayer(npc.isPlayer());
                        new_npc.setInitiative(npc.getInitiative());
                        new_npc.setTurn(npc.isTurn());
                        new_npc.setUnique_character_id(UUID.randomUUID().toString());
                        new_npc.setCharacter_x_coordinate(-1);
                        new_npc.setCharacter_y_coordinate(-1);
                        GMScreen.encounter_selected.getNpcs_in_encounter().add(new_npc);
                    }

                    // Players are appended by reference, not copied, after being flagged as
                    // players and given coordinates of -1. Later changes to them also show in
                    // GMScreen.players_list. The clear above keeps them from being appended twice
                    // on a repeated selection.
                    for (NPC npc : GMScreen.players_list){
                        npc.setPlayer(true);
                        npc.setCharacter_x_coordinate(-1);
                        npc.setCharacter_y_coordinate(-1);
                        GMScreen.encounter_selected.getNpcs_in_encounter().add(npc);
                    }

                    // Every newly selected encounter starts at round 0, turn 0.
                    GMScreen.round_number = 0;
                    GMScreen.turn_number = 0;
                    // The turn tab stays created, so it is told of the new list and round
                    tab3gm.adapter.notifyDataSetChanged();
                    tab3gm.round_textview.setText("Round " + GMScreen.round_number);

                    // In offline mode the selection stays on this device; otherwise
                    // selectEncounter sends it out.
                    if (!MainActivity.offline_mode){
                        selectEncounter();
                    }
                }
            });
            encounter_button.setLongClickable(true);
            encounter_button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Object encounter_tag = view.getTag();
                    Encounter current_encounter = GMScreen.encounters_list.get(GMScreen.encounters_list.indexOf(encounter_tag));
                    Button button_to_delete = encounters_list_linear_layout.findViewWithTag(encounter_tag);
                    // The button and the list entry are both removed by the same tag, which keeps
                    // the screen and the list in step without a full refresh. remove(Object) drops
                    // the first entry that equals the tag.
                    encounters_list_linear_layout.removeView(button_to_delete);
                    Toast.makeText(getActivity(), current_encounter.getEncounterName() + " Encounter Deleted", Toast.LENGTH_SHORT).show();
                    GMScreen.encounters_list.remove(encounter_tag);
                    // Returning true consumes the long press, so the click handler does not also
                    // select the encounter.
                    return true;
                }
            });
        }
    }

    private void selectEncounter(){
        // Create GM object to send to the players
        ArrayList<NPC> empty_npcs_in_encounter = new ArrayList<>();
        Encounter empty_encounter = new Encounter("No Selected Encounter", empty_npcs_in_encounter);
        // The GM object starts with placeholder values, and the setters below replace them one by
        // one.
        GM gm_selected_encounter = new GM("", "", 0, 0, empty_encounter, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<NPC>(), new ArrayList<NPC>(), new ArrayList<Encounter>());
        // MainActivity.android_id identifies the sender, and the action string "Encounter
        // Selected" identifies the message type.
        gm_selected_encounter.setBluetooth_id(MainActivity.android_id);
        gm_selected_encounter.setAction("Encounter Selected");
        gm_selected_encounter.setTurn_number(GMScreen.turn_number);
        gm_selected_encounter.setRound_number(GMScreen.round_number);
        // The lists are set by reference, so the JSON reflects their contents at the moment toJson
        // runs.
        gm_selected_encounter.setEncounters_list(GMScreen.encounters_list);
        gm_selected_encounter.setPlayers_list(GMScreen.players_list);
        gm_selected_encounter.setEncounter_selected(GMScreen.encounter_selected);
        gm_selected_encounter.setInfo_tab_gm(GMScreen.info_tab_gm);
        gm_selected_encounter.setMaps_list(GMScreen.maps_list);
        gm_selected_encounter.setNpcs_list(GMScreen.npcs_list);

        // Send the GM state with the selected encounter to the connected devices
        Gson gson_gm_target_selected = new Gson();
        String gm_selected_encounter_json = gson_gm_target_selected.toJson(gm_selected_encounter);
        // The full JSON is logged through largeLog, then written to the Bluetooth connection as
        // bytes in the platform's default charset.
        MainActivity.largeLog(TAG, gm_selected_encounter_json);
        MainActivity.mBluetoothConnection.write(gm_selected_encounter_json.getBytes());
    }
}
