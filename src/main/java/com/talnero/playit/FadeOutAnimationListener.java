/*
 * Finishes the splash fade that FadeOutCallback starts. When the animation ends, it removes the
 * flash view from its container and runs the update check unless AppConfig reports version one. It
 * then clears the activity's stored flash view.
 */
package com.talnero.playit;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.talnero.playit.main.MainActivity;

class FadeOutAnimationListener implements Animation.AnimationListener{
    final FadeOutCallback owner;
    
    FadeOutAnimationListener(FadeOutCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout currentLayout = owner.activity.findViewById(2131099851);
        currentLayout.removeView(MainActivity.getFlashView(owner.activity));
        if (!AppConfig.isVersionOne()) {
            UpdateChecker.check(owner.activity);
        }
        
        // Cleared last so that removeView above still gets the view. After this, FadeOutCallback
        // finds null and skips the fade.
        MainActivity.setFlashView(owner.activity, null);                
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
