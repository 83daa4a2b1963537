/*
 * Bottom-anchored menu for one video item. The constructor registers this view with the
 * ItemMenuModel, inflates the menu layout into itself and posts a MenuShowRunnable to the item
 * container. Rows are added through setClickItem, which builds an icon-and-label row, tags it with
 * its index and routes clicks to one shared MenuClickListener. The index tag is therefore what
 * tells the clicks apart.
 */
package com.talnero.playit.edit.popupview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.MenuShowRunnable;
import com.talnero.playit.MenuClickListener;
import com.talnero.playit.edit.popupview.base.BasePopupView;

public class MenuPopupView extends BasePopupView {

	private Context context;
	
	private ItemMenuModel menuModel;
	
	private VideoItem mediaItem;
	
	private TextView titleView;
	
	private LinearLayout itemContainer;
	
	private Runnable showRunnable = new MenuShowRunnable(this);
	
	private View.OnClickListener itemClickListener = new MenuClickListener(this);
	
	public static ItemMenuModel getMenuModel(MenuPopupView view) {
		return view.menuModel;
	}
	
	public static Context getHostContext(MenuPopupView view) {
		return view.context;
	}
	
	public MenuPopupView(Context context, ItemMenuModel menuModel, VideoItem mediaItem) {
		super(context);
		this.context = context;
		this.menuModel = menuModel;
		// Registering here lets the model reach this view, as the mark dialog does when it sets
		// the video state.
		this.menuModel.setMenuView(this);
		this.mediaItem = mediaItem;
		inflateContent(context, this);
	}
	
	public void inflateContent(Context context, ViewGroup parent) {
		View content = View.inflate(context, R.layout.popup_view_menu, parent);
		titleView = content.findViewById(R.id.title);
		itemContainer = content.findViewById(R.id.item_container);
		// Posting defers the runnable until the container's message queue runs it, after
		// construction has finished.
		itemContainer.post(showRunnable);
	}	
	
	@Override
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public String getTitle() {
		return titleView.getText().toString();
	}
	
	public VideoItem getMediaItem() {
		return mediaItem;
	}
	
	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}
	
	public void setClickItem(int index) {
		// Indexes 0 to 5 select private, hide, mark, rename, details and remove, in that order.
		View itemView = null;
		if (index == 0) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_private, R.string.edit_set_private);
		} else if (index == 1) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_hide, R.string.edit_hide);
		} else if (index == 2) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_mark, R.string.edit_mark);
		} else if (index == 3) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_rename, R.string.edit_rename);
		} else if (index == 4) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_details, R.string.edit_details);
		} else if (index == 5) {
			itemView = createItemView(index, R.drawable.ic_pop_operate_remove, R.string.edit_remove);
		}
		
		// Rows stack in call order, each full width and as tall as its content.
		itemContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private View createItemView(int position, int icon, int title) {
		View content = View.inflate(getContext(), R.layout.popup_view_menu_item, null);
		ImageView iconView = content.findViewById(R.id.icon);
		TextView titleView = content.findViewById(2131099772);
		iconView.setImageResource(icon);
		titleView.setText(getResources().getString(title));
		// The tag carries the index, since every row shares one click listener.
		content.setTag(position);
		
		content.setOnClickListener(itemClickListener);
		
		return content;
	}
	
}
