/*
 * Completion listener that answers onComplete by starting the storage permission request through
 * MainActivity.requestStoragePermission.
 */
package com.talnero.playit;

import com.talnero.playit.main.MainActivity;

public class MainActionListener implements ActionCallback{
    
    final MainActivity activity;
    
    public MainActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        MainActivity.requestStoragePermission(activity);
    }    
}
