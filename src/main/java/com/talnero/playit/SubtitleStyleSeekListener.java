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
			// This bar drives text size. It updates no value label and reports a bucketed label
			// rather than a number.
			case R.id.alpha_seek:
				SubtitleStyleSetView.applyTextSize(styleSetView);
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextSize", StatsReporter.textSizeLabel(SubtitleStyleSetView.getStyle(styleSetView).getTextSize()));
				break;

			case R.id.space_seek:
				// Applied before the style is read, so the report carries the new value.
				SubtitleStyleSetView.applySpacing(styleSetView);
				SubtitleStyleSetView.getSpacingValueView(styleSetView).setText(String.valueOf(progress));
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextSpacing", Integer.toString(SubtitleStyleSetView.getStyle(styleSetView).getTextSpacing()));
				break;

			case R.id.shadow_seek:
				SubtitleStyleSetView.applyShadow(styleSetView);
				SubtitleStyleSetView.getShadowValueView(styleSetView).setText(String.valueOf(progress));
				StatsReporter.reportEvent(styleSetView.getContext(), "UF_SubsetTextShadow", Integer.toString(SubtitleStyleSetView.getStyle(styleSetView).getShadowSize()));
				break;

			default:
				// Unknown bars only refresh the preview below.
				break;
		}
		SubtitleStyleSetView.updatePreview(styleSetView);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
