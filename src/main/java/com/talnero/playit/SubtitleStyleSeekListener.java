/*
 * Runs on every progress change of a style seek bar, whether the user moved it or not. For text
 * size, spacing and stroke, it applies that setting to the SubtitleStyleSetView, updates the
 * numeric label where there is one, and reports the resulting style value. It then signals a style
 * change for any bar.
 */
package com.talnero.playit;

import android.widget.SeekBar;

import com.talnero.playit.settings.subtitle.SubtitleStyleSetView;

public class SubtitleStyleSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SubtitleStyleSetView styleSetView;
	public SubtitleStyleSeekListener(SubtitleStyleSetView view) {
		styleSetView = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int viewId = seekBar.getId();
		switch (viewId) {
			case R.id.subtitle_text_size_seekbar:
				SubtitleStyleSetView.applySize(styleSetView);
				// Reports the style's font size after it is applied, mapped through textSizeLabel,
				// not the raw progress. No numeric label is updated for text size.
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextSize", StatsReporter.textSizeLabel(SubtitleStyleSetView.getCaptionStyleOf(styleSetView).getFontSize()));
				break;

			case R.id.spacing_seekbar:
				SubtitleStyleSetView.applySpacing(styleSetView);
				SubtitleStyleSetView.getSpacingLabel(styleSetView).setText(String.valueOf(progress));
				// The label shows the raw progress, while the report sends the spacing that the
				// style holds after it is applied.
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextSpacing", Integer.toString(SubtitleStyleSetView.getCaptionStyleOf(styleSetView).getSpacing()));
				break;

			case R.id.stroke_size_seekbar:
				SubtitleStyleSetView.applyStroke(styleSetView);
				SubtitleStyleSetView.getStrokeLabel(styleSetView).setText(String.valueOf(progress));
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextShadow", Integer.toString(SubtitleStyleSetView.getCaptionStyleOf(styleSetView).getOutline()));
				break;

			default:
				break;
		}
		// This runs for ids that match no case as well.
		SubtitleStyleSetView.notifyStyleChangedOf(styleSetView);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
