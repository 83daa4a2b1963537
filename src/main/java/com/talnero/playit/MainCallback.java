/*
 * Result callback that ignores the exception it gets. If the main activity has a flash callback
 * stored, it calls that callback's onComplete; otherwise it does nothing.
 */
package com.talnero.playit;

import com.talnero.playit.main.MainActivity;

public class MainCallback extends ResultCallback{
    
    final MainActivity activity;
    
    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Exception exception) {
        
        if (MainActivity.getFlashCallback(activity) != null) {
            MainActivity.getFlashCallback(activity).onComplete();
        }
    }        
}
