/*
 * Builds the row lists for the selection popup: a primary list with a refresh row and a grid row,
 * and a secondary list of three entries. Each row has a fixed id that is passed back to the select
 * listener.
 */
package com.talnero.playit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection items for menu popup
 */

public class SelectionItems {

	public static List<SelectionItem> getPrimaryItems(Context context){
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		String title = "";
		title = context.getResources().getString(R.string.menu_item_Refresh);
		SelectionItem selection = new SelectionItem(0, title);
		items.add(selection);

		// The grid row label follows the main page layout: type 0 gets the grid-new title, and any
		// other value gets the plain grid title.
		if (PlayItPrefs.getMainPageLayoutType() == 0) {
			title = context.getResources().getString(R.string.menu_item_grid_new_title);
		} else {
			title = context.getResources().getString(R.string.menu_item_grid_title);
		}
		selection = new SelectionItem(1, title);
		items.add(selection);

		return items;
	}

	public static List<SelectionItem> getSecondaryItems(Context context){
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		String title = "";

		title = context.getResources().getString(R.string.menu_item_latest_version);
		// Secondary ids start at 3, so they never clash with the primary ids 0 and 1.
		SelectionItem selection = new SelectionItem(3, title);
		items.add(selection);

		title = context.getResources().getString(R.string.menu_item_recommend);
		selection = new SelectionItem(4, title);
		items.add(selection);

		title = context.getResources().getString(R.string.menu_item_about);
		selection = new SelectionItem(5, title);
		items.add(selection);

		return items;
	}
}
