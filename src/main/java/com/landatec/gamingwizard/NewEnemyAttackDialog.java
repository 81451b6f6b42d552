/*
 * Builds the dialog that collects a new enemy attack and hands it to the activity hosting the
 * dialog. onCreateDialog inflates new_enemy_attack, sets up the buttons and then looks up the
 * widgets into fields. Pressing "Create" reads the name, dice, damage type, range and chosen
 * ability, applies defaults and calls NewEnemyAttackDialogListener.makeNewEnemyAttack. Unlike the
 * player attack dialog, it sets no spinner adapters itself and passes no proficiency flag.
 */
package com.landatec.gamingwizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class NewEnemyAttackDialog extends AppCompatDialogFragment {

    private NewEnemyAttackDialogListener listener;

    TextView new_enemy_attack_name, enemy_attack_damage_type;
    RadioButton str_radio_info, dex_radio_info, con_radio_info, int_radio_info, wis_radio_info, cha_radio_info;
    /**
     * Looked up at the end of onCreateDialog, before any button can be pressed, so the Create
     * handler can read them.
     */
    Spinner enemy_attack_damage_num_dice, enemy_attack_type_dice, enemy_attack_range;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_enemy_attack, null);

        builder.setView(view)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String attack_name = new_enemy_attack_name.getText().toString();

                        // Each spinner's selected text must parse as an integer, or
                        // Integer.parseInt throws and no attack is made; for example, "3" and "8"
                        // give 3 and 8.
                        int num_damage_die = Integer.parseInt(enemy_attack_damage_num_dice.getSelectedItem().toString());
                        int damage_die = Integer.parseInt(enemy_attack_type_dice.getSelectedItem().toString());

                        String damage_type = enemy_attack_damage_type.getText().toString();

                        int attack_range = Integer.parseInt(enemy_attack_range.getSelectedItem().toString());

                        // The first checked button in the order str, dex, con, int, wis, cha wins;
                        // with none checked, null is passed on.
                        String ability_to_use = null;
                        if (str_radio_info.isChecked())
                            ability_to_use = "str";
                        else if (dex_radio_info.isChecked())
                            ability_to_use = "dex";
                        else if (con_radio_info.isChecked())
                            ability_to_use = "con";
                        else if (int_radio_info.isChecked())
                            ability_to_use = "int";
                        else if (wis_radio_info.isChecked())
                            ability_to_use = "wis";
                        else if (cha_radio_info.isChecked())
                            ability_to_use = "cha";


                        // The defaults mean the listener always receives non-empty text for both
                        // the name and the damage type.
                        if (attack_name.equalsIgnoreCase(""))
                            attack_name = "Unnamed";

                        if (damage_type.equalsIgnoreCase(""))
                            damage_type = "Bludgeoning";

                        listener.makeNewEnemyAttack(attack_name, num_damage_die, damage_die, damage_type, attack_range, ability_to_use);
                    }
                });

        str_radio_info = view.findViewById(R.id.str_radio_info);
        dex_radio_info = view.findViewById(R.id.dex_radio_info);
        con_radio_info = view.findViewById(R.id.con_radio_info);
        int_radio_info = view.findViewById(R.id.int_radio_info);
        wis_radio_info = view.findViewById(R.id.wis_radio_info);
        cha_radio_info = view.findViewById(R.id.cha_radio_info);

        new_enemy_attack_name = view.findViewById(R.id.new_enemy_attack_name);
        enemy_attack_damage_type = view.findViewById(R.id.enemy_attack_damage_type);
        enemy_attack_damage_num_dice = view.findViewById(R.id.enemy_attack_damage_num_dice);
        enemy_attack_type_dice = view.findViewById(R.id.enemy_attack_type_dice);
        enemy_attack_range = view.findViewById(R.id.enemy_attack_range);

        return builder.create();
    }

    /**
     * Here the hosting activity, not a target fragment, must implement the listener; if it does
     * not, the cast of the context fails.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            listener = (NewEnemyAttackDialogListener)context;
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NewEnemyAttackDialogListener");
        }
    }

    /**
     * Same shape as the player attack callback, minus the proficiency flag.
     */
    public interface NewEnemyAttackDialogListener {
        void makeNewEnemyAttack(String name, int number_dice, int type_of_dice, String damage_type, int range, String ability_mod_to_use);
    }
}
