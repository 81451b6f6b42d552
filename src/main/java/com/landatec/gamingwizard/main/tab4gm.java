/*
 * Fills seven note fields from positions 0 to 6 of GMScreen.info_tab_gm, in the order locations,
 * people, factions, quests, loot, GM notes and world background, and publishes the fields through
 * static references. GmTest finds locations at index 0 and world background at index 6 of the
 * saved notes, so this order must match the one used when saving.
 */
package com.landatec.gamingwizard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.landatec.gamingwizard.GMScreen;
import com.landatec.gamingwizard.R;

/**
 * GM tab with the seven notes of GMScreen.info_tab_gm. GMScreen reads the fields back when it
 * saves the GM.
 */
public class tab4gm extends Fragment {
    /**
     * Static and reassigned on each onCreateView, so they point at the views of the most recently
     * created tab, which is also how tests reach them.
     */
    public static EditText locations_save_text, people_save_text, factions_save_text, quests_save_text, loot_save_text,
            notesgm_save_text, world_background_save_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gm_tab_4_info, container, false);

        locations_save_text = view.findViewById(R.id.locations_save_text);
        people_save_text = view.findViewById(R.id.people_save_text);
        factions_save_text = view.findViewById(R.id.factions_save_text);
        quests_save_text = view.findViewById(R.id.quests_save_text);
        loot_save_text = view.findViewById(R.id.loot_save_text);
        notesgm_save_text = view.findViewById(R.id.notesgm_save_text);
        world_background_save_text = view.findViewById(R.id.world_background_save_text);

        // Indexes 0 to 6 are read, so info_tab_gm needs at least seven entries before this view is
        // made.
        locations_save_text.setText(GMScreen.info_tab_gm.get(0));
        people_save_text.setText(GMScreen.info_tab_gm.get(1));
        factions_save_text.setText(GMScreen.info_tab_gm.get(2));
        quests_save_text.setText(GMScreen.info_tab_gm.get(3));
        loot_save_text.setText(GMScreen.info_tab_gm.get(4));
        notesgm_save_text.setText(GMScreen.info_tab_gm.get(5));
        world_background_save_text.setText(GMScreen.info_tab_gm.get(6));

        return view;
    }
}
