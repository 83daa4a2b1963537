/*
 * Subtitle settings screen. It inflates its layout, sends row clicks to SubtitleClickListener and
 * switch changes to SubtitleSwitchListener, and both listeners hold this fragment. The switch is
 * re-synced from SubtitleSettings on every resume. The text and layout dialogs are kept in
 * package-private fields so their button callbacks can reach the dialog currently shown.
 */
package com.talnero.playit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talnero.playit.widget.SwitchButton;

public class SubtitleSettingsFragment extends BaseFragment {
    /**
     * Both listeners are created once at construction with this fragment and shared by all the
     * rows.
     */
    private View.OnClickListener clickListener = new SubtitleClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkListener = new SubtitleSwitchListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_subtitlesettings, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}
	
	SwitchButton switchButton;
	private void updateSwitch() {
		// switchButton is assigned in bindViews during onViewCreated, which runs before onResume.
		// Reading the stored flag on each resume shows changes made elsewhere.
		switchButton.setCheckedImmediately(SubtitleSettings.isDisplayEnabled());
	}

	@Override
	public void onResume() {
		super.onResume();
	    updateSwitch();
	}
	
	SubtitleStyleDialog subtitleTextDialog;
	final void showSubtitleTextDialog() {
		// Skips the request while a text dialog is visible. Otherwise a new dialog replaces the
		// field, and SubtitleTextCallback acts on whichever dialog the field holds.
		if(subtitleTextDialog != null && subtitleTextDialog.isVisible()) return;
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.subtitle_set_text));
		subtitleTextDialog = new SubtitleStyleDialog();
		subtitleTextDialog.setListener(new SubtitleTextCallback(this));
		subtitleTextDialog.setButtonMode(ButtonMode.TWOBUTTON);
		subtitleTextDialog.setArguments(bundle);
		subtitleTextDialog.show(getFragmentManager(), "SubtitleText");
	}
	
	SubtitleLayoutDialog subtitleLayoutDialog;
	final void showSubtitleLayoutDialog() {
		// Uses the same guard and replacement as the text dialog. SubtitleLayoutCallback reads
		// this field when a button is pressed.
		if(subtitleLayoutDialog != null && subtitleLayoutDialog.isVisible()) return;
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.subtitle_set_layout));
		subtitleLayoutDialog = new SubtitleLayoutDialog();
		subtitleLayoutDialog.setListener(new SubtitleLayoutCallback(this));
		subtitleLayoutDialog.setButtonMode(ButtonMode.TWOBUTTON);
		subtitleLayoutDialog.setArguments(bundle);
		subtitleLayoutDialog.show(getFragmentManager(), "SubtitleLayout");
	}

	/**
	 * All five rows share the one click listener. Ids with no case in SubtitleClickListener do
	 * nothing.
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.text_set).setOnClickListener(clickListener);
		view.findViewById(R.id.layout_set).setOnClickListener(clickListener);
		view.findViewById(R.id.subtitle_text).setOnClickListener(clickListener);
		view.findViewById(R.id.subtitle_layout).setOnClickListener(clickListener);
		view.findViewById(R.id.subtitle_display).setOnClickListener(clickListener);

		switchButton = view.findViewById(R.id.subtitle_switch);
		switchButton.setOnCheckedChangeListener(checkListener);
	}

}
