/*
 * Handles the text-style dialog's buttons through the fragment's current subtitleTextDialog field.
 * Positive saves the style and negative dismisses the dialog, and each then reports "ok" or
 * "cancel".
 */
package com.talnero.playit;

class SubtitleTextCallback implements SettingsCallback {
    final SubtitleSettingsFragment fragment;

    SubtitleTextCallback(SubtitleSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.subtitleTextDialog.saveStyle();
        StatsReporter.reportSubtitleTextAction(fragment.getActivity(), "ok");
    }

    @Override
    public void onNegative() {
        fragment.subtitleTextDialog.dismiss();
        StatsReporter.reportSubtitleTextAction(fragment.getActivity(), "cancel");
    }
}
