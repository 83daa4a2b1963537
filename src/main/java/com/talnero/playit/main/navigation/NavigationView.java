/*
 * Side navigation panel that lists, in a vertical RecyclerView, the entries NavigationItems
 * reports as visible for the context. The constructors only store the context, and initView must
 * run before refresh, which uses the adapter that initView creates. Item clicks go to a
 * NavigationItemClickDispatcher, which reaches the adapter, context and selection callback through
 * the static accessors.
 */
package com.talnero.playit.main.navigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.R;
import com.talnero.playit.UiUtils;
import com.talnero.playit.NavigationAdapter;
import com.talnero.playit.OnNavigationItemClickListener;
import com.talnero.playit.NavigationItems;
import com.talnero.playit.NavigationItem;
import com.talnero.playit.NavigationItemClickDispatcher;
import com.talnero.playit.OnNavigationItemSelectedListener;
import com.talnero.playit.WrapContentLinearLayoutManager;

import java.util.List;

public class NavigationView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private NavigationAdapter adapter;

    private OnNavigationItemSelectedListener itemClickCallback;
    /**
     * Created together with the view, so it already exists when initView hands it to the adapter.
     */
    private OnNavigationItemClickListener itemListener = new NavigationItemClickDispatcher(this);

    // Accessors used by the item click dispatcher.
    public static NavigationAdapter getAdapter(NavigationView view) {
        return view.adapter;
    }

    public static OnNavigationItemSelectedListener getNaviItemClickCallback(NavigationView view) {
        return view.itemClickCallback;
    }

    public static Context getHostContext(NavigationView view) {
        return view.context;
    }

    public NavigationView(Context context) {
        super(context);
        this.context = context;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Inflates the panel into this view and builds the list. It must be called once before
     * refresh.
     */
    public void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.navigation_view, this);

        // From KitKat on, the top area's top margin is set to the status bar height so the panel
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View top = this.findViewById(R.id.navi_top);

            MarginLayoutParams lp = (MarginLayoutParams)top.getLayoutParams();
            lp.topMargin = UiUtils.getStatusBarHeight(this.context);
        }


        this.recyclerView = this.findViewById(R.id.navi_recyclerview);

        this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));

        // The item list is read only here. refresh only notifies the adapter and does not call
        // getVisibleItems again.
        List<NavigationItem> items = NavigationItems.getVisibleItems(this.context);

        this.adapter = new NavigationAdapter(this.context, items);
        this.adapter.setOnItemClickListener(this.itemListener);

        this.recyclerView.setAdapter(this.adapter);
    }

    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    public void setOnNaviItemClickCallback(OnNavigationItemSelectedListener callback) {
        this.itemClickCallback = callback;
    }
}
