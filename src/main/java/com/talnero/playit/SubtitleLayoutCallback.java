/*
 * Handles the layout dialog's buttons through the fragment's current subtitleLayoutDialog field.
 * Positive saves the layout and negative dismisses the dialog.
 */
package com.talnero.playit;

class SubtitleLayoutCallback implements SettingsCallback {
    final SubtitleSettingsFragment fragment;

    SubtitleLayoutCallback(SubtitleSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.subtitleLayoutDialog.saveLayout();
    }

    @Override
    public void onNegative() {
        fragment.subtitleLayoutDialog.dismiss();
    }
}
