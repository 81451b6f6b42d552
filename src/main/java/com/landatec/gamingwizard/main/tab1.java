/*
 * Shows the selected player's name together with the race, class and level held in
 * PlayerCharacterSheet's static fields, and lets the user change the last three through
 * RaceClassLevelDialog. The button shows the dialog with this tab as its target fragment; the
 * dialog answers through makeRaceClassLevel, which writes the static fields and redraws the three
 * views. Because the values live in static fields, they outlast this fragment's view.
 */
package com.landatec.gamingwizard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landatec.gamingwizard.DisplayCharactersList;
import com.landatec.gamingwizard.PlayerCharacterSheet;
import com.landatec.gamingwizard.R;
import com.landatec.gamingwizard.RaceClassLevelDialog;

/**
 * The sheet's first tab: the character's name, race, class and level. RaceClassLevelDialog
 * changes the last three.
 */
public class tab1 extends Fragment implements RaceClassLevelDialog.RaceClassLevelDialogListener {

    /**
     * Kept as fields so showRaceClassLevel can redraw them after the dialog; the name view stays
     * local because nothing here changes it.
     */
    TextView character_race_text, character_class_text, character_level_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_1_character, container, false);

        TextView character_name_text = view.findViewById(R.id.character_name_text);
        character_name_text.setText(DisplayCharactersList.player_selected.getCharacter_name());
        character_race_text = view.findViewById(R.id.character_race_text);
        character_class_text = view.findViewById(R.id.character_class_text);
        character_level_text = view.findViewById(R.id.character_level_text);
        // Must run after the three lookups above, or setText would be called on a null field.
        showRaceClassLevel();

        Button race_class_level_button = view.findViewById(R.id.race_class_level_button);
        race_class_level_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRaceClassLevelDialog();
            }
        });

        return view;
    }

    private void showRaceClassLevel() {
        character_race_text.setText(PlayerCharacterSheet.character_race);
        character_class_text.setText(PlayerCharacterSheet.character_class);
        // The int level is joined to the text, so 3 becomes "Level 3".
        character_level_text.setText("Level " + PlayerCharacterSheet.character_level);
    }

    public void openRaceClassLevelDialog() {
        RaceClassLevelDialog raceClassLevelDialog = new RaceClassLevelDialog();
        raceClassLevelDialog.show(getFragmentManager(), "race_class_level_dialog");
        // show only commits a fragment transaction that runs later on the main thread, so setting
        // the target right after it still happens before the dialog attaches.
        raceClassLevelDialog.setTargetFragment(tab1.this, 1);
    }

    @Override
    public void makeRaceClassLevel(String race, String class_option, int level) {
        PlayerCharacterSheet.character_race = race;
        PlayerCharacterSheet.character_class = class_option;
        PlayerCharacterSheet.character_level = level;
        showRaceClassLevel();
    }
}
