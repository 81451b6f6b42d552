package com.landatec.gamingwizard;

import androidx.appcompat.app.AppCompatDialogFragment;

// SKELETON: to be written (issue 4).
public class SpeedDialog extends AppCompatDialogFragment {
    public interface SpeedDialogListener {
        void makeSpeed(int speed);
    }
}
