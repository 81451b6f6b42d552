package com.landatec.gamingwizard;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written (issue 4).
public class CharacterCreation extends AppCompatActivity {
}
