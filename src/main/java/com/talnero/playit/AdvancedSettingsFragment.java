/*
 * Hosts the advanced settings page: three switches backed by FeatureConfig, plus rows that clear
 * history, clear the thumbnail cache or reset all settings after a confirmation dialog. bindViews
 * wires every row to AdvancedClickListener and every switch to AdvancedCheckListener, and onResume
 * then loads the stored values into the switches. Those listeners and the dialog listeners reach
 * the package-private fields through their owner reference: the switches, the progress bar shown
 * while history is cleared, and the dialog that was opened last.
 */
package com.talnero.playit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.talnero.playit.widget.SwitchButton;

public class AdvancedSettingsFragment extends BaseFragment {
    /**
     * Both listeners are built when the fragment is constructed and keep a reference to it. They
     * read its fields only after bindViews has filled them.
     */
    private View.OnClickListener clickListener = new AdvancedClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkListener = new AdvancedCheckListener(this);

    SwitchButton autoRescanSwitch;
    SwitchButton cacheThumbSwitch;
    SwitchButton delSubfileSwitch;
    ProgressBar progressBar;

    /**
     * Holds the last confirmation dialog shown. All three show methods share it, and the dialog
     * listeners call dismiss on it for the cancel button.
     */
    MessageDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.advanced_settings_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onResume reaches updateSwitches, which reads the switch fields set here.
        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSwitches();
    }


    /**
     * Called from onResume after the listeners are attached, so the switches reflect stored config
     * each time the page returns, and again once a reset to defaults is done.
     */
    void updateSwitches() {
        autoRescanSwitch.setCheckedImmediately(FeatureConfig.isAutoRescanEnabled());
        cacheThumbSwitch.setCheckedImmediately(FeatureConfig.isCacheThumbnailEnabled());
        delSubfileSwitch.setCheckedImmediately(FeatureConfig.isDeleteSubtitleFileEnabled());
    }

    final void showClearHistoryDialog() {
        // All three dialogs use the same field, so a visible dialog of any kind blocks opening
        // another. Once it is no longer visible, a new dialog replaces the reference.
        if (dialog != null && dialog.isVisible()) {
            return;
        }

        // The title and content strings reach the dialog as its arguments bundle, under the keys
        // title and content.
        Bundle titles = new Bundle();
        titles.putString("title", getResources().getString(R.string.advanced_settings_clear_history));
        titles.putString("content", getResources().getString(R.string.advanced_settings_clear_history_warning));

        dialog = new MessageDialog();
        dialog.setListener(new ClearHistoryDialogListener(this));
        dialog.setButtonMode(ButtonMode.TWOBUTTON);
        dialog.setArguments(titles);
        dialog.show(getFragmentManager(), "clear_history");
    }

    final void showClearThumbDialog() {
        if (dialog != null && dialog.isVisible()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.advanced_settings_clear_thumbnail_cache));
        bundle.putString("content", getResources().getString(R.string.advanced_settings_clear_thumbnail_cache_warning));

        dialog = new MessageDialog();
        dialog.setListener(new ClearThumbCacheDialogListener(this));
        dialog.setButtonMode(ButtonMode.TWOBUTTON);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "clear_thumb_cache");
    }

    final void showResetDialog() {
        if (dialog != null && dialog.isVisible()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.advanced_settings_reset_default));
        bundle.putString("content", getResources().getString(R.string.advanced_settings_reset_default_warning));

        dialog = new MessageDialog();
        dialog.setListener(new ResetDefaultDialogListener(this));
        dialog.setButtonMode(ButtonMode.TWOBUTTON);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "reset_default");
    }

    /**
     * Every ID looked up here has to exist in advanced_settings_page, because the results are used
     * without null checks. Only the clear-history path shows or hides the wheel progress bar.
     */
    private void bindViews(View view) {
        autoRescanSwitch = view.findViewById(R.id.auto_rescan_switch);
        cacheThumbSwitch = view.findViewById(R.id.cache_thumbnail_switch);
        delSubfileSwitch = view.findViewById(R.id.delete_subtitle_file_switch);
        progressBar = view.findViewById(R.id.wheel_progress_bar);

        view.findViewById(R.id.auto_rescan_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.cache_thumbnail_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.delete_subtitle_file_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.clear_history_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.clear_thumbnail_cache_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.reset_default_layout).setOnClickListener(clickListener);

        autoRescanSwitch.setOnCheckedChangeListener(checkListener);
        cacheThumbSwitch.setOnCheckedChangeListener(checkListener);
        delSubfileSwitch.setOnCheckedChangeListener(checkListener);
    }
}
