/*
 * Abstract centred dialog for picking a play-state mark from a radio group. The constructor keeps
 * the starting mark, inflates the mark layout and wires a MarkCheckListener to the group. It then
 * checks the button whose text equals that mark. The static setter lets other classes replace the
 * stored mark, which getMarkContent returns.
 */
package com.talnero.playit.edit.popupview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnero.playit.MarkCheckListener;
import com.talnero.playit.R;
import com.talnero.playit.edit.popupview.base.BaseDialogPopupView;

public abstract class MarkPopupView extends BaseDialogPopupView {
	
	private Context context;
	
	private RadioGroup radioGroup;
	
	private String markContent;
	
	private RadioGroup.OnCheckedChangeListener checkListener = new MarkCheckListener(this);
	
	public static String setMarkContent(MarkPopupView view, String markContent) {
		view.markContent = markContent;
		return markContent;
	}
	
	public MarkPopupView(Context context, String markContent) {
		super(context);
		this.context = context;
		this.markContent = markContent;
		initViews(context);
	}
	
	public String getMarkContent() {
		return markContent;
	}
	
	private void initViews(Context context) {
		setTitle(getResources().getString(2131296357));
		
		setContent(null);
	
		View content = inflateContent(context, R.layout.popup_view_mark);
		radioGroup = content.findViewById(R.id.radiogroup);
		// The listener is attached before the initial check, so selecting the starting button also
		// goes through it.
		radioGroup.setOnCheckedChangeListener(checkListener);
		
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
			// If no button text equals the mark, no button is checked.
			if (radioButton.getText().equals(markContent)) {
				radioButton.setChecked(true);
				break;
			}
		}
	}
	
	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}
	
}
