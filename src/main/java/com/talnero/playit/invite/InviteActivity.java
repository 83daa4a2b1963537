/*
 * Shows the invite screen. It offers Bluetooth sharing when the device reports the Bluetooth
 * feature, and a grid of share channels when sharing is available. setupViews decides at creation
 * which sections appear and builds the share parameters. Bluetooth sharing itself starts from
 * onActivityResult once request 4097 returns RESULT_OK. launchInvite is the static entry point and
 * hands a BluetoothPromptCallback to TaskExecutor.
 */
package com.talnero.playit.invite;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnero.playit.Logger;
import com.talnero.playit.ActionBarContentActivity;
import com.talnero.playit.BluetoothInviteClickListener;
import com.talnero.playit.BluetoothInviteHelper;
import com.talnero.playit.BluetoothPromptCallback;
import com.talnero.playit.InviteShareListener;
import com.talnero.playit.R;
import com.talnero.playit.ShareAdapter;
import com.talnero.playit.ShareCallback;
import com.talnero.playit.ShareParams;
import com.talnero.playit.ShareUtils;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.ThemeManager;

public class InviteActivity extends ActionBarContentActivity {
    private GridView gridView;
    private View.OnClickListener bluetoothClickListener = new BluetoothInviteClickListener(this);
    private ShareCallback shareCallback = new InviteShareListener(this);
    private ShareParams shareParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this, 0);
        setContentView(R.layout.button_invite);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 4097 is the request code handled here. Bluetooth sharing starts only when the
            // request was accepted.
            case 4097:
                if (resultCode == RESULT_OK) {
                    try {
                        BluetoothInviteHelper.shareViaBluetooth(this);
                        break;
                    } catch (Exception e) {
                        Logger.error("UI.InviteActivity", e);
                        break;
                    }
                }
                break;
        }
        // This runs for every request code, including 4097 and any code the switch does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void launchInvite(FragmentActivity activity) {
        TaskExecutor.execute(new BluetoothPromptCallback(activity));
    }

    private boolean hasBluetoothFeature() {
        boolean found = false;
        FeatureInfo[] allFeatures = getPackageManager().getSystemAvailableFeatures();
        // A null or empty feature list counts as no Bluetooth.
        if (allFeatures == null || allFeatures.length <= 0) {
            return false;
        }
        int length = allFeatures.length;
        int i = 0;
        // Linear scan that stops at the first feature whose name matches the Bluetooth hardware
        // string. Calling equals on the literal tolerates a feature with a null name.
        while (i < length) {
            if ("android.hardware.bluetooth".equals(allFeatures[i].name)) {
                found = true;
                break;
            }
            i++;
        }
        return found;
    }

    private void setupViews() {
        setActionBarTitle(R.string.main_menu_item_invite);
        if (hasBluetoothFeature()) {
            findViewById(R.id.invite_bluetooth_share).setOnClickListener(this.bluetoothClickListener);
        } else {
            // Without Bluetooth, the action button is hidden and the section's title and
            // description switch to the link-sharing wording.
            findViewById(R.id.bluetooth_share_action).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.invite_bluetooth_share_desc)).setText(R.string.invite_link_share_connect_suggest);
            ((TextView) findViewById(R.id.invite_bluetooth_share_name)).setText(R.string.invite_link_share_connect);
        }
        View shareGridViewLayout = findViewById(R.id.share_gridview);
        String playStoreUrl = "https://play.google.com/store/apps/details?id=com.talnero.playit";
        // The share grid is built only when sharing is available. Otherwise the whole grid section
        // is hidden below.
        if (ShareUtils.isShareAvailable(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.invite_link_dialog_title));
            bundle.putString("msg", getString(R.string.invite_link_dialog_msg, playStoreUrl));
            bundle.putString("webpage", playStoreUrl);
            // The bundle carries the title, the message with the store link formatted into it, and
            // the link itself under the webpage key. shareCallback is passed along with it.
            this.shareParams = new ShareParams(bundle, this.shareCallback);
            this.gridView = findViewById(R.id.gridview_share_channels);
            // ShareAdapter turns each share item from ShareUtils into one grid cell.
            this.gridView.setAdapter(new ShareAdapter(this, ShareUtils.getShareItems(this, this.shareParams)));
            this.gridView.setSelector(R.drawable.item_background);
            shareGridViewLayout.setVisibility(View.VISIBLE);
            ((ScrollView) findViewById(R.id.invite_scroll)).smoothScrollTo(0, 0);
            // Returning here keeps the grid visible. The GONE below runs only when sharing is
            // unavailable.
            return;
        }
        shareGridViewLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onRightButtonClick() {
    }

    @Override
    protected void onLeftButtonClick() {
        // The left action-bar button closes the screen.
        finish();
    }
}
