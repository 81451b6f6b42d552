package com.landatec.gamingwizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Form for a new character. Blank fields take the values of the offline example character; the
 * new Player is added to DisplayCharactersList.player_list, saved offline or sent to the PC online,
 * and the character list is opened again.
 */
public class CharacterCreation extends AppCompatActivity {

    EditText name_creation, level_creation, ac_creation, max_hp_creation, speed_creation;
    EditText str_creation, dex_creation, con_creation, int_creation, wis_creation, cha_creation;
    Spinner race_creation, class_creation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_creation);

        name_creation = findViewById(R.id.name_creation);
        race_creation = findViewById(R.id.race_creation);
        class_creation = findViewById(R.id.class_creation);
        level_creation = findViewById(R.id.level_creation);
        ac_creation = findViewById(R.id.ac_creation);
        max_hp_creation = findViewById(R.id.max_hp_creation);
        speed_creation = findViewById(R.id.speed_creation);
        str_creation = findViewById(R.id.str_creation);
        dex_creation = findViewById(R.id.dex_creation);
        con_creation = findViewById(R.id.con_creation);
        int_creation = findViewById(R.id.int_creation);
        wis_creation = findViewById(R.id.wis_creation);
        cha_creation = findViewById(R.id.cha_creation);
    }

    public void createCharacter(View view) {
        try {
            String name = name_creation.getText().toString();
            if (name.equalsIgnoreCase("")) {
                name = "no_name";
            }
            int level = getNumber(level_creation, 1);
            int max_hp = getNumber(max_hp_creation, 15);
            int str = getNumber(str_creation, 8);
            int dex = getNumber(dex_creation, 8);
            int con = getNumber(con_creation, 8);
            int intelligence = getNumber(int_creation, 8);
            int wis = getNumber(wis_creation, 8);
            int cha = getNumber(cha_creation, 8);
            // A spinner left on its prompt takes the example character's race or class.
            String race = race_creation.getSelectedItem().toString();
            if (race.equalsIgnoreCase("Choose Race")) {
                race = "Human";
            }
            String character_class = class_creation.getSelectedItem().toString();
            if (character_class.equalsIgnoreCase("Choose Class")) {
                character_class = "Wizard";
            }
            // The proficiency bonus is 2 at levels 1 to 4 and one more every four levels after.
            int proficiency = 2 + (level - 1) / 4;
            // The info tab gets the example character's 14 entries: "0" at 0 to 6, "" at 7 to 13.
            ArrayList<String> info_tab = new ArrayList<>(Arrays.asList("0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", ""));

            Player new_character = new Player("", "", name, race, character_class,
                    level, getNumber(ac_creation, 10), max_hp, max_hp, proficiency, str, getMod(str), dex, getMod(dex), con, getMod(con),
                    intelligence, getMod(intelligence), wis, getMod(wis), cha, getMod(cha), getNumber(speed_creation, 30), false,
                    false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false, new ArrayList<String>(), info_tab,
                    UUID.randomUUID().toString(), -1, -1);
            DisplayCharactersList.player_list.add(new_character);

            if (MainActivity.offline_mode) {
                DisplayCharactersList.savePlayerList(this);
            } else {
                new_character.setBluetooth_id(MainActivity.android_id);
                new_character.setAction("Update Character");
                Gson gson = new Gson();
                MainActivity.mBluetoothConnection.write(gson.toJson(new_character).getBytes());
            }

            Intent intent = new Intent(this, DisplayCharactersList.class);
            startActivity(intent);
        } catch (NumberFormatException e) {
            // A box held no whole number that fits an int: no character is made.
            Toast.makeText(this, "Not a valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The number typed in the box, or blank_value when the box is empty.
     */
    private int getNumber(EditText box, int blank_value) {
        if (box.getText().toString().equalsIgnoreCase("")) {
            return blank_value;
        }
        return Integer.parseInt(box.getText().toString());
    }

    /**
     * (score - 10) / 2 rounded down, so 9 gives -1 where Java's division would give 0.
     */
    private int getMod(int score) {
        return Math.floorDiv(score - 10, 2);
    }
}
