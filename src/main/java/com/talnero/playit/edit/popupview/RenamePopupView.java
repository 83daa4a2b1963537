/*
 * Abstract top-anchored dialog with one text field for a new file name. Construction inflates the
 * rename layout, applies the file-name filters, attaches a RenameTextWatcher and disables OK,
 * which this class never enables again itself. Attaching posts a ShowInputRunnable after 200 ms,
 * and detaching cancels it and hides the soft keyboard. setItem pre-fills the field,
 * getInputContent returns the trimmed text and setEditNotEnable greys the field and disables OK.
 * Callers set the public operateListener, and subclasses use it.
 */
package com.talnero.playit.edit.popupview;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.VideoItem;
import com.talnero.playit.MenuActionListener;
import com.talnero.playit.ShowInputRunnable;
import com.talnero.playit.RenameTextWatcher;
import com.talnero.playit.FileNameUtils;
import com.talnero.playit.edit.popupview.base.BaseDialogPopupView;

public abstract class RenamePopupView extends BaseDialogPopupView {
	
	private EditText inputField;
	
	private TextView hintView;
	
	private View inputContainer;
	
	private Runnable showInputRunnable = new ShowInputRunnable(this);
	
	private TextWatcher textWatcher = new RenameTextWatcher(this);
	
	public  MenuActionListener operateListener;
	
	public static EditText getInputField(RenamePopupView view) {
		return view.inputField;
	}
	
	public static TextView getHintView(RenamePopupView view) {
		return view.hintView;
	}
	
	public static View getInputContainer(RenamePopupView view) {
		return view.inputContainer;
	}
	
	public RenamePopupView(Context context) {
		super(context);
		initViews(context);
	}
	
	public void setOperateListener(MenuActionListener listener) {
		operateListener = listener;
	}
	
	private void initViews(Context context) {
		setTitle(getResources().getString(R.string.edit_rename));
		
		setContent(null);
	
		View content = inflateContent(context, R.layout.popup_view_rename);
		
		inputContainer = content.findViewById(R.id.input_container);
		inputField = content.findViewById(R.id.input_field);
		hintView = content.findViewById(R.id.input_hint);
		
		setShowInput();
	}
	
	@Override
	protected void onAttachedToWindow() {
		// The runnable waits 200 ms; the matching removeCallbacks in onDetachedFromWindow keeps it
		// from running after detach.
		postDelayed(showInputRunnable, 200);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(showInputRunnable);
		hideInput();
		super.onDetachedFromWindow();
	}
	
	public void setItem(VideoItem videoItem) {
		// With no display name the field is not pre-filled and keeps whatever it held.
		if (videoItem == null || TextUtils.isEmpty(videoItem.getDisplayName())) {
			return ;
		}
		
		try {
			String name = videoItem.getDisplayName(); 
			// Example: holiday.clip.mp4 becomes holiday.clip, which is then cut to at most 80
			// characters.
			int dotIndex = name.lastIndexOf(".");
			if (dotIndex != -1) {
				name = name.substring(0, dotIndex);
			}
			
			if (name.length() > 80) {
				name = name.substring(0, 80);
			}
			
			inputField.setText(name);
			int end = name.length();
			// The selection end is clamped to the field's real length, which can be shorter if the
			// input filters dropped characters.
			end = end > inputField.getText().length() ? inputField.getText().length() : end;
			inputField.setSelection(0, end);
		} catch (Exception e) {
			// the field keeps its current text if the name can't be applied
		}
	}
	
	 public String getInputContent() {
		 // Trimmed, so leading or trailing spaces never reach the new file name.
		 return inputField.getText().toString().trim();
	 }
	
	public void setEditNotEnable() {
		setOkEnable(false);
		inputContainer.setBackgroundColor(getResources().getColor(R.color.dlg_progressbar_color));
		inputField.setTextColor(getResources().getColor(R.color.content_title_color));
	}
	
	public void setShowInput() {
		FileNameUtils.setFileNameFilters(inputField, getContext());
		inputField.addTextChangedListener(textWatcher);
		setOkEnable(false);
	}
	
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	}
	
	@Override
	public int getGravity() {
		return Gravity.TOP;
	}
	
}
