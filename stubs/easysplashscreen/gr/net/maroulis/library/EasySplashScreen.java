// Stand-in for the EasySplashScreen library (gr.net.maroulis.library), which no registry here
// serves: a small working replacement with only the members SplashScreenActivity calls.
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Builds a full-window view with a background picture; once the timeout has passed it starts the
 * target activity and finishes the splash activity.
 */
public class EasySplashScreen {
    private final Activity activity;
    private Class<?> targetActivity;
    private int splashTimeOut;
    private int backgroundResource;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
    }

    public EasySplashScreen withFullScreen() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public EasySplashScreen withSplashTimeOut(int milliseconds) {
        this.splashTimeOut = milliseconds;
        return this;
    }

    public EasySplashScreen withBackgroundResource(int resource) {
        this.backgroundResource = resource;
        return this;
    }

    public View create() {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundResource(backgroundResource);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, targetActivity));
                activity.finish();
            }
        }, splashTimeOut);
        return view;
    }
}
