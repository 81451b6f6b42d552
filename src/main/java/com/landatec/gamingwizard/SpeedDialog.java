/*
 * Builds an AlertDialog around one number field and, when Set is tapped, turns the typed text into
 * a speed and passes it to makeSpeed on the fragment that onAttach stored as the listener. The
 * caller must make a SpeedDialogListener the target fragment before the dialog attaches, since
 * onAttach only casts getTargetFragment. Cancel closes the dialog without calling the listener.
 */
package com.landatec.gamingwizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Asks for the character's speed and passes it to the target fragment through
 * SpeedDialogListener. A blank field gives 30, the default speed of a new NPC.
 */
public class SpeedDialog extends AppCompatDialogFragment {
    private EditText speed_dialog;
    private SpeedDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.speed_dialog, null);

        builder.setView(view)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Kept when the field is blank, so an empty Set gives 30.
                        int speed = 30;
                        if (!speed_dialog.getText().toString().equalsIgnoreCase("")) {
                            try {
                                // parseInt rejects letters and anything outside the int range,
                                // such as "99999999999"; a sign is accepted, so "-5" is passed on
                                // as -5.
                                speed = Integer.parseInt(speed_dialog.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), "Not a valid number", Toast.LENGTH_SHORT).show();
                                // The dialog still closes, but makeSpeed is skipped, so nothing is
                                // passed on for bad input.
                                return;
                            }
                        }
                        listener.makeSpeed(speed);
                    }
                });

        // Looked up after the builder is set up, which is enough because the Set handler reads the
        // field only when it is tapped.
        speed_dialog = view.findViewById(R.id.speed_dialog);

        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        try {
            listener = (SpeedDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SpeedDialogListener");
        }
        super.onAttach(context);
    }

    public interface SpeedDialogListener {
        void makeSpeed(int speed);
    }
}
