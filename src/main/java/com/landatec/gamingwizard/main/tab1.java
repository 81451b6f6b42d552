package com.landatec.gamingwizard.main;

import androidx.fragment.app.Fragment;

import com.landatec.gamingwizard.RaceClassLevelDialog;

// SKELETON: to be written (issue 4).
public class tab1 extends Fragment implements RaceClassLevelDialog.RaceClassLevelDialogListener {
    @Override
    public void makeRaceClassLevel(String race, String class_option, int level) {
    }
}
