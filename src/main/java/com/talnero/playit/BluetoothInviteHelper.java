/*
 * Either turns Bluetooth on or sends the app's own installed package file to a Bluetooth app.
 * requestEnableBluetooth checks the default adapter. When the adapter is off, it launches the
 * system enable prompt with the caller's request code. Otherwise it goes straight to
 * shareViaBluetooth. That method builds an ACTION_SEND intent for a file provider URI and lists
 * every activity that can take it. It keeps those whose process name contains "bluetooth" and
 * starts a preferred one directly.
 */
package com.talnero.playit;

import androidx.core.content.FileProvider;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothInviteHelper{
    
    /**
     * Returns true when the enable prompt was launched; no share is started in that case. Returns
     * false when Bluetooth was already on and sharing has been started here.
     */
    public static boolean requestEnableBluetooth(Activity activity, int requestCode) {
        
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
            
            return true;
        }
        else {
            shareViaBluetooth(activity);
            
            return false;
        }
    }
    
    /**
     * Throws ActivityNotFoundException when no handler runs in a Bluetooth-named process. Any
     * other exception is also logged and then rethrown.
     */
    public static void shareViaBluetooth(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        
        try {
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            Intent send = new Intent(Intent.ACTION_SEND);
            // Sends the app's own installed package file, taken from applicationInfo.sourceDir,
            // through the app's file provider.
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new File(applicationInfo.sourceDir)));
            // Lets the receiving app read the content URI; without this it could not open the
            // file.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The wildcard type lets every sharing target match, so the process-name filter below
            // does all the narrowing.
            send.setType("*/*");            
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(send, 0);            
            // Keyed by process name, so two handlers in the same process collapse into whichever
            // one is listed last.
            Map<String, ActivityInfo> bluetoothActivityInfoMap = new HashMap<String, ActivityInfo>();            
            for(ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String processName = activityInfo.applicationInfo.processName;
                // Example: a handler in process com.android.bluetooth is kept, while one in
                // com.android.email is skipped.
                if (processName.contains("bluetooth")){
                    bluetoothActivityInfoMap.put(processName, activityInfo);
                }
            }
            
            if (bluetoothActivityInfoMap.size() == 0) {
                throw new ActivityNotFoundException("not bluetooth application");
            }
            
            // Preference order is com.android.bluetooth, then com.mediatek.bluetooth, then the
            // first value in HashMap iteration order, which is not fixed.
            ActivityInfo activityInfo = bluetoothActivityInfoMap.get("com.android.bluetooth");
            if (activityInfo == null) {
                activityInfo = bluetoothActivityInfoMap.get("com.mediatek.bluetooth");
            }
            if (activityInfo == null) {
                for(ActivityInfo info : bluetoothActivityInfoMap.values()) {
                    activityInfo = info;
                    break;
                }
            }
            if (activityInfo == null) {
                throw new ActivityNotFoundException("not bluetooth application");
            }
            
            // Setting the component sends the intent straight to the chosen app, so no chooser is
            // shown.
            send.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));            
            // The share result comes back to the activity under request code 4098.
            activity.startActivityForResult(send, 4098);
        }catch (Exception e) {
            Logger.logMessage("InviteHelper", e.toString());
            throw e;
        }
    }
}
