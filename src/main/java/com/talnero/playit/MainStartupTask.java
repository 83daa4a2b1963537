package com.talnero.playit;

import android.util.Pair;

import com.talnero.playit.main.MainActivity;

public class MainStartupTask extends BaseTask{
    
    final MainActivity activity;
    
    public MainStartupTask(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    /**
     * Sets up and starts activity tracking, then runs startup initialization.
     */
    @Override
    public void execute() {
        ActivityTracker.setup(AppContext.getContext());
        
        ActivityTracker.start(AppContext.getContext());
        
        AppInitializer.initialize(AppContext.getContext());                
        
        // Starts the data sync only if it has not run and either connection flag is set. It checks
        // and sets the same synced flag as NetworkSyncTask.
        if (!MainActivity.isDataSynced(activity)) {
            Pair<Boolean, Boolean> connectivityPair = 
                    ContextInfoProvider.getNetworkState(AppContext.getContext());
            if (connectivityPair.first || connectivityPair.second) {
                MainActivity.setDataSynced(activity, true);
                DataSyncHelper.startSync(AppContext.getContext(), 1, 
                            false, true);
            }
        }
        
    }
}
