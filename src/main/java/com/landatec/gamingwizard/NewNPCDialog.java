package com.landatec.gamingwizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog for entering a new NPC: stats, challenge, experience and up to five attacks. On Create it
 * fills in defaults for blank entries and passes everything in one call to the target fragment's
 * NewNPCDialogListener.
 */
public class NewNPCDialog extends AppCompatDialogFragment {
    private EditText npc_name_dialog;
    private EditText npc_ac_dialog;
    private EditText npc_hp_dialog;
    private Spinner npc_speed_dialog;

    private EditText npc_str_score_dialog;
    private EditText npc_dex_score_dialog;
    private EditText npc_con_score_dialog;
    private EditText npc_int_score_dialog;
    private EditText npc_wis_score_dialog;
    private EditText npc_cha_score_dialog;

    private EditText npc_challenge_dialog;
    private EditText npc_exp_dialog;

    private EditText attack_name1;
    private EditText attack_name2;
    private EditText attack_name3;
    private EditText attack_name4;
    private EditText attack_name5;

    private Spinner damage_num_dice_npc1;
    private Spinner type_dice_npc1;
    private EditText damage_type_npc1;
    private Spinner attack_range_npc1;

    private RadioButton str_radio1;
    private RadioButton dex_radio1;
    private RadioButton con_radio1;
    private RadioButton int_radio1;
    private RadioButton wis_radio1;
    private RadioButton cha_radio1;

    private Spinner damage_num_dice_npc2;
    private Spinner type_dice_npc2;
    private EditText damage_type_npc2;
    private Spinner attack_range_npc2;

    private RadioButton str_radio2;
    private RadioButton dex_radio2;
    private RadioButton con_radio2;
    private RadioButton int_radio2;
    private RadioButton wis_radio2;
    private RadioButton cha_radio2;

    private Spinner damage_num_dice_npc3;
    private Spinner type_dice_npc3;
    private EditText damage_type_npc3;
    private Spinner attack_range_npc3;

    private RadioButton str_radio3;
    private RadioButton dex_radio3;
    private RadioButton con_radio3;
    private RadioButton int_radio3;
    private RadioButton wis_radio3;
    private RadioButton cha_radio3;

    private Spinner damage_num_dice_npc4;
    private Spinner type_dice_npc4;
    private EditText damage_type_npc4;
    private Spinner attack_range_npc4;

    private RadioButton str_radio4;
    private RadioButton dex_radio4;
    private RadioButton con_radio4;
    private RadioButton int_radio4;
    private RadioButton wis_radio4;
    private RadioButton cha_radio4;

    private Spinner damage_num_dice_npc5;
    private Spinner type_dice_npc5;
    private EditText damage_type_npc5;
    private Spinner attack_range_npc5;

    private RadioButton str_radio5;
    private RadioButton dex_radio5;
    private RadioButton con_radio5;
    private RadioButton int_radio5;
    private RadioButton wis_radio5;
    private RadioButton cha_radio5;


