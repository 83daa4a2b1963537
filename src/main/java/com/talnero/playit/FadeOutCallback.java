/*
 * Result callback that fades the main activity's flash view from opaque to transparent over 400
 * ms. The view keeps the final alpha, and FadeOutAnimationListener removes it afterwards.
 */
package com.talnero.playit;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.talnero.playit.main.MainActivity;

public class FadeOutCallback extends ResultCallback{
    
    final MainActivity activity;
    
    public FadeOutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Exception exception) {
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));        
        
        // When the flash view is already gone, nothing animates and the listener never runs, so
        // the update check is skipped too.
        if (MainActivity.getFlashView(activity) != null) {
            MainActivity.getFlashView(activity).startAnimation(fadeOutAnimation);
        }
    }
    
    
}
