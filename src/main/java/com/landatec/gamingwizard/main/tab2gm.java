/*
 * Shows the game master's NPC list: each NPC in the static GMScreen.npcs_list becomes a button
 * followed by a hidden info TextView inside linear_layout_npc. The floating button opens
 * NewNPCDialog with this fragment as its target, and the dialog's values arrive in makeNewNPC.
 * makeNewNPC packs up to five attacks into comma-joined strings, appends the NPC, re-sorts the
 * whole list by name and rebuilds every view through refreshBestiary. Tapping an NPC button
 * toggles its info panel, and a long press removes the button, the panel and the list entry.
 * onCreateView must run first, because refreshBestiary uses linear_layout_npc and the margins set
 * there.
 */
package com.landatec.gamingwizard.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landatec.gamingwizard.GMScreen;
import com.landatec.gamingwizard.NPC;
import com.landatec.gamingwizard.NewNPCDialog;
import com.landatec.gamingwizard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class tab2gm extends Fragment implements NewNPCDialog.NewNPCDialogListener {

    private static final String TAG = "tab2gm";

    /**
     * Container that holds, for each NPC, its button directly followed by its info TextView; it is
     * rebuilt from scratch on every refresh.
     */
    LinearLayout linear_layout_npc;
    FloatingActionButton add_new_npc;
    int showing_toast = 0;
    /**
     * One params object is shared by every NPC button added in refreshBestiary; setMargins works
     * in raw pixels, so the 8 px top margin set in onCreateView is not scaled by screen density.
     */
    LinearLayout.LayoutParams layoutParamsnpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Shared by every info TextView; it gets 32 px side margins and a 16 px bottom margin in
     * onCreateView, so each panel sits indented under its button.
     */
    LinearLayout.LayoutParams layoutParamsinfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gm_tab_2_npc, container, false);

        // Margins must be set before refreshBestiary below, which hands these params to every view
        // it adds.
        layoutParamsnpc.setMargins(0,8,0,0);
        layoutParamsinfo.setMargins(32,0,32,16);

        linear_layout_npc = view.findViewById(R.id.linear_layout_npc);

        add_new_npc = view.findViewById(R.id.add_new_npc);
        add_new_npc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewNPCDialog();
            }
        });

        // Draws whatever NPCs the static list already holds, so entries added earlier reappear
        // when this view is created again.
        refreshBestiary();

        return view;

    } //end of onCreateView method

    /**
     * Shows the NPC form and registers this fragment as its target with request code 1; makeNewNPC
     * is the NewNPCDialogListener method this fragment supplies for the result.
     */
    public void openNewNPCDialog(){
        NewNPCDialog new_npc_dialog = new NewNPCDialog();
        new_npc_dialog.show(getFragmentManager(), "new_npc_dialog");
        new_npc_dialog.setTargetFragment(tab2gm.this, 1);
    }

    /**
     * Builds an NPC from the dialog values, stores it in the shared list and redraws. An attack
     * slot whose name is "skip_attack" (any case) is left out. Every other slot becomes one string
     * of six fields joined by ", ", e.g. "club, 1, 4, bludgeoning, 5, str", which refreshBestiary
     * later splits apart again, so no field may contain ", " and the name and type must not be
     * empty.
     */
    @Override
    public void makeNewNPC(String npc_name, Integer npc_ac, Integer npc_hp, Integer npc_current_hp, Integer npc_speed, Integer npc_str, Integer npc_dex, Integer npc_con, Integer npc_int, Integer npc_wis, Integer npc_cha, Integer challenge_score, Integer exp_given, String attack_1_name, Integer attack_1_count, Integer attack_1_sides, String attack_1_type, Integer attack_1_range, String attack_1_ability_mod, String attack_2_name, Integer attack_2_count, Integer attack_2_sides, String attack_2_type, Integer attack_2_range, String attack_2_ability_mod, String attack_3_name, Integer attack_3_count, Integer attack_3_sides, String attack_3_type, Integer attack_3_range, String attack_3_ability_mod, String attack_4_name, Integer attack_4_count, Integer attack_4_sides, String attack_4_type, Integer attack_4_range, String attack_4_ability_mod, String attack_5_name, Integer attack_5_count, Integer attack_5_sides, String attack_5_type, Integer attack_5_range, String attack_5_ability_mod) {
        ArrayList<String> placeholder = new ArrayList<>(); //Placeholder object while setting data below
        // The constructor arguments are defaults only: each stat below is overwritten by a setter,
        // and the attack list is replaced by setNpc_attack_buttons.
        NPC new_npc = new NPC("No Name", 0, 0, 0, 0,0, 0,0, 0, 0,0,0,0, placeholder, false, 0, false, "", 0, 0);
        new_npc.setName(npc_name);
        new_npc.setHp(npc_hp);
        new_npc.setCurrent_hp(npc_hp); //Theoretically, you should spawn in before you take damage
        new_npc.setAc(npc_ac);
        new_npc.setSpeed(npc_speed);
        new_npc.setStr_score(npc_str);
        new_npc.setDex_score(npc_dex);
        new_npc.setCon_score(npc_con);
        new_npc.setInt_score(npc_int);
        new_npc.setWis_score(npc_wis);
        new_npc.setCha_score(npc_cha);
        new_npc.setChallenge_score(challenge_score);
        new_npc.setExp_given(exp_given);
        //Setting the Attacks
        ArrayList<String> attacks = new ArrayList<>();
        if (!attack_1_name.equalsIgnoreCase("skip_attack")){
            attacks.add(attack_1_name + ", " + attack_1_count + ", " + attack_1_sides + ", " + attack_1_type + ", " + attack_1_range + ", " + attack_1_ability_mod);
        }
        if (!attack_2_name.equalsIgnoreCase("skip_attack")){
            attacks.add(attack_2_name + ", " + attack_2_count + ", " + attack_2_sides + ", " + attack_2_type + ", " + attack_2_range + ", " + attack_2_ability_mod);
        }
        if (!attack_3_name.equalsIgnoreCase("skip_attack")){
            attacks.add(attack_3_name + ", " + attack_3_count + ", " + attack_3_sides + ", " + attack_3_type + ", " + attack_3_range + ", " + attack_3_ability_mod);
        }
        if (!attack_4_name.equalsIgnoreCase("skip_attack")){
            attacks.add(attack_4_name + ", " + attack_4_count + ", " + attack_4_sides + ", " + attack_4_type + ", " + attack_4_range + ", " + attack_4_ability_mod);
        }
        if (!attack_5_name.equalsIgnoreCase("skip_attack")){
            attacks.add(attack_5_name + ", " + attack_5_count + ", " + attack_5_sides + ", " + attack_5_type + ", " + attack_5_range + ", " + attack_5_ability_mod);
        }
        // Only exact copies collapse: two identical "club, 1, 4, ..." slots become one, while the
        // same name with different dice stays as two entries.
        ArrayList<String> new_attacks = removeDuplicates(attacks); //Making sure there aren't duplicates by converting to a set and back
        // Whole strings are compared, and the name is the leading field, so the order follows the
        // attack names first.
        Collections.sort(new_attacks, String.CASE_INSENSITIVE_ORDER); //sorting by Weapon Name
        new_npc.setNpc_attack_buttons(new_attacks); //Adding the new list of attacks
        GMScreen.npcs_list.add(new_npc); //Creating the NPC
        //sorting by name
        Comparator<NPC> sorting_npc_name = new Comparator<NPC>() {
            @Override
            public int compare(NPC obj1, NPC obj2) {
                String npc_name1 = obj1.getName();
                String npc_name2 = obj2.getName();
                return npc_name1.compareToIgnoreCase(npc_name2); //sorting, lower case doesn't matter
            }
        };
        // The new NPC was appended at the end; sorting the full list moves it to its alphabetical
        // place before the views are rebuilt in list order.
        Collections.sort(GMScreen.npcs_list, sorting_npc_name); //sorting the actual list
        refreshBestiary();
    }

    /**
     * Deduplicates the list in place through a LinkedHashSet, which keeps the first-seen order:
     * ["b","a","b"] becomes ["b","a"]. The same list object is returned.
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Create a new LinkedHashSet
        Set<String> set = new LinkedHashSet<>();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }

    /**
     * Rebuilds the whole bestiary from GMScreen.npcs_list. For each NPC it adds a button tagged
     * with the NPC object, then a collapsed TextView tagged with the NPC's string form plus "
     * info". The click handlers find the panel by building that same string again, and
     * findViewWithTag compares tags with equals, so a freshly built string matches.
     */
    private void refreshBestiary(){
        // Clearing first prevents duplicated entries, because each call adds views again for the
        // entire list.
        if(linear_layout_npc.getChildCount() > 0)
            linear_layout_npc.removeAllViews();
        for (NPC npc_on_list: GMScreen.npcs_list){

            Button npc_button = new Button(getActivity());
            npc_button.setTag(npc_on_list); //allowing the object to be identified based off the tag, so that I can finds clicked items
            // The label shows the name and challenge rating, e.g. "Goblin  CR:1".
            npc_button.setText(npc_on_list.getName() + "  CR:" + npc_on_list.getChallenge_score());
            npc_button.setTextSize(16);
            linear_layout_npc.addView(npc_button, layoutParamsnpc);//set width and height
            //setting onclicks and long clicks
            npc_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object npc_button_tag = v.getTag();
                    // indexOf finds the tagged NPC by equality and get returns that list element,
                    // from which the panel tag is rebuilt.
                    NPC selected_npc = GMScreen.npcs_list.get(GMScreen.npcs_list.indexOf(npc_button_tag)); //finding the character selected
                    TextView npc_info = linear_layout_npc.findViewWithTag(selected_npc + " info"); //using a String "the character string + info for TextView"

                    // Panels start GONE, so the first tap expands a panel and the next tap
                    // collapses it.
                    if (npc_info.getVisibility() == View.VISIBLE){
                        npc_info.setVisibility(View.GONE); //this is going to collapse the button
                    } else {
                        npc_info.setVisibility(View.VISIBLE);
                    } //end of collapse visibility if/else
                } //end of onclick
            }); //end of onclick listener
            npc_button.setLongClickable(true);
            npc_button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object npc_button_tag = v.getTag();
                    NPC selected_npc = GMScreen.npcs_list.get(GMScreen.npcs_list.indexOf(npc_button_tag)); //finding the character selected
                    TextView selected_npc_info = linear_layout_npc.findViewWithTag(selected_npc + " info"); //using a String "the character string + info for TextView"
                    //Deleting the npc info
                    linear_layout_npc.removeView(selected_npc_info);
                    Button delete_npc = linear_layout_npc.findViewWithTag(npc_button_tag);
                    linear_layout_npc.removeView(delete_npc);
                    Toast.makeText(getActivity(), selected_npc.getName() + " NPC Deleted", Toast.LENGTH_SHORT).show();
                    // No refresh follows; the remaining views already match the list without this
                    // NPC.
                    GMScreen.npcs_list.remove(npc_button_tag);
                    return true;
                } //end of onLongClick
            }); //end of longclick listener
            TextView npc_info = new TextView(getActivity());
            npc_info.setTag(npc_on_list + " info");//allowing the character to be identified based off the tag
            npc_info.setGravity(Gravity.CENTER);
            npc_info.setClickable(false); //the info text itself does not react to clicks
            npc_info.setTextColor(Color.BLACK);
            Spannable npc_header_text = new SpannableString("INFO\n");
            // SPAN_EXCLUSIVE_EXCLUSIVE over the whole header keeps the bold style from spreading
            // into text appended after it.
            npc_header_text.setSpan(new StyleSpan(Typeface.BOLD), 0, npc_header_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            npc_info.setText(npc_header_text);
            // Produces for example "7HP  15AC  Speed: 30FT." and, on the next line, "Challenge: 1
            // EXP: 50".
            npc_info.append(npc_on_list.getHp() + "HP  " + npc_on_list.getAc() + "AC  Speed: " + npc_on_list.getSpeed() + "FT.\nChallenge: " + npc_on_list.getChallenge_score() + "  EXP: " + npc_on_list.getExp_given());
            Spannable ability_header = new SpannableString("\n\nABILITY SCORES\n");
            ability_header.setSpan(new StyleSpan(Typeface.BOLD), 0, ability_header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            npc_info.append(ability_header);
            // Each score is followed by its modifier from getModifier: STR 15 shows "STR - 15(+2)"
            // and DEX 8 shows "DEX - 8(-1)".
            npc_info.append("STR - " + npc_on_list.getStr_score() + "(" + getModifier(npc_on_list.getStr_score()) + ")" + "   DEX - " + npc_on_list.getDex_score() + "(" + getModifier(npc_on_list.getDex_score()) + ")" + "   CON - " + npc_on_list.getCon_score() + "(" + getModifier(npc_on_list.getCon_score()) + ")" + "\nINT - " + npc_on_list.getInt_score() + "(" + getModifier(npc_on_list.getInt_score()) + ")" + "   WIS - " + npc_on_list.getWis_score() + "(" + getModifier(npc_on_list.getWis_score()) + ")" + "   CHA - " + npc_on_list.getCha_score() + "(" + getModifier(npc_on_list.getCha_score()) + ")");
            Spannable attacks_header = new SpannableString("\n\nATTACKS");
            attacks_header.setSpan(new StyleSpan(Typeface.BOLD), 0, attacks_header.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            npc_info.append(attacks_header);
            // This flag gives the first attack a single leading newline, and each later attack a
            // blank line before it.
            int first_one = 0;
            for (String attack_name: npc_on_list.getNpc_attack_buttons()) {
                if (first_one == 0){ //I want to make sure that I don't add two new lines for the first item
                    // The fields follow the six-part order written by makeNewNPC: 0 name, 1 dice
                    // count, 2 dice sides, 3 damage type, 4 range, 5 ability mod.
                    String[] attack_stats = attack_name.split(", "); //this allow me to parse through
                    String weapon_mod = upperCaseMod(attack_stats[5]);
                    // The first letters of the name and type are capitalised: "club, 1, 4,
                    // bludgeoning, 5, str" renders as "Club  1d4  Bludgeoning" with "Added Mod:
                    // STR   Range: 5ft." below.
                    npc_info.append("\n" + attack_stats[0].substring(0,1).toUpperCase() + attack_stats[0].substring(1)  + "  " + attack_stats[1] + "d" + attack_stats[2] + "  " + attack_stats[3].substring(0,1).toUpperCase() + attack_stats[3].substring(1) + "\nAdded Mod: " + weapon_mod + "   Range: " + attack_stats[4] + "ft.");
                    first_one = 1;
                } else {
                    String[] attack_stats = attack_name.split(", "); //this allow me to parse through
                    String weapon_mod = upperCaseMod(attack_stats[5]);
                    npc_info.append("\n\n" + attack_stats[0].substring(0,1).toUpperCase() + attack_stats[0].substring(1)  + "  " + attack_stats[1] + "d" + attack_stats[2] + "  " + attack_stats[3].substring(0,1).toUpperCase() + attack_stats[3].substring(1) + "\nAdded Mod: " + weapon_mod + "   Range: " + attack_stats[4] + "ft.");
                } //if/else end
            } //attacks for end

            linear_layout_npc.addView(npc_info, layoutParamsinfo);
            // The panel is hidden after being added, so each one starts collapsed until its button
            // is tapped.
            npc_info.setVisibility(View.GONE);
        } //end of npc_on_list for
    } //end of refresh bestiary

    //This returns the upper case of the string
    private String upperCaseMod(String mod){
        // Any value other than the six ability names (case ignored) falls through to this "STR"
        // default: "Dex" gives "DEX", but "xyz" gives "STR".
        String upper_case_mod = "STR";
        if (mod.equalsIgnoreCase("str")){
            upper_case_mod = "STR";
        } else if (mod.equalsIgnoreCase("dex")){
            upper_case_mod = "DEX";
        } else if (mod.equalsIgnoreCase("con")){
            upper_case_mod = "CON";
        } else if (mod.equalsIgnoreCase("int")){
            upper_case_mod = "INT";
        } else if (mod.equalsIgnoreCase("wis")){
            upper_case_mod = "WIS";
        } else if (mod.equalsIgnoreCase("cha")){
            upper_case_mod = "CHA";
        }
        return upper_case_mod;
    }

    /**
     * Turns an ability score into modifier text equal to (score - 10) / 2 rounded down and held
     * between -5 and +10. For example, 15 gives "+2", 9 gives "-1", 1 or lower gives "-5", and 30
     * or higher gives "+10". Positive values carry a "+" sign and zero has none.
     */
    private String getModifier(int score_number){
        if (score_number <= 1){
            return "-5";
        } else if (score_number == 2 || score_number == 3){
            return "-4";
        } else if (score_number == 4 || score_number == 5){
            return "-3";
        } else if (score_number == 6 || score_number == 7){
            return "-2";
        } else if (score_number == 8 || score_number == 9){
            return "-1";
        } else if (score_number == 10 || score_number == 11){
            return "0";
        } else if (score_number == 12 || score_number == 13){
            return "+1";
        } else if (score_number == 14 || score_number == 15){
            return "+2";
        } else if (score_number == 16 || score_number == 17){
            return "+3";
        } else if (score_number == 18 || score_number == 19){
            return "+4";
        } else if (score_number == 20 || score_number == 21){
            return "+5";
        } else if (score_number == 22 || score_number == 23){
            return "+6";
        } else if (score_number == 24 || score_number == 25){
            return "+7";
        } else if (score_number == 26 || score_number == 27){
            return "+8";
        } else if (score_number == 28 || score_number == 29){
            return "+9";
        } else if (score_number >= 30){
            return "+10";
        } else {
            return "0";
        }
    }

} //end of tab2GM
