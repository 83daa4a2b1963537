/*
 * Shows the new-feature reminder at most once, picking its text from a stored type. It also opens
 * a choice dialog for a video item, or shows a toast when there is nothing to choose.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.widget.Toast;

public class NewFeatureHelper {

	public static boolean showNewFeatureRemind(FragmentActivity activity) {
		// Exits early once the reminder has been shown.
		if (PlayItPrefs.isNewFeatureShown()) {
			return false;
		}
		// When the type is missing (-1) or unknown, nothing is shown and the shown flag stays
		// unset.
		int type = PreferenceHelper.getInt(activity, "new_feature_dialog_type", -1);

		String content = "";
		switch (type) {
		case 1:
			content = activity.getString(R.string.new_feature_rate);
			break;
		case 2:
			content = activity.getString(R.string.new_feature_lock);
			break;
		default:
			return false;
		}

		// The flag is set before the dialog appears, so the reminder is not offered again
		// whichever button is pressed.
		PlayItPrefs.setNewFeatureShown(true);

		MessageDialog newFeatureDlg = new NewFeatureDialog(activity, content);
		newFeatureDlg.setListener(new NewFeatureCallback(activity));
		Bundle bundle = new Bundle();
		bundle.putString("title", activity.getString(R.string.new_feature_title));
		// The content is left empty because NewFeatureDialog draws the feature text from its
		// constructor argument.
		bundle.putString("content", "");
		bundle.putString("ok_text", activity.getString(R.string.set_ok));
		bundle.putString("cancel_text", activity.getString(R.string.set_cancel));
		newFeatureDlg.setArguments(bundle);
		newFeatureDlg.show(activity.getSupportFragmentManager(), "MainActivity.showNewFeatureRemind");
		return true;
	}

	public static void showChoiceDialog(FragmentActivity activity, VideoItem item, String tag) {
		ChoiceDialog dialog = new ChoiceDialog(activity, item);
		// With zero choices, a toast is shown instead of an empty dialog.
		if(dialog.getChoiceCount() != 0) {
			dialog.show(activity.getSupportFragmentManager(), tag);
		} else {
			Toast.makeText(activity, activity.getString(R.string.no_choice_available), Toast.LENGTH_SHORT).show();
		}
	}
}
