/*
 * Background task that initializes the app and reads the network state pair. It starts a data sync
 * when either connection flag is set and the activity has not synced yet. Its callback does
 * nothing.
 */
package com.talnero.playit;

import android.util.Pair;

import com.talnero.playit.main.MainActivity;

class NetworkSyncTask extends BackgroundTask{
    final NetworkChangeReceiver receiver;
    
    NetworkSyncTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void execute() {
        AppInitializer.initialize(AppContext.getContext());
        
        Pair<Boolean, Boolean> connectivityPair = 
                ContextInfoProvider.getNetworkState(AppContext.getContext());
        if ((connectivityPair.first || connectivityPair.second)
            && !MainActivity.isDataSynced(receiver.activity)) {
            // The synced flag is set before the sync starts, so a later run that sees it does not
            // start a second sync.
            MainActivity.setDataSynced(receiver.activity, true);
            DataSyncHelper.startSync(AppContext.getContext(), 1, 
                    false, true);
        }
    }

    @Override
    public void callback(Exception e) {
        
    }        
}
