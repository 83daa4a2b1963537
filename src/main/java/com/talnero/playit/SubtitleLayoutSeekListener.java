package com.talnero.playit;

import android.widget.SeekBar;

import com.talnero.playit.settings.subtitle.SubtitleLayoutSetView;

public class SubtitleLayoutSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SubtitleLayoutSetView layoutSetView;
	public SubtitleLayoutSeekListener(SubtitleLayoutSetView view) {
		layoutSetView = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int viewId = seekBar.getId();
		// Only the location bar updates location, label and stats. Any other bar only refreshes the
		// preview.
		if(viewId == R.id.subtitle_location_seekbar) {
			SubtitleLayoutSetView.triggerLocationChange(layoutSetView);
			SubtitleLayoutSetView.getLocationLabel(layoutSetView).setText(String.valueOf(progress));
			// Reports the style's location after the apply above, not the raw progress.
			StatsReporter.reportEvent(layoutSetView.getContext(), "UF_SubsetTextBorder", Integer.toString(SubtitleLayoutSetView.getCaptionStyleOf(layoutSetView).getLocation()));
		}
		SubtitleLayoutSetView.refreshCaption(layoutSetView);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
