package com.landatec.gamingwizard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

// SKELETON: to be written (issue 4).
public class PlayerCharacterSheet extends AppCompatActivity {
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
    public static ArrayList<String> attack_buttons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
