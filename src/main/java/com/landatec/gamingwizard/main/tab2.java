/*
 * Shows a character's six ability saving throws and their skills as checkbox and modifier-label
 * pairs, and rolls a d20 save for an entry picked from a spinner. onCreateView inflates the
 * layout, binds each pair into public static fields, renders each pair once from the proficiency
 * flags and ability modifiers held as statics in PlayerCharacterSheet, and only then attaches
 * listeners. Each checkbox listener writes its new state back into the matching
 * PlayerCharacterSheet flag and re-renders the row through checkIfProficient, which adds
 * character_proficiency to the modifier while the flag is set. The roll button reads the spinner
 * choice and has getSaveMod parse the matching label's displayed text. It then adds a 1 to 20 roll
 * and shows the total in a toast.
 */
package com.landatec.gamingwizard.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.landatec.gamingwizard.PlayerCharacterSheet;
import com.landatec.gamingwizard.R;

import java.util.Random;

import static com.landatec.gamingwizard.PlayerCharacterSheet.*;

/**
 * Fragment for the saves tab. onCreateView ignores savedInstanceState and renders every row from
 * the PlayerCharacterSheet statics each time it builds the view.
 */
public class tab2 extends Fragment {

    private static final String TAG = "tab2";

    /**
     * Public static view references, reassigned on every onCreateView call, so they always point
     * at the widgets of the most recently inflated layout rather than at any one fragment
     * instance.
     */
    public static CheckBox strength_save;
    public static TextView strength_save_mod;
    public static CheckBox athletics_save;
    public static TextView athletics_save_mod;

    public static CheckBox dexterity_save;
    public static TextView dexterity_save_mod;
    public static CheckBox acrobatics_save;
    public static TextView acrobatics_save_mod;
    public static CheckBox sleight_of_hand_save;
    public static TextView sleight_of_hand_save_mod;
    public static CheckBox stealth_save;
    public static TextView stealth_save_mod;

    public static CheckBox wisdom_save;
    public static TextView wisdom_save_mod;
    public static CheckBox animal_handling_save;
    public static TextView animal_handling_save_mod;
    public static CheckBox insight_save;
    public static TextView insight_save_mod;
    public static CheckBox medicine_save;
    public static TextView medicine_save_mod;
    public static CheckBox perception_save;
    public static TextView perception_save_mod;
    public static CheckBox survival_save;
    public static TextView survival_save_mod;

    public static CheckBox constitution_save;
    public static TextView constitution_save_mod;

    public static CheckBox intelligence_save;
    public static TextView intelligence_save_mod;
    public static CheckBox arcana_save;
    public static TextView arcana_save_mod;
    public static CheckBox history_save;
    public static TextView history_save_mod;
    public static CheckBox investigation_save;
    public static TextView investigation_save_mod;
    public static CheckBox nature_save;
    public static TextView nature_save_mod;
    public static CheckBox religion_save;
    public static TextView religion_save_mod;
    public static CheckBox charisma_save;
    public static TextView charisma_save_mod;
    public static CheckBox deception_save;
    public static TextView deception_save_mod;
    public static CheckBox intimidation_save;
    public static TextView intimidation_save_mod;
    public static CheckBox performance_save;
    public static TextView performance_save_mod;
    public static CheckBox persuasion_save;
    public static TextView persuasion_save_mod;

