/*
 * Builds the body of the new-feature message dialog in code. It is a vertical, horizontally
 * centred column: a spacer, the feature text, a second spacer and an arrow image. The column is
 * handed to the MessageDialog base through addContent. The text shown comes from the constructor,
 * not from the arguments bundle.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NewFeatureDialog extends MessageDialog {
    final FragmentActivity activity;
    final String title;

    NewFeatureDialog(FragmentActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    /**
     * Returns true to tell the MessageDialog base that tap dismissal is disabled for this dialog.
     */
    @Override
	public boolean isTapDismissDisabled() {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// An empty View serves as a fixed-size spacer. Its width and height come from dimension
		// resources.
		View withHint = new View(activity);
		layout.addView(withHint, new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.alert_icon_width),
				activity.getResources().getDimensionPixelSize(R.dimen.alert_icon_height_withhint)));

		TextView textView = new TextView(activity);
		textView.setTextColor(0xff000000);
		// getDimensionPixelSize already returns pixels, so the size is set in pixels. Using the
		// default SP unit would scale it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.new_feature_title_height));
		textView.setText(title);
		layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View hint = new View(activity);
		layout.addView(hint, new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.alert_icon_width),
				activity.getResources().getDimensionPixelSize(R.dimen.alert_hint)));

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.arrow);
		layout.addView(imageView, new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.alert_arrow_width),
				activity.getResources().getDimensionPixelSize(R.dimen.alert_arrow_height)));
		
		 // The column wraps its content, and these params centre it in the space addContent places
		 // it in.
		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 params.gravity = Gravity.CENTER;
		 addContent(layout, params);
	}
}
