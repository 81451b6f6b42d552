package com.landatec.gamingwizard.main;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

// SKELETON: to be written (issue 5).
public class tab4gm extends Fragment {
    public static EditText locations_save_text, people_save_text, factions_save_text, quests_save_text, loot_save_text,
            notesgm_save_text, world_background_save_text;
}
