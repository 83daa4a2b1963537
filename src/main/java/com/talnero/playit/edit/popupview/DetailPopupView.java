/*
 * Abstract centred dialog that shows one video's details in a list. The constructor stores the
 * item, sets the title to its display name and clears the message. It inflates the detail layout
 * with a vertical RecyclerView and starts a DetailLoadTask on TaskExecutor with this view. The
 * static accessors give other classes the item, the recycler and the adapter slot, and subclasses
 * decide what OK and cancel do.
 */
package com.talnero.playit.edit.popupview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoGroupAdapter;
import com.talnero.playit.DetailLoadTask;
import com.talnero.playit.edit.popupview.base.BaseDialogPopupView;
import com.talnero.playit.WrapContentLinearLayoutManager;

public abstract class DetailPopupView extends BaseDialogPopupView {
	
	private RecyclerView recyclerView;
	
	private VideoGroupAdapter adapter;
	
	private VideoItem mediaItem;
	
	public static VideoItem getMediaItem(DetailPopupView view) {
		return view.mediaItem;
	}
	
	public static VideoGroupAdapter setAdapter(DetailPopupView view, VideoGroupAdapter adapter) {
		view.adapter = adapter;
		return adapter;
	}
	
	public static VideoGroupAdapter getAdapter(DetailPopupView view) {
		return view.adapter;
	}
	
	public static RecyclerView getRecyclerView(DetailPopupView view) {
		return view.recyclerView;
	}
	
	public DetailPopupView(Context context, VideoItem mediaItem) {
		super(context);
		// Must be set before initViews, which reads the display name for the title; a null item
		// would fail there.
		this.mediaItem = mediaItem;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setTitle(mediaItem.getDisplayName());
		
		setContent(null);
		
		View content = inflateContent(context, R.layout.popup_view_detail);
		
		recyclerView = content.findViewById(R.id.content);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		// Adds a small top margin above the operate view; the cast requires its layout params to
		// be LinearLayout ones.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getOperateView().getLayoutParams();
		lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.dimen_5dp);
		getOperateView().setLayoutParams(lp);
		
		loadData(context);
	}
	
	private void loadData(Context context) {
		TaskExecutor.execute(new DetailLoadTask(this));
	}
	
	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}
	
}
