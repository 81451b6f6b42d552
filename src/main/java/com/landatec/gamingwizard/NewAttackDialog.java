/*
 * Builds the dialog that collects a new player attack and hands it to the fragment that opened it.
 * onCreateDialog inflates new_attack_dialog, fills three spinners from string-array resources and
 * keeps the text fields and radio buttons in fields. When "Create" is pressed, the values are
 * read, parsed and defaulted, then passed to NewAttackDialogListener.makeNewAttack. The listener
 * is the target fragment, taken in onAttach, so the caller must set a target fragment that
 * implements the interface before showing the dialog.
 */
package com.landatec.gamingwizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class NewAttackDialog extends AppCompatDialogFragment {
    private EditText attack_name_dialog, damage_type_dialog;
    private RadioButton str_mod_chosen, dex_mod_chosen, con_mod_chosen, int_mod_chosen, wis_mod_chosen, cha_mod_chosen;
    private RadioButton attack_proficient_button_dialog;
    private NewAttackDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_attack_dialog, null);

        // The spinners stay local variables that the Create handler captures, while the other
        // widgets go into fields.
        Spinner damage_num_dice = view.findViewById(R.id.damage_num_dice);
        // Entries come from the num_dice array; the Create handler parses the chosen text as an
        // int, so every entry must be a plain integer string.
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.num_dice));
        myAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        damage_num_dice.setAdapter(myAdapter);


        Spinner type_dice = view.findViewById(R.id.type_dice);
        ArrayAdapter<String> myAdapter2 = new ArrayAdapter<String>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.dice_type));

        myAdapter2.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        type_dice.setAdapter(myAdapter2);

        Spinner attack_range_dialog = view.findViewById(R.id.attack_range_dialog);
        ArrayAdapter<String> myAdapter3 = new ArrayAdapter<String>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.attack_range));
        myAdapter3.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        attack_range_dialog.setAdapter(myAdapter3);


        // Cancel adds no action of its own; the dialog closes on either button.
        builder.setView(view)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String attack_name = attack_name_dialog.getText().toString();

                        // Example: choosing "2" and "6" gives num_damage_die 2 and damage_die 6; a
                        // non-numeric entry would make parseInt throw and no attack would be made.
                        int num_damage_die = Integer.parseInt(damage_num_dice.getSelectedItem().toString());
                        int damage_die = Integer.parseInt(type_dice.getSelectedItem().toString());

                        String damage_type = damage_type_dialog.getText().toString();

                        int attack_range = Integer.parseInt(attack_range_dialog.getSelectedItem().toString());

                        boolean is_proficient = attack_proficient_button_dialog.isChecked();

                        // The first checked button in the order str, dex, con, int, wis, cha wins;
                        // with none checked, null is passed on.
                        String ability_to_use = null;
                        if (str_mod_chosen.isChecked())
                            ability_to_use = "str";
                        else if (dex_mod_chosen.isChecked())
                            ability_to_use = "dex";
                        else if (con_mod_chosen.isChecked())
                            ability_to_use = "con";
                        else if (int_mod_chosen.isChecked())
                            ability_to_use = "int";
                        else if (wis_mod_chosen.isChecked())
                            ability_to_use = "wis";
                        else if (cha_mod_chosen.isChecked())
                            ability_to_use = "cha";


                        // Empty inputs get defaults, so the listener never receives an empty name
                        // or damage type.
                        if (attack_name.equalsIgnoreCase(""))
                            attack_name = "Unnamed";

                        if (damage_type.equalsIgnoreCase(""))
                            damage_type = "Bludgeoning";

                        listener.makeNewAttack(attack_name, num_damage_die, damage_die, damage_type, attack_range, is_proficient, ability_to_use);
                    }
                });

        // These lookups run after the handlers are built but before any button can be pressed, so
        // the Create handler sees the fields already set.
        str_mod_chosen = view.findViewById(R.id.str_mod_chosen);
        dex_mod_chosen = view.findViewById(R.id.dex_mod_chosen);
        con_mod_chosen = view.findViewById(R.id.con_mod_chosen);
        int_mod_chosen = view.findViewById(R.id.int_mod_chosen);
        wis_mod_chosen = view.findViewById(R.id.wis_mod_chosen);
        cha_mod_chosen = view.findViewById(R.id.cha_mod_chosen);
        attack_name_dialog = view.findViewById(R.id.attack_name_dialog);
        damage_type_dialog = view.findViewById(R.id.damage_type_dialog);
        attack_proficient_button_dialog = view.findViewById(R.id.attack_proficient_button_dialog);

        return builder.create();
    }

    /**
     * The cast runs before super.onAttach. A target fragment that does not implement the listener
     * becomes a ClassCastException whose message names the context.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        try {
            listener = (NewAttackDialogListener)getTargetFragment();
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NewAttackDialogListener");
        }

        super.onAttach(context);
    }

    private void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Callback for a finished form; ability_mod_to_use is "str", "dex", "con", "int", "wis", "cha"
     * or null.
     */
    public interface NewAttackDialogListener {
        void makeNewAttack(String name, int number_dice, int type_of_dice, String damage_type, int range, boolean is_proficient, String ability_mod_to_use);
    }
}
