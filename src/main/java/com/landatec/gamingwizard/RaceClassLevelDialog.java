/*
 * Shows an alert dialog with race and class spinners and a level field, filled in from the static
 * PlayerCharacterSheet values, and hands the chosen triple to the target fragment when Set is
 * pressed. onCreateDialog inflates the layout and wires the buttons. It then looks up the views
 * and turns the stored race and class names into spinner positions through getRaceIndex and
 * getClassIndex. onAttach casts the target fragment to RaceClassLevelDialogListener, so the host
 * must register an implementer with setTargetFragment. Placeholder spinner entries fall back to
 * the first real race and class, and a level that will not parse skips the listener call.
 */
package com.landatec.gamingwizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

public class RaceClassLevelDialog extends AppCompatDialogFragment {

    /**
     * These fields are filled in onCreateDialog after the button listeners are built. The Set
     * listener reads them only when it is clicked, and by then they are assigned.
     */
    Spinner race_dialog_dropdown;
    Spinner class_dialog_dropdown;
    TextView level_dialog;
    private RaceClassLevelDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given; the builder places the inflated view inside the dialog.
        View view = inflater.inflate(R.layout.race_class_level_dialog, null);

        // Cancel has an empty handler. The AlertDialog still closes, but no listener call or state
        // change happens.
        builder.setView(view).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // getSelectedItem returns the spinner's current entry. The placeholder "Choose
                // Race" is swapped for "Aarakocra", the name getRaceIndex puts at position 1, so
                // the listener never receives the placeholder.
                String selected_race = race_dialog_dropdown.getSelectedItem().toString();
                if (selected_race.equalsIgnoreCase("Choose Race")){
                    selected_race = "Aarakocra";
                }

                // Class uses the same fallback: "Choose Class" becomes "Artificer", which is
                // position 1 in getClassIndex.
                String selected_class = class_dialog_dropdown.getSelectedItem().toString();
                if (selected_class.equalsIgnoreCase("Choose Class")){
                    selected_class = "Artificer";
                }

                // A blank level field means level 1. Otherwise the typed text is parsed as an int;
                // text that is not one changes nothing.
                int selected_level = 1;
                if (!level_dialog.getText().toString().equalsIgnoreCase("")){
                    try {
                        // Text outside the int range, such as 3000000000, also throws and lands in
                        // the catch. Negative text such as -2 parses and is passed on as it is.
                        selected_level = Integer.parseInt(level_dialog.getText().toString());
                    } catch (NumberFormatException e) {
                        // AlertDialog buttons close the dialog by default, so the dialog still
                        // closes after this toast. The user must reopen it to try again.
                        Toast.makeText(getActivity(), "Not a valid number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Example: choosing Elf and Wizard with a blank level calls
                // makeRaceClassLevel("Elf", "Wizard", 1).
                listener.makeRaceClassLevel(selected_race, selected_class, selected_level);
            }
        });

        // The views are looked up after the builder is set up but before create. The click
        // handlers above only use these fields later, so this order works.
        race_dialog_dropdown = view.findViewById(R.id.race_dialog_dropdown);
        class_dialog_dropdown = view.findViewById(R.id.class_dialog_dropdown);
        level_dialog = view.findViewById(R.id.level_dialog);

        // The spinners open on the stored race and class, or on the placeholder at position 0 when
        // the name matches nothing.
        race_dialog_dropdown.setSelection(getRaceIndex());
        class_dialog_dropdown.setSelection(getClassIndex());
        // Prefills the current level as text, so pressing Set without editing it parses the same
        // number back.
        level_dialog.setText(Integer.toString(PlayerCharacterSheet.character_level));

        return builder.create();
    }

    /**
     * Maps PlayerCharacterSheet.character_race to a spinner position by case-insensitive
     * comparison. For example, "half-orc" gives 15 and "Vedalken" gives 30, while an empty string,
     * the placeholder or any unlisted name gives 0. The result goes straight to setSelection, so
     * each number must equal that name's position in the race spinner's entries. Adding or
     * reordering races means changing both together. character_race must not be null, because
     * equalsIgnoreCase is called on it.
     */
    private int getRaceIndex(){
        int index = 0;
        if (PlayerCharacterSheet.character_race.equalsIgnoreCase("")){
            index = 0;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Choose Race")) {
            index = 0;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Aarakocra")) {
            index = 1;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Aasimar")) {
            index = 2;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Bugbear")) {
            index = 3;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Centaur")) {
            index = 4;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Dragonborn")) {
            index = 5;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Dwarf")) {
            index = 6;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Elf")) {
            index = 7;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Firbolg")) {
            index = 8;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Genasi")) {
            index = 9;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Gith")) {
            index = 10;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Gnome")) {
            index = 11;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Goblin")) {
            index = 12;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Goliath")) {
            index = 13;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Grung")) {
            index = 14;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Half-Orc")) {
            index = 15;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Halfling")) {
            index = 16;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Hobgoblin")) {
            index = 17;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Human")) {
            index = 18;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Kalashtar")) {
            index = 19;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Kenku")) {
            index = 20;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Kobold")) {
            index = 21;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Lizardfolk")) {
            index = 22;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Loxodon")) {
            index = 23;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Minotaur")) {
            index = 24;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Orc")) {
            index = 25;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Tabaxi")) {
            index = 26;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Tiefling")) {
            index = 27;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Tortle")) {
            index = 28;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Triton")) {
            index = 29;
        }
        else if (PlayerCharacterSheet.character_race.equalsIgnoreCase("Vedalken")) {
            index = 30;
        }
        return index;
    }
    /**
     * Works the same way for PlayerCharacterSheet.character_class. For example, "Blood Hunter"
     * gives 4 and "wizard" gives 14, while an empty string, the placeholder or an unknown class
     * gives 0. These numbers must stay aligned with the class spinner's entries.
     */
    private int getClassIndex(){
        int index = 0;
        if (PlayerCharacterSheet.character_class.equalsIgnoreCase("")){
            return 0;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Choose Class")) {
            index = 0;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Artificer")) {
            index = 1;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Barbarian")) {
            index = 2;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Bard")) {
            index = 3;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Blood Hunter")) {
            index = 4;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Cleric")) {
            index = 5;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Druid")) {
            index = 6;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Fighter")) {
            index = 7;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Monk")) {
            index = 8;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Paladin")) {
            index = 9;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Ranger")) {
            index = 10;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Rogue")) {
            index = 11;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Sorcerer")) {
            index = 12;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Warlock")) {
            index = 13;
        }
        else if (PlayerCharacterSheet.character_class.equalsIgnoreCase("Wizard")) {
            index = 14;
        }
        return index;
    }

    @Override
    public void onAttach(Context context) {
        try {
            // The listener is the fragment registered with setTargetFragment, not the hosting
            // activity. A target that does not implement the interface throws here, and a null
            // target casts without error and leaves listener null.
            listener = (RaceClassLevelDialogListener) getTargetFragment();
        }
        catch (ClassCastException e){
            // context.toString() creates a single string composed of all the characters
            // associated with the object that you passed into it as a parameter
            // makes your throw easier to track down.
            throw new ClassCastException(context.toString() + " must implement RaceClassLevelDialogListener");
        }
        super.onAttach(context);
    }

    /**
     * The target fragment implements this callback to receive the race, class and level chosen on
     * Set.
     */
    public interface RaceClassLevelDialogListener {
        void makeRaceClassLevel(String race, String class_option, int level);
    }
}
