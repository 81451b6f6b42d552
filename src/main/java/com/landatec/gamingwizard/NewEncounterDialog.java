/*
 * Builds the dialog that names a new encounter, picks up to five NPCs from GMScreen.npcs_list and
 * hands the choice to the target fragment. All five spinners show the same list, with "None"
 * first. On "Create", each selected position becomes an index into npcs_list before
 * NewEncounterDialogListener.makeNewEncounter is called.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class NewEncounterDialog extends AppCompatDialogFragment {

    private static final String TAG = "NewEncounterDialog";

    TextView encounter_dialog_name;
    Spinner npc_dialog1, npc_dialog2, npc_dialog3, npc_dialog4, npc_dialog5;
    private NewEncounterDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_encounter_dialog, null);
        String[] npcs;

        encounter_dialog_name = view.findViewById(R.id.encounter_dialog_name);

        npc_dialog1 = view.findViewById(R.id.npc_dialog1);
        npc_dialog2 = view.findViewById(R.id.npc_dialog2);
        npc_dialog3 = view.findViewById(R.id.npc_dialog3);
        npc_dialog4 = view.findViewById(R.id.npc_dialog4);
        npc_dialog5 = view.findViewById(R.id.npc_dialog5);




        // Holds one slot more than there are NPCs, for the leading "None". With two NPCs, size is
        // 3 and entry i shows NPC i-1 as its name, two spaces, "CR:" and its challenge score.
        Integer size = GMScreen.npcs_list.size()+1;
        npcs = new String[size];


        npcs[0] = "None";
        for (int i = 1; i < size; i++) {

            npcs[i] = GMScreen.npcs_list.get(i - 1).getName() + "  CR: " + GMScreen.npcs_list.get(i - 1).getChallenge_score();

        }

        // The labels are copied into the array when the dialog is built, so NPCs added later
        // appear only in a new dialog.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, npcs);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // All five spinners share this one adapter, so they offer identical choices and may pick
        // the same NPC more than once.
        npc_dialog1.setAdapter(adapter);
        npc_dialog2.setAdapter(adapter);
        npc_dialog3.setAdapter(adapter);
        npc_dialog4.setAdapter(adapter);
        npc_dialog5.setAdapter(adapter);


        builder.setView(view)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("Create", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is passed as typed, empty text included; unlike the attack
                        // dialogs, there is no default.
                        String encounter_name = encounter_dialog_name.getText().toString();


                        // Position 0 is "None", so it maps to -1
                        Integer npc1 = npc_dialog1.getSelectedItemPosition()-1;
                        // With two NPCs, positions 0, 1 and 2 become -1, 0 and 1.
                        Integer npc2 = npc_dialog2.getSelectedItemPosition()-1;
                        Integer npc3 = npc_dialog3.getSelectedItemPosition()-1;
                        Integer npc4 = npc_dialog4.getSelectedItemPosition()-1;
                        Integer npc5 = npc_dialog5.getSelectedItemPosition()-1;


                        listener.makeNewEncounter(encounter_name, npc1, npc2, npc3, npc4, npc5);
                    }
                });

        return builder.create();
    }

    /**
     * Unlike NewAttackDialog, super.onAttach runs first; the listener is still the target
     * fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            listener = (NewEncounterDialogListener)getTargetFragment();
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NewEncounterDialogListener");
        }
    }

    private void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each Integer is an index into GMScreen.npcs_list, or -1 for no NPC.
     */
    public interface NewEncounterDialogListener {
        void makeNewEncounter(String name, Integer num_npc1, Integer num_npc2, Integer num_npc3, Integer num_npc4, Integer num_npc5);
    }
}
