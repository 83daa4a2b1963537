/*
 * Popup menu that shows selection rows as text views and reports the tapped row's id to an
 * OnSelectListener before closing. Callers build it, fill it with setItems, set a listener and
 * call showAtAnchor, which switches the popup between shown and dismissed.
 */
package com.talnero.playit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Selection items menu popup window
 */
public class SelectionPopupWindow extends PopupWindow {
	private Context context;
	private View contentView;
	private LinearLayout itemContainer;
	/**
	 * Package-visible so each row's click listener reads it at click time; if it is null, a click
	 * only dismisses.
	 */
	OnSelectListener listener;

	public SelectionPopupWindow(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.main_selection_popup, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		itemContainer = contentView.findViewById(R.id.main_selection_menu_container);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// A background drawable is set, even one with no bitmap, because PopupWindow needs one for
		// outside touches to dismiss on older releases.
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
	}

	public void setItems(List<SelectionItem> items) {
		// Null or empty input changes nothing; other input adds rows to any already present.
		if (items == null || items.size() == 0) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			SelectionItem singleItem = items.get(i);
			String text = singleItem.getText();
			int id = singleItem.getId();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.height_main_selection_item));
			itemContainer.addView(createItemView(text, id), params);
		}
	}

	private View createItemView(String text, int id) {
		TextView viewItem = new TextView(context);
		viewItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		viewItem.setTextColor(context.getResources().getColor(R.color.color_main_selection_item_title));
		viewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.size_text_main_selection_item_title));
		viewItem.setBackgroundResource(R.drawable.selector_main_selection_item_background);
		viewItem.setLines(1);
		viewItem.setEllipsize(TextUtils.TruncateAt.END);
		viewItem.setPadding(context.getResources().getDimensionPixelSize(R.dimen.width_main_selection_item_lefspace), 0, 0, 0);
		viewItem.setText(text);
		viewItem.setOnClickListener(new SelectionItemClickListener(this, id));
		return viewItem;
	}

	public void showAtAnchor(View anchor) {
		// Uses absolute screen coordinates: x is the screen width minus one dimension, so a 1080
		// px screen minus 200 gives 880; y is the status bar height plus another dimension.
		int xOffset = ScreenSize.getInstance(context).screenWidth;
		int yOffset = getStatusBarHeight();
		// A call while the popup is showing dismisses it instead, so the same control opens and
		// closes the menu.
		if (!isShowing()) {
			showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset - context.getResources().getDimensionPixelSize(R.dimen.width_menu_popup_height), yOffset + context.getResources().getDimensionPixelSize(R.dimen.width_menu_popup_width));
		} else {
			dismiss();
		}
	}

	private int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform status bar height by name; if it is absent the id is 0 and the
		// offset stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
}
