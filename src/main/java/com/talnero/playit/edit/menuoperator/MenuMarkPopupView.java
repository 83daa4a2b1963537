/*
 * Mark dialog for the menu's current item. On confirm it stores the chosen mark as the item's play
 * state, using the untouched label when the choice is empty. It then calls VideoDetailManager to
 * clear the played flag, reset progress or set the played flag, depending on which label matched.
 * Confirm and cancel both call notifyNextPopupCleared and log the same mark event with the menu
 * source and the selected mark.
 */
package com.talnero.playit.edit.menuoperator;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.playit.ContentEventLogger;
import com.talnero.playit.R;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.edit.popupview.MarkPopupView;

import java.util.LinkedHashMap;

public class MenuMarkPopupView extends MarkPopupView {
	
	final ItemMenuModel menuModel;
	
	public MenuMarkPopupView(ItemMenuModel menuModel, Context context, String markContent) {
		super(context, markContent);
		this.menuModel = menuModel;
	}

	@Override
	public void onOkClick() {
		menuModel.getCurrentItem().playState = getMarkContent();
		
		// An empty selection counts as untouched, so the label comparisons below always see a
		// non-null state.
		if (TextUtils.isEmpty(menuModel.getCurrentItem().playState)) {
			menuModel.getCurrentItem().playState = getContext().getString(R.string.play_state_untouch);
		}
		
		if (menuModel.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_untouch))) {
			VideoDetailManager.getInstance().markPlayed(menuModel.getCurrentItem(), false);
		} else if (menuModel.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_new))) {
			// The new state resets saved progress to zero and saves it through updatePlayProgress
			// instead of calling markPlayed.
			VideoItem videoItem = menuModel.getCurrentItem();
			videoItem.hisPlayProgress = 0L;
			VideoDetailManager.getInstance().updatePlayProgress(videoItem);
		} else if (menuModel.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_finished))) {
			VideoDetailManager.getInstance().markPlayed(menuModel.getCurrentItem(), true);
		}
		
		menuModel.getMenuView().setVideoState(2);
		
		notifyNextPopupCleared();
		
		LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("from", ItemMenuModel.getFrom(menuModel));
		// The logged mark is the raw dialog value, so an empty pick logs an empty string rather
		// than the untouched label.
		properties.put("markState", getMarkContent());
		ContentEventLogger.logEvent(getContext(), "UF_ContentMenuMark", properties);
	}

	@Override
	public void onCancelClick() {
		notifyNextPopupCleared();
		
		LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("from", ItemMenuModel.getFrom(menuModel));
		properties.put("markState", getMarkContent());
		ContentEventLogger.logEvent(getContext(), "UF_ContentMenuMark", properties);
	}

}
