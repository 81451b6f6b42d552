/*
 * Shows a full-screen splash with a background picture for 2500 ms, after which EasySplashScreen
 * opens MainActivity. The back button does nothing while the splash is showing.
 */
package com.landatec.gamingwizard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View easySplashScreen = new EasySplashScreen(SplashScreenActivity.this)
                .withFullScreen()
                .withTargetActivity(MainActivity.class)
                .withSplashTimeOut(2500)
                .withBackgroundResource(R.drawable.splash_screen_picture)
                .create();

        setContentView(easySplashScreen);
    }

    /**
     * This override is empty and does not call super, so pressing back does nothing instead of
     * closing the splash.
     */
    @Override
    public void onBackPressed() {
    }
}