    /**
     * Reassigned from the inflated view on every roll click; nothing else in this class reads it.
     */
    Spinner skill_dropdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tab_2_saves, container, false);

        strength_save = view.findViewById(R.id.strength_save);
        strength_save_mod = view.findViewById(R.id.strength_save_mod);
        athletics_save = view.findViewById(R.id.athletics_save);
        athletics_save_mod = view.findViewById(R.id.athletics_save_mod);


        // These first renders run before any listener is attached, so the setChecked inside
        // checkIfProficient only brings the box in line with the stored flag and no handler runs.
        // The strength save and athletics both use character_str_mod, each with its own
        // proficiency flag.
        checkIfProficient(str_proficiency, character_str_mod, strength_save_mod, strength_save);
        checkIfProficient(athletics, character_str_mod, athletics_save_mod, athletics_save);


        dexterity_save = view.findViewById(R.id.dexterity_save);
        dexterity_save_mod = view.findViewById(R.id.dexterity_save_mod);
        acrobatics_save  = view.findViewById(R.id.acrobatics_save);
        acrobatics_save_mod = view.findViewById(R.id.acrobatics_save_mod);
        sleight_of_hand_save = view.findViewById(R.id.sleight_of_hand_save);
        sleight_of_hand_save_mod = view.findViewById(R.id.sleight_of_hand_save_mod);
        stealth_save = view.findViewById(R.id.stealth_save);
        stealth_save_mod = view.findViewById(R.id.stealth_save_mod);
        // The dexterity save and its three skills share character_dex_mod, so a change to that
        // modifier moves all four labels together.
        checkIfProficient(dex_proficiency, character_dex_mod, dexterity_save_mod, dexterity_save);
        checkIfProficient(acrobatics, character_dex_mod, acrobatics_save_mod, acrobatics_save);
        checkIfProficient(sleight_of_hand, character_dex_mod, sleight_of_hand_save_mod, sleight_of_hand_save);
        checkIfProficient(stealth, character_dex_mod, stealth_save_mod, stealth_save);

        wisdom_save = view.findViewById(R.id.wisdom_save);
        wisdom_save_mod = view.findViewById(R.id.wisdom_save_mod);
        animal_handling_save = view.findViewById(R.id.animal_handling_save);
        animal_handling_save_mod = view.findViewById(R.id.animal_handling_save_mod);
        insight_save = view.findViewById(R.id.insight_save);
        insight_save_mod = view.findViewById(R.id.insight_save_mod);
        medicine_save = view.findViewById(R.id.medicine_save);
        medicine_save_mod = view.findViewById(R.id.medicine_save_mod);
        perception_save = view.findViewById(R.id.perception_save);
        perception_save_mod = view.findViewById(R.id.perception_save_mod);
        survival_save = view.findViewById(R.id.survival_save);
        survival_save_mod = view.findViewById(R.id.survival_save_mod);
        // The wisdom save and its five skills all draw on character_wis_mod.
        checkIfProficient(wis_proficiency, character_wis_mod, wisdom_save_mod, wisdom_save);
        checkIfProficient(animal_handling, character_wis_mod, animal_handling_save_mod, animal_handling_save);
        checkIfProficient(insight, character_wis_mod, insight_save_mod, insight_save);
        checkIfProficient(medicine, character_wis_mod, medicine_save_mod, medicine_save);
        checkIfProficient(perception, character_wis_mod, perception_save_mod, perception_save);
        checkIfProficient(survival, character_wis_mod, survival_save_mod, survival_save);


        constitution_save  = view.findViewById(R.id.constitution_save);
        constitution_save_mod = view.findViewById(R.id.constitution_save_mod);
        // Constitution has a save row but no skill rows here, so it is the only ability with a
        // single pair.
        checkIfProficient(con_proficiency, character_con_mod, constitution_save_mod, constitution_save);


        intelligence_save = view.findViewById(R.id.intelligence_save);
        intelligence_save_mod = view.findViewById(R.id.intelligence_save_mod);
        arcana_save = view.findViewById(R.id.arcana_save);
        arcana_save_mod = view.findViewById(R.id.arcana_save_mod);
        history_save  = view.findViewById(R.id.history_save);
        history_save_mod = view.findViewById(R.id.history_save_mod);
        investigation_save = view.findViewById(R.id.investigation_save);
        investigation_save_mod = view.findViewById(R.id.investigation_save_mod);
        nature_save = view.findViewById(R.id.nature_save);
        nature_save_mod = view.findViewById(R.id.nature_save_mod);
        religion_save = view.findViewById(R.id.religion_save);
        religion_save_mod = view.findViewById(R.id.religion_save_mod);
        // The intelligence save and its five skills all draw on character_int_mod.
        checkIfProficient(int_proficiency, character_int_mod, intelligence_save_mod, intelligence_save);
        checkIfProficient(arcana, character_int_mod, arcana_save_mod, arcana_save);
        checkIfProficient(history, character_int_mod, history_save_mod, history_save);
        checkIfProficient(investigation, character_int_mod, investigation_save_mod, investigation_save);
        checkIfProficient(nature, character_int_mod, nature_save_mod, nature_save);
        checkIfProficient(religion, character_int_mod, religion_save_mod, religion_save);


        charisma_save = view.findViewById(R.id.charisma_save);
        charisma_save_mod = view.findViewById(R.id.charisma_save_mod);
        deception_save = view.findViewById(R.id.deception_save);
        deception_save_mod = view.findViewById(R.id.deception_save_mod);
        intimidation_save = view.findViewById(R.id.intimidation_save);
        intimidation_save_mod  = view.findViewById(R.id.intimidation_save_mod);
        performance_save = view.findViewById(R.id.performance_save);
        performance_save_mod = view.findViewById(R.id.performance_save_mod);
        persuasion_save = view.findViewById(R.id.persuasion_save);
        persuasion_save_mod = view.findViewById(R.id.persuasion_save_mod);
        // The charisma save and its four skills all draw on character_cha_mod. This ends the first
        // render: all 24 pairs have text, highlight and checked state before any listener is
        // attached.
        checkIfProficient(cha_proficiency, character_cha_mod, charisma_save_mod, charisma_save);
        checkIfProficient(deception, character_cha_mod, deception_save_mod, deception_save);
        checkIfProficient(intimidation, character_cha_mod, intimidation_save_mod, intimidation_save);
        checkIfProficient(performance, character_cha_mod, performance_save_mod, performance_save);
        checkIfProficient(persuasion, character_cha_mod, persuasion_save_mod, persuasion_save);

        // Every listener follows the same order: it stores the new checked state in the matching
        // PlayerCharacterSheet flag first, then re-renders so the label picks up or drops
        // character_proficiency. The setChecked(b) inside checkIfProficient matches the box's
        // current state, and CompoundButton only notifies when its state actually changes, so the
        // handler does not call itself again.
        strength_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.str_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.str_proficiency,PlayerCharacterSheet.character_str_mod, strength_save_mod, strength_save);
            }
        });

        // Athletics stores its own flag but reads character_str_mod. This pairing must match the
        // one used in the first render, or a tap would show a different number than the one the
        // view opened with.
        athletics_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.athletics = b;
                checkIfProficient(PlayerCharacterSheet.athletics,PlayerCharacterSheet.character_str_mod, athletics_save_mod, athletics_save);
            }
        });

        // Like the others, this reads character_dex_mod at tap time rather than at view creation.
        // A modifier changed elsewhere since the view was built therefore shows up on this row
        // after its next toggle.
        dexterity_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.dex_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.dex_proficiency,PlayerCharacterSheet.character_dex_mod, dexterity_save_mod, dexterity_save);
            }
        });

        acrobatics_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.acrobatics = b;
                checkIfProficient(PlayerCharacterSheet.acrobatics,PlayerCharacterSheet.character_dex_mod, acrobatics_save_mod, acrobatics_save);
            }
        });

        sleight_of_hand_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.sleight_of_hand = b;
                checkIfProficient(PlayerCharacterSheet.sleight_of_hand,PlayerCharacterSheet.character_dex_mod, sleight_of_hand_save_mod, sleight_of_hand_save);
            }
        });

        stealth_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.stealth = b;
                checkIfProficient(PlayerCharacterSheet.stealth,PlayerCharacterSheet.character_dex_mod, stealth_save_mod, stealth_save);
            }
        });

        // The wisdom-group listeners, this one and the next five, write their own flags and all
        // re-render with character_wis_mod.
        wisdom_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.wis_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.wis_proficiency,PlayerCharacterSheet.character_wis_mod, wisdom_save_mod, wisdom_save);
            }
        });

        animal_handling_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.animal_handling = b;
                checkIfProficient(PlayerCharacterSheet.animal_handling,PlayerCharacterSheet.character_wis_mod, animal_handling_save_mod, animal_handling_save);
            }
        });

        insight_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.insight = b;
                checkIfProficient(PlayerCharacterSheet.insight,PlayerCharacterSheet.character_wis_mod, insight_save_mod, insight_save);
            }
        });

        medicine_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.medicine = b;
                checkIfProficient(PlayerCharacterSheet.medicine,PlayerCharacterSheet.character_wis_mod, medicine_save_mod, medicine_save);
            }
        });

        perception_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.perception = b;
                checkIfProficient(PlayerCharacterSheet.perception,PlayerCharacterSheet.character_wis_mod, perception_save_mod, perception_save);
            }
        });

        survival_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.survival = b;
                checkIfProficient(PlayerCharacterSheet.survival,PlayerCharacterSheet.character_wis_mod, survival_save_mod, survival_save);
            }
        });

        // The constitution save is the only listener that reads character_con_mod.
        constitution_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.con_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.con_proficiency,PlayerCharacterSheet.character_con_mod, constitution_save_mod, constitution_save);
            }
        });

        // The intelligence-group listeners, this one and the next five, write their own flags and
        // all re-render with character_int_mod.
        intelligence_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.int_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.int_proficiency,PlayerCharacterSheet.character_int_mod, intelligence_save_mod, intelligence_save);
            }
        });

        arcana_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.arcana = b;
                checkIfProficient(PlayerCharacterSheet.arcana,PlayerCharacterSheet.character_int_mod, arcana_save_mod, arcana_save);
            }
        });

        history_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.history = b;
                checkIfProficient(PlayerCharacterSheet.history,PlayerCharacterSheet.character_int_mod, history_save_mod, history_save);
            }
        });

        investigation_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.investigation = b;
                checkIfProficient(PlayerCharacterSheet.investigation,PlayerCharacterSheet.character_int_mod, investigation_save_mod, investigation_save);
            }
        });

        nature_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.nature = b;
                checkIfProficient(PlayerCharacterSheet.nature,PlayerCharacterSheet.character_int_mod, nature_save_mod, nature_save);
            }
        });

        religion_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.religion = b;
                checkIfProficient(PlayerCharacterSheet.religion,PlayerCharacterSheet.character_int_mod, religion_save_mod, religion_save);
            }
        });

        // The charisma-group listeners, this one and the next four, write their own flags and all
        // re-render with character_cha_mod.
        charisma_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.cha_proficiency = b;
                checkIfProficient(PlayerCharacterSheet.cha_proficiency,PlayerCharacterSheet.character_cha_mod, charisma_save_mod, charisma_save);
            }
        });

        deception_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.deception = b;
                checkIfProficient(PlayerCharacterSheet.deception,PlayerCharacterSheet.character_cha_mod, deception_save_mod, deception_save);
            }
        });

        intimidation_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.intimidation = b;
                checkIfProficient(PlayerCharacterSheet.intimidation,PlayerCharacterSheet.character_cha_mod, intimidation_save_mod, intimidation_save);
            }
        });

        performance_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.performance = b;
                checkIfProficient(PlayerCharacterSheet.performance,PlayerCharacterSheet.character_cha_mod, performance_save_mod, performance_save);
            }
        });

        persuasion_save.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerCharacterSheet.persuasion = b;
                checkIfProficient(PlayerCharacterSheet.persuasion,PlayerCharacterSheet.character_cha_mod, persuasion_save_mod, persuasion_save);
            }
        });

        // The closed spinner uses the support item layout and its open rows use
        // custom_spinner_dropdown. Entries come from the saves_list string array, and the roll
        // handler compares them as text against getSaveMod's labels, so those strings must match
        // those labels, ignoring case.
        Spinner spinner = view.findViewById(R.id.skill_dropdown);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.saves_list));
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        spinner.setAdapter(adapter);

        Button roll_button = view.findViewById(R.id.skill_roll);
        roll_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is looked up again from the captured root view on each click instead
                // of reusing the local spinner reference. Both refer to the same widget id in this
                // layout.
                skill_dropdown = view.findViewById(R.id.skill_dropdown);
                int mod = 0;

                // The adapter holds Strings, so toString yields the entry exactly as it appears in
                // saves_list.
                String select = skill_dropdown.getSelectedItem().toString();

                // The placeholder entry, compared ignoring case, stops the roll with a prompt.
                // Without this check the roll would still run, because getSaveMod falls back to 0
                // for an unknown label.
                if (select.equalsIgnoreCase("Select Skill")){
                    Toast.makeText(getActivity(),"Please select a skill first", Toast.LENGTH_SHORT).show();
                    return;
                }
                else{
                    // The modifier comes from the label's on-screen text rather than from
                    // PlayerCharacterSheet, so the roll uses exactly the number the user sees,
                    // proficiency bonus included.
                    mod = getSaveMod(view, select);
                }

                // nextInt(20) returns 0 to 19, and adding 1 gives a d20 result from 1 to 20.
                // Example: a roll of 12 with a label reading "+3" gives 15, and with "-1" it gives
                // 11.
                Random r = new Random();
                int d_roll = r.nextInt(20) + 1;

                int number = d_roll + mod;
                // The toast shows only the total; the die result and the modifier are not shown
                // separately.
                String output = "Your save roll is " + number;

                Toast.makeText(getActivity(), output, Toast.LENGTH_SHORT).show();
            }
        });


        // The view is returned only after all 24 listeners, the spinner adapter and the roll
        // handler are attached, so the first user interaction already sees the full wiring.
        return view;
    }

    /**
     * Maps a spinner label to its modifier TextView inside the given root view and parses the
     * displayed text. The result therefore already includes character_proficiency whenever that
     * row's box is checked. Labels are matched ignoring case, and a label that matches none of the
     * 24 branches leaves mod at 0. Integer.parseInt accepts the leading '+' that checkIfProficient
     * writes, so "+3" parses to 3 and "-1" to -1.
     */
    private int getSaveMod(View view, String select){
        int mod = 0;
        // The branches run in alphabetical label order. Each label can match at most one branch,
        // so the order does not change the result, only how many comparisons run.
        if(select.equalsIgnoreCase("Acrobatics")){
            TextView save_mod_text = view.findViewById(R.id.acrobatics_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }

        else if(select.equalsIgnoreCase("Animal Handling")){
            TextView save_mod_text = view.findViewById(R.id.animal_handling_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());        }
        else if(select.equalsIgnoreCase("Arcana")){
            TextView save_mod_text = view.findViewById(R.id.arcana_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Athletics")){
            // Athletics is listed among the skills, but its label holds the strength-based value
            // set by checkIfProficient.
            TextView save_mod_text = view.findViewById(R.id.athletics_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        } else if(select.equalsIgnoreCase("Charisma")){
            TextView save_mod_text = view.findViewById(R.id.charisma_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Constitution")){
            TextView save_mod_text = view.findViewById(R.id.constitution_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        } else if(select.equalsIgnoreCase("Deception")){
            TextView save_mod_text = view.findViewById(R.id.deception_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Dexterity")){
            TextView save_mod_text = view.findViewById(R.id.dexterity_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("History")){
            TextView save_mod_text = view.findViewById(R.id.history_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Insight")){
            TextView save_mod_text = view.findViewById(R.id.insight_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Intelligence")){
            TextView save_mod_text = view.findViewById(R.id.intelligence_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Intimidation")){
            TextView save_mod_text = view.findViewById(R.id.intimidation_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Investigation")){
            TextView save_mod_text = view.findViewById(R.id.investigation_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Medicine")){
            TextView save_mod_text = view.findViewById(R.id.medicine_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Nature")){
            TextView save_mod_text = view.findViewById(R.id.nature_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Perception")){
            TextView save_mod_text = view.findViewById(R.id.perception_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Performance")){
            TextView save_mod_text = view.findViewById(R.id.performance_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Persuasion")){
            TextView save_mod_text = view.findViewById(R.id.persuasion_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Religion")){
            TextView save_mod_text = view.findViewById(R.id.religion_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        } else if(select.equalsIgnoreCase("Sleight of Hand")){
            TextView save_mod_text = view.findViewById(R.id.sleight_of_hand_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Stealth")){
            TextView save_mod_text = view.findViewById(R.id.stealth_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        } else if(select.equalsIgnoreCase("Strength")){
            // The six ability saves are looked up the same way as the skills; the spinner list
            // mixes both kinds under one dropdown.
            TextView save_mod_text = view.findViewById(R.id.strength_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Survival")){
            TextView save_mod_text = view.findViewById(R.id.survival_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }
        else if(select.equalsIgnoreCase("Wisdom")){
            TextView save_mod_text = view.findViewById(R.id.wisdom_save_mod);
            mod = Integer.parseInt(save_mod_text.getText().toString());
        }

        // Returning 0 for an unmatched label means an unknown entry rolls with no modifier instead
        // of failing.
        return mod;
    }


    //shows the modifier of a save or skill, adding the proficiency bonus and highlighting it when proficient
    private void checkIfProficient(boolean skill_prof, int skill_mod, TextView mod_text, CheckBox box){
        // Both branches set text, background and checked state together, so after any call the
        // label, its highlight and the box agree with skill_prof. In this file every modifier
        // label is written only here, always as an optional '+' followed by an integer, which is
        // the form getSaveMod parses.
        if (skill_prof){
            // The sign test uses the same sum that is displayed. A positive total gets a '+', a
            // negative one keeps its own minus sign, and zero prints as "0". Example: skill_mod -1
            // with character_proficiency 2 shows "+1", and skill_mod -2 with 2 shows "0".
            if (character_proficiency + skill_mod> 0) {
                mod_text.setText("+" + (skill_mod + character_proficiency)); // sets the text including the proficiency bonus
            } else
                mod_text.setText(Integer.toString(skill_mod + character_proficiency));
            // The label and the box get the same highlight colour, so a proficient row reads as
            // one block.
            mod_text.setBackgroundColor(Color.parseColor("#FFA5B7DF"));
            box.setBackgroundColor(Color.parseColor("#FFA5B7DF"));
            // This keeps the box in line with skill_prof. When the call comes from a listener, the
            // state already matches, so no further change event fires.
            box.setChecked(true);
        }else{
            // Without proficiency only the raw modifier is shown: 2 shows "+2", 0 shows "0" and -1
            // shows "-1".
            if (skill_mod > 0){
                mod_text.setText("+" + (skill_mod)); // sets the text without the proficiency bonus
            } else
                mod_text.setText(Integer.toString(skill_mod));
            // setBackgroundResource(0) removes the highlight set in the proficient branch, so
            // unchecking a row returns both the label and the box to no background.
            mod_text.setBackgroundResource(0);
            box.setBackgroundResource(0);
            // This clears the box for an unset flag. On the first render it runs before any
            // listener exists, so no handler writes back to PlayerCharacterSheet.
            box.setChecked(false);
        }
    }

}