    /**
     * Inflates the form, keeps references to every input, and wires up Cancel and Create.
     * getActivity is used for the builder and the inflater, so this runs only while the fragment
     * is attached.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The layout is inflated with the activity's inflater, so the views take on the activity's
        // theme.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // With a null root, the layout_ attributes on the root element of new_npc_dialog are
        // ignored. setView below then places the view inside the dialog.
        View view = inflater.inflate(R.layout.new_npc_dialog, null);

        // Every lookup must find a view of the field's type in new_npc_dialog. The fields are used
        // later, in the Create handler, while the dialog is still showing.
        npc_name_dialog = view.findViewById(R.id.npc_name_dialog);
        npc_ac_dialog = view.findViewById(R.id.npc_ac_dialog);
        npc_hp_dialog = view.findViewById(R.id.npc_hp_dialog);
        npc_speed_dialog = view.findViewById(R.id.npc_speed_dialog);

        npc_str_score_dialog = view.findViewById(R.id.npc_str_score_dialog);
        npc_dex_score_dialog = view.findViewById(R.id.npc_dex_score_dialog);
        npc_con_score_dialog = view.findViewById(R.id.npc_con_score_dialog);
        npc_int_score_dialog = view.findViewById(R.id.npc_int_score_dialog);
        npc_wis_score_dialog = view.findViewById(R.id.npc_wis_score_dialog);
        npc_cha_score_dialog = view.findViewById(R.id.npc_cha_score_dialog);

        npc_challenge_dialog = view.findViewById(R.id.npc_challenge_dialog);
        npc_exp_dialog = view.findViewById(R.id.npc_exp_dialog);

        // Each of the five attack slots uses the same set of ids with a 1 to 5 suffix: a name box,
        // dice count and die type spinners, a damage type box, a range spinner and six score radio
        // buttons.
        attack_name1 = view.findViewById(R.id.attack_name1);
        damage_num_dice_npc1 = view.findViewById(R.id.damage_num_dice_npc1);
        type_dice_npc1 = view.findViewById(R.id.type_dice_npc1);
        damage_type_npc1 = view.findViewById(R.id.damage_type_npc1);
        attack_range_npc1 = view.findViewById(R.id.attack_range_npc1);
        str_radio1 = view.findViewById(R.id.str_radio1);
        dex_radio1 = view.findViewById(R.id.dex_radio1);
        con_radio1 = view.findViewById(R.id.con_radio1);
        int_radio1 = view.findViewById(R.id.int_radio1);
        wis_radio1 = view.findViewById(R.id.wis_radio1);
        cha_radio1 = view.findViewById(R.id.cha_radio1);

        attack_name2 = view.findViewById(R.id.attack_name2);
        damage_num_dice_npc2 = view.findViewById(R.id.damage_num_dice_npc2);
        type_dice_npc2 = view.findViewById(R.id.type_dice_npc2);
        damage_type_npc2 = view.findViewById(R.id.damage_type_npc2);
        attack_range_npc2 = view.findViewById(R.id.attack_range_npc2);
        str_radio2 = view.findViewById(R.id.str_radio2);
        dex_radio2 = view.findViewById(R.id.dex_radio2);
        con_radio2 = view.findViewById(R.id.con_radio2);
        int_radio2 = view.findViewById(R.id.int_radio2);
        wis_radio2 = view.findViewById(R.id.wis_radio2);
        cha_radio2 = view.findViewById(R.id.cha_radio2);

        attack_name3 = view.findViewById(R.id.attack_name3);
        damage_num_dice_npc3 = view.findViewById(R.id.damage_num_dice_npc3);
        type_dice_npc3 = view.findViewById(R.id.type_dice_npc3);
        damage_type_npc3 = view.findViewById(R.id.damage_type_npc3);
        attack_range_npc3 = view.findViewById(R.id.attack_range_npc3);
        str_radio3 = view.findViewById(R.id.str_radio3);
        dex_radio3 = view.findViewById(R.id.dex_radio3);
        con_radio3 = view.findViewById(R.id.con_radio3);
        int_radio3 = view.findViewById(R.id.int_radio3);
        wis_radio3 = view.findViewById(R.id.wis_radio3);
        cha_radio3 = view.findViewById(R.id.cha_radio3);

        attack_name4 = view.findViewById(R.id.attack_name4);
        damage_num_dice_npc4 = view.findViewById(R.id.damage_num_dice_npc4);
        type_dice_npc4 = view.findViewById(R.id.type_dice_npc4);
        damage_type_npc4 = view.findViewById(R.id.damage_type_npc4);
        attack_range_npc4 = view.findViewById(R.id.attack_range_npc4);
        str_radio4 = view.findViewById(R.id.str_radio4);
        dex_radio4 = view.findViewById(R.id.dex_radio4);
        con_radio4 = view.findViewById(R.id.con_radio4);
        int_radio4 = view.findViewById(R.id.int_radio4);
        wis_radio4 = view.findViewById(R.id.wis_radio4);
        cha_radio4 = view.findViewById(R.id.cha_radio4);

        attack_name5 = view.findViewById(R.id.attack_name5);
        damage_num_dice_npc5 = view.findViewById(R.id.damage_num_dice_npc5);
        type_dice_npc5 = view.findViewById(R.id.type_dice_npc5);
        damage_type_npc5 = view.findViewById(R.id.damage_type_npc5);
        attack_range_npc5 = view.findViewById(R.id.attack_range_npc5);
        str_radio5 = view.findViewById(R.id.str_radio5);
        dex_radio5 = view.findViewById(R.id.dex_radio5);
        con_radio5 = view.findViewById(R.id.con_radio5);
        int_radio5 = view.findViewById(R.id.int_radio5);
        wis_radio5 = view.findViewById(R.id.wis_radio5);
        cha_radio5 = view.findViewById(R.id.cha_radio5);

        // AlertDialog buttons dismiss the dialog after their click handler returns. Cancel
        // therefore does nothing else and never calls the listener.
        builder.setView(view).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton("Create", new DialogInterface.OnClickListener() {
            // Fields are read and parsed in order, and makeNewNPC is called only at the end. A
            // NumberFormatException thrown on the way skips that call and shows a toast instead, so
            // a bad entry means no NPC reaches the listener.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Get text name text.
                    String dName = npc_name_dialog.getText().toString();

                    // If name text is blank set a default name.
                    if (dName.equalsIgnoreCase("")){
                        // A blank name is passed as "no_name", so the listener never gets an empty
                        // name from this dialog.
                        dName = "no_name";
                    }

                    // Get text from ac text box.
                    String d_ac_score = npc_ac_dialog.getText().toString();

                    // Declare the ac score var.
                    Integer d_ac;

                    // If ac text box is blank set score to 10.
                    if (d_ac_score.equalsIgnoreCase("")){
                        // A blank box gives AC 10. Only fully empty text counts as blank. Text with
                        // spaces or with anything that is not a whole number goes to parseInt, which
                        // throws NumberFormatException. The same holds for every number box below.
                        d_ac = 10;
                    }
                    else {
                        //Cast value of ac text to an integer.
                        d_ac = Integer.parseInt(d_ac_score);
                    }

                    // Get text from hp text box.
                    String d_hp_score = npc_hp_dialog.getText().toString();

                    // Declare the hp score var.
                    Integer d_hp;

                    // If hp text box is blank set d_hp to 8.
                    if (d_hp_score.equalsIgnoreCase("")){
                        // Set d_hp to 8.
                        d_hp = 8;
                    }
                    else {
                        // Cast value of the hp text box to an integer.
                        d_hp = Integer.parseInt(d_hp_score);
                    }

                    // Get text of the speed spinner.
                    String d_speed_score = npc_speed_dialog.getSelectedItem().toString();

                    // Declare a variable for the speed.
                    Integer d_speed;

                    // If text of the speed spinner is blank set speed to default of 30
                    if (d_speed_score.equalsIgnoreCase("")){
                        // Speed comes from the spinner's selected item, not from typed text, so the
                        // default of 30 applies only if the selected item's text is empty. Otherwise
                        // the item must read as a whole number; an item "30" gives 30.
                        d_speed = 30;
                    }
                    else {
                        // Cast text of npc_speed_dialog to an integer
                        d_speed = Integer.parseInt(d_speed_score);
                    }

                    // Get text of the str score box.
                    String str_score = npc_str_score_dialog.getText().toString();

                    // Declare var for str_score.
                    Integer d_npc_str;

                    // If the box is blank set score to default of 8.
                    if (str_score.equalsIgnoreCase("")){
                        // Each ability score defaults to 8 on its own, so leaving all six boxes blank
                        // gives str, dex, con, int, wis and cha of 8 each. Challenge and experience
                        // default to 1 and 50 in the same way.
                        d_npc_str = 8;
                    }
                    else {
                        // Cast text of box to integer.
                        d_npc_str = Integer.parseInt(str_score);
                    }

                    // Get text of the dex score box.
                    String dex_score = npc_dex_score_dialog.getText().toString();

                    // Declare var for dex_score
                    Integer d_npc_dex;

                    // If text of the dex_score box is blank.
                    if (dex_score.equalsIgnoreCase("")){
                        d_npc_dex = 8;
                    }
                    else {
                        d_npc_dex = Integer.parseInt(dex_score);
                    }

                    // Get text of the con score box.
                    String con_score = npc_con_score_dialog.getText().toString();

                    // Declare var for con score
                    Integer d_npc_con;

                    // If text of the con_score is blank.
                    if (con_score.equalsIgnoreCase("")){
                        // Set score to default
                        d_npc_con = 8;
                    }
                    else {
                        // Cast text to an integer.
                        d_npc_con = Integer.parseInt(con_score);
                    }

                    // Get text of the int score box.
                    String int_score = npc_int_score_dialog.getText().toString();

                    // Declare var for the int score
                    Integer d_npc_int;

                    // If text of the box is blank.
                    if (int_score.equalsIgnoreCase("")){
                        // Set to default score
                        d_npc_int = 8;
                    }
                    else {
                        // Cast text to an integer
                        d_npc_int = Integer.parseInt(int_score);
                    }

                    // Get text of the wis score
                    String wis_score = npc_wis_score_dialog.getText().toString();

                    // Declare a wis score var
                    Integer d_npc_wis;

                    // If text of the wis box is blank
                    if (wis_score.equalsIgnoreCase("")){
                        // Set to default score
                        d_npc_wis = 8;
                    }
                    else {
                        // Cast text to integer
                        d_npc_wis = Integer.parseInt(wis_score);
                    }

                    // Get text of the cha score box.
                    String cha_score = npc_cha_score_dialog.getText().toString();

                    // Declare var for the cha score.
                    Integer d_npc_cha;

                    // If text of the cha score box is blank.
                    if (cha_score.equalsIgnoreCase("")){
                        // Set score to default
                        d_npc_cha = 8;
                    }
                    else {
                        // Cast text of the cha score box to an integer.
                        d_npc_cha = Integer.parseInt(cha_score);
                    }

                    // Get text of the challenge box.
                    String challenge_score = npc_challenge_dialog.getText().toString();

                    // Declare score var.
                    Integer d_challenge;

                    // Check to see if box is empty.
                    if (challenge_score.equalsIgnoreCase("")){
                        // Set to default
                        d_challenge = 1;
                    }
                    else {
                        // Cast score to an integer
                        d_challenge = Integer.parseInt(challenge_score);
                    }

                    // Get text of the exp text box
                    String exp_score = npc_exp_dialog.getText().toString();

                    // Declare var for the exp score
                    Integer d_exp;

                    // If the text of the exp box is empty
                    if (exp_score.equalsIgnoreCase("")) {
                        // Set score to default
                        d_exp = 50;
                    }
                    else{
                        // Cast text as an integer
                        d_exp = Integer.parseInt(exp_score);
                    }

                    // Get text of the attack name box 1.
                    String d_attack_name1 = attack_name1.getText().toString();
                    // Get text of the attack name box 2.
                    String d_attack_name2 = attack_name2.getText().toString();
                    // Get text of the attack name box 3.
                    String d_attack_name3 = attack_name3.getText().toString();
                    // Get text of the attack name box 4.
                    String d_attack_name4 = attack_name4.getText().toString();
                    // Get text of the attack name box 5.
                    String d_attack_name5 = attack_name5.getText().toString();

                    // If the attack name is blank mark the attack as skipped.
                    if (d_attack_name1.equalsIgnoreCase("")){
                        // A blank title only marks the slot with "skip_attack". The dice count, die
                        // type and range spinners for this slot are still parsed and passed, so their
                        // selected items must read as whole numbers even when the attack is not used.
                        d_attack_name1 = "skip_attack";
                    }

                    if (d_attack_name2.equalsIgnoreCase("")){
                        d_attack_name2 = "skip_attack";
                    }
                    if (d_attack_name3.equalsIgnoreCase("")){
                        d_attack_name3 = "skip_attack";
                    }
                    if (d_attack_name4.equalsIgnoreCase("")){
                        d_attack_name4 = "skip_attack";
                    }
                    if (d_attack_name5.equalsIgnoreCase("")){
                        d_attack_name5 = "skip_attack";
                    }

                    // Get damage num dice from 1st spinner and cast as an integer.
                    Integer d_damage_num_dice_npc1 = Integer.parseInt(damage_num_dice_npc1.getSelectedItem().toString());
                    // Get damage num dice from 2nd spinner and cast as an integer.
                    Integer d_damage_num_dice_npc2 = Integer.parseInt(damage_num_dice_npc2.getSelectedItem().toString());
                    // Get damage num dice from 3rd spinner and cast as an integer.
                    Integer d_damage_num_dice_npc3 = Integer.parseInt(damage_num_dice_npc3.getSelectedItem().toString());
                    // Get damage num dice from 4th spinner and cast as an integer.
                    Integer d_damage_num_dice_npc4 = Integer.parseInt(damage_num_dice_npc4.getSelectedItem().toString());
                    // Get damage num dice from 5th spinner and cast as an integer.
                    Integer d_damage_num_dice_npc5 = Integer.parseInt(damage_num_dice_npc5.getSelectedItem().toString());

                    // Get type dice from the 1st spinner.
                    Integer d_type_dice_npc1 = Integer.parseInt(type_dice_npc1.getSelectedItem().toString());
                    // Get type dice from the 2nd spinner.
                    Integer d_type_dice_npc2 = Integer.parseInt(type_dice_npc2.getSelectedItem().toString());
                    // Get type dice from the 3rd spinner.
                    Integer d_type_dice_npc3 = Integer.parseInt(type_dice_npc3.getSelectedItem().toString());
                    // Get type dice from the 4th spinner.
                    Integer d_type_dice_npc4 = Integer.parseInt(type_dice_npc4.getSelectedItem().toString());
                    // Get type dice from the 5th spinner.
                    Integer d_type_dice_npc5 = Integer.parseInt(type_dice_npc5.getSelectedItem().toString());

                    // Get damage type from damage text box 1.
                    String d_damage_type_npc1 = damage_type_npc1.getText().toString();
                    // Get damage type from damage text box 2.
                    String d_damage_type_npc2 = damage_type_npc2.getText().toString();
                    // Get damage type from damage text box 3.
                    String d_damage_type_npc3 = damage_type_npc3.getText().toString();
                    // Get damage type from damage text box 4.
                    String d_damage_type_npc4 = damage_type_npc4.getText().toString();
                    // Get damage type from damage text box 5.
                    String d_damage_type_npc5 = damage_type_npc5.getText().toString();

                    // If damage type is empty set damage type to default name.
                    if (d_damage_type_npc1.equalsIgnoreCase("")){
                        // Each slot gets "Bludgeoning" on its own when left blank, whether or not that
                        // attack is marked as skipped.
                        d_damage_type_npc1 = "Bludgeoning";
                    }
                    if (d_damage_type_npc2.equalsIgnoreCase("")){
                        d_damage_type_npc2 = "Bludgeoning";
                    }
                    if (d_damage_type_npc3.equalsIgnoreCase("")){
                        d_damage_type_npc3 = "Bludgeoning";
                    }
                    if (d_damage_type_npc4.equalsIgnoreCase("")){
                        d_damage_type_npc4 = "Bludgeoning";
                    }
                    if (d_damage_type_npc5.equalsIgnoreCase("")){
                        d_damage_type_npc5 = "Bludgeoning";
                    }

                    // Get damage range from the attack range spinner 1.
                    Integer d_attack_range1 = Integer.parseInt(attack_range_npc1.getSelectedItem().toString());
                    // Get damage range from the attack range spinner 2.
                    Integer d_attack_range2 = Integer.parseInt(attack_range_npc2.getSelectedItem().toString());
                    // Get damage range from the attack range spinner 3.
                    Integer d_attack_range3 = Integer.parseInt(attack_range_npc3.getSelectedItem().toString());
                    // Get damage range from the attack range spinner 4.
                    Integer d_attack_range4 = Integer.parseInt(attack_range_npc4.getSelectedItem().toString());
                    // Get damage range from the attack range spinner 5.
                    Integer d_attack_range5 = Integer.parseInt(attack_range_npc5.getSelectedItem().toString());

                    // Buttons are checked in the order str, dex, con, int, wis, cha, and the first
                    // checked one wins. If none is checked the score type stays null and goes to the
                    // listener as null. The same rule holds for all five slots.
                    String d_score_type1;

                    // Get the string value of the radio button that is checked.
                    if (str_radio1.isChecked()){
                        d_score_type1 = "str";
                    }
                    else if (dex_radio1.isChecked()){
                        d_score_type1 = "dex";
                    }
                    else if (con_radio1.isChecked()){
                        d_score_type1 = "con";
                    }
                    else if (int_radio1.isChecked()){
                        d_score_type1 = "int";
                    }
                    else if (wis_radio1.isChecked()){
                        d_score_type1 = "wis";
                    }
                    else if (cha_radio1.isChecked()){
                        d_score_type1 = "cha";
                    }
                    else {
                        // No radio button is checked.
                        d_score_type1 = null;
                    }

                    String d_score_type2;

                    // Get the string value of the radio button that is checked.
                    if (str_radio2.isChecked()){
                        d_score_type2 = "str";
                    }
                    else if (dex_radio2.isChecked()){
                        d_score_type2 = "dex";
                    }
                    else if (con_radio2.isChecked()){
                        d_score_type2 = "con";
                    }
                    else if (int_radio2.isChecked()){
                        d_score_type2 = "int";
                    }
                    else if (wis_radio2.isChecked()){
                        d_score_type2 = "wis";
                    }
                    else if (cha_radio2.isChecked()){
                        d_score_type2 = "cha";
                    }
                    else {
                        // No radio button is checked.
                        d_score_type2 = null;
                    }

                    String d_score_type3;

                    // Get the string value of the radio button that is checked.
                    if (str_radio3.isChecked()){
                        d_score_type3 = "str";
                    }
                    else if (dex_radio3.isChecked()){
                        d_score_type3 = "dex";
                    }
                    else if (con_radio3.isChecked()){
                        d_score_type3 = "con";
                    }
                    else if (int_radio3.isChecked()){
                        d_score_type3 = "int";
                    }
                    else if (wis_radio3.isChecked()){
                        d_score_type3 = "wis";
                    }
                    else if (cha_radio3.isChecked()){
                        d_score_type3 = "cha";
                    }
                    else {
                        // No radio button is checked.
                        d_score_type3 = null;
                    }

                    String d_score_type4;

                    // Get the string value of the radio button that is checked.
                    if (str_radio4.isChecked()){
                        d_score_type4 = "str";
                    }
                    else if (dex_radio4.isChecked()){
                        d_score_type4 = "dex";
                    }
                    else if (con_radio4.isChecked()){
                        d_score_type4 = "con";
                    }
                    else if (int_radio4.isChecked()){
                        d_score_type4 = "int";
                    }
                    else if (wis_radio4.isChecked()){
                        d_score_type4 = "wis";
                    }
                    else if (cha_radio4.isChecked()){
                        d_score_type4 = "cha";
                    }
                    else {
                        // No radio button is checked.
                        d_score_type4 = null;
                    }

                    String d_score_type5;

                    // Get the string value of the radio button that is checked.
                    if (str_radio5.isChecked()){
                        d_score_type5 = "str";
                    }
                    else if (dex_radio5.isChecked()){
                        d_score_type5 = "dex";
                    }
                    else if (con_radio5.isChecked()){
                        d_score_type5 = "con";
                    }
                    else if (int_radio5.isChecked()){
                        d_score_type5 = "int";
                    }
                    else if (wis_radio5.isChecked()){
                        d_score_type5 = "wis";
                    }
                    else if (cha_radio5.isChecked()){
                        d_score_type5 = "cha";
                    }
                    else {
                        // No radio button is checked.
                        d_score_type5 = null;
                    }

                    // Call new npc.
                    listener.makeNewNPC(dName, d_ac, d_hp, d_hp, d_speed, d_npc_str, d_npc_dex, d_npc_con, d_npc_int, d_npc_wis, d_npc_cha, d_challenge, d_exp,
                            d_attack_name1, d_damage_num_dice_npc1, d_type_dice_npc1, d_damage_type_npc1, d_attack_range1, d_score_type1,
                            d_attack_name2, d_damage_num_dice_npc2, d_type_dice_npc2, d_damage_type_npc2, d_attack_range2, d_score_type2,
                            d_attack_name3, d_damage_num_dice_npc3, d_type_dice_npc3, d_damage_type_npc3, d_attack_range3, d_score_type3,
                            d_attack_name4, d_damage_num_dice_npc4, d_type_dice_npc4, d_damage_type_npc4, d_attack_range4, d_score_type4,
                            d_attack_name5, d_damage_num_dice_npc5, d_type_dice_npc5, d_damage_type_npc5, d_attack_range5, d_score_type5);
                } catch (NumberFormatException e) {
                    // A number box held no whole number that fits an int: no NPC is made.
                    showToast("Not a valid number");
                }
            }
        });

        // The returned dialog is what the fragment shows. Its buttons read the fields captured
        // above when they are clicked, not when the dialog is built.
        return builder.create();
    }

    /**
     * Assigned in onAttach, which runs before onCreateDialog, so it is already set by the time the
     * Create click handler calls makeNewNPC.
     */
    private NewNPCDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The listener comes from the target fragment, not from the host activity, so the code
            // that shows this dialog must first set a target fragment that implements
            // NewNPCDialogListener. A target of any other type makes the cast fail, and the
            // ClassCastException is rethrown with a message.
            listener = (NewNPCDialogListener) getTargetFragment();
        }catch (ClassCastException e){
            // The rethrown exception replaces the original one and carries the context's text in
            // its message.
            throw new ClassCastException(context.toString() +
                    " must implement NewNPCDialogListener");
        }
    }

    /**
     * Implemented by the target fragment. makeNewNPC is called on the UI thread from the Create
     * button's click handler.
     */
    public interface NewNPCDialogListener{
        /**
         * Hit points go in as both hp and currentHp, so a new NPC starts at full health; a blank
         * hp box gives hp 8 and currentHp 8. Then come five attack slots of six values each,
         * always in the same order: title, dice count, die type, damage type, range and score
         * type. A skipped slot arrives with the title "skip_attack", and any score type may be
         * null.
         */
        void makeNewNPC(String name, Integer ac, Integer hp, Integer currentHp, Integer speed,
                        Integer strScore, Integer dexScore, Integer conScore, Integer intScore,
                        Integer wisScore, Integer chaScore, Integer challenge, Integer experience,
                        String attackTitle1, Integer numberDice1, Integer typeDice1, String typeDamage1, Integer attackRange1, String scoreType1,
                        String attackTitle2, Integer numberDice2, Integer typeDice2, String typeDamage2, Integer attackRange2, String scoreType2,
                        String attackTitle3, Integer numberDice3, Integer typeDice3, String typeDamage3, Integer attackRange3, String scoreType3,
                        String attackTitle4, Integer numberDice4, Integer typeDice4, String typeDamage4, Integer attackRange4, String scoreType4,
                        String attackTitle5, Integer numberDice5, Integer typeDice5, String typeDamage5, Integer attackRange5, String scoreType5);
    }

    // Display a toast to the screen.
    private void showToast(String text) {
        // Uses getActivity, so it may only be called while this fragment is attached.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
