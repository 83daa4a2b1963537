/*
 * Detail dialog opened from the item menu; confirming only calls notifyNextPopupCleared, and
 * cancelling does nothing.
 */
package com.talnero.playit.edit.menuoperator;

import android.content.Context;

import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.edit.popupview.DetailPopupView;

public class MenuDetailPopupView extends DetailPopupView {
	
	final ItemMenuModel menuModel;
	
	public MenuDetailPopupView(ItemMenuModel menuModel, Context context, VideoItem mediaItem) {
		super(context, mediaItem);
		this.menuModel = menuModel;
	}

	@Override
	public void onOkClick() {
		notifyNextPopupCleared();
	}

	@Override
	public void onCancelClick() {
	}
}
