/*
 * Routes clicks on the subtitle settings rows to the owning fragment. The text and layout rows
 * open their dialogs, the display row flips the switch, and any other id is ignored.
 */
package com.talnero.playit;

import android.view.View;

class SubtitleClickListener implements android.view.View.OnClickListener {
    final SubtitleSettingsFragment fragment;

    SubtitleClickListener(SubtitleSettingsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.subtitle_text:
				fragment.showSubtitleTextDialog();
				break;
			case R.id.subtitle_layout:
				fragment.showSubtitleLayoutDialog();
				break;
			case R.id.subtitle_display:
				fragment.switchButton.setChecked(!fragment.switchButton.isChecked());
				break;
			default:
				break;
		}
	}
}
