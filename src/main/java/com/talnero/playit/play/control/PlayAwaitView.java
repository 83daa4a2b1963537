/*
 * Builds and drives a wait screen. Each constructor inflates the detail layout, caches its views
 * and gives the list a horizontal layout manager. setAwaitViewShow makes the screen visible,
 * chooses which buttons appear, hides the list, hands a LoadItemsTask to TaskExecutor and then
 * calls PlayerStatsReporter.clean. Taps on the replay and next views go to the listener, and
 * setAwaitViewHide lets the screen be shown again.
 */
package com.talnero.playit.play.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.PlayerStatsReporter;
import com.talnero.playit.LoadItemsTask;
import com.talnero.playit.PlaylistListener;
import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.WrapContentLinearLayoutManager;

/**
 * Overlay with a horizontal playlist, a replay button and a next button. The static getters expose
 * fields to code holding a view reference, such as the task built in loadData.
 */
public class PlayAwaitView extends FrameLayout implements View.OnClickListener{

    public static VideoDetailManager getManager(PlayAwaitView view) {
        return view.manager;
    }

    /**
     * Static overload distinct from View.getContext(); it returns the context stored by initView,
     * which is the one passed to the constructor.
     */
    public static Context getContext(PlayAwaitView view) {
        return view.context;
    }

    public static RecyclerView getRecyclerView(PlayAwaitView view) {
        return view.recyclerView;
    }

    public static PlaylistListener getListener(PlayAwaitView view) {
        return view.listener;
    }
    private Context context;
    private VideoDetailManager manager;
    private RecyclerView recyclerView;
    private TextView nextButton;
    private ImageView replayButton;
    private PlaylistListener listener;
    private View loadingView;

    public PlayAwaitView(Context context) {
        super(context);
        initView(context);
    }

    public PlayAwaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayAwaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        manager = VideoDetailManager.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.layout_video_detail, this);
        recyclerView = findViewById(R.id.play_playlist_rv);
        replayButton = findViewById(R.id.play_playlist_back_iv);
        loadingView = findViewById(R.id.loading_view);
        nextButton = findViewById(R.id.play_playlist_retry_tv);
        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onClick(View view) {
        // Dispatch goes by view id: play_playlist_back_iv triggers onReplay and
        // play_playlist_retry_tv triggers onPlayNext. Without a listener, taps do nothing.
        switch (view.getId()) {
            case R.id.play_playlist_back_iv:
                if(listener != null){
                    listener.onReplay();
                }
                break;

            case R.id.play_playlist_retry_tv:
                if(listener != null){
                    listener.onPlayNext();
                }
                break;
        }
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setAwaitViewShow(boolean itemChecked, boolean hasNext) {
        // While the view is already visible, a repeated call returns here, so the load and the
        // stats cleanup run once per showing.
        if(getVisibility() == View.VISIBLE){
            return;
        }
        this.setVisibility(View.VISIBLE);
        // The replay button and the loading view always end up with opposite visibility.
        replayButton.setVisibility(itemChecked ? View.INVISIBLE : View.VISIBLE);
        loadingView.setVisibility(itemChecked ? View.VISIBLE: View.INVISIBLE);
        nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
        // The list starts invisible on each showing; this class never sets it visible again,
        // though getRecyclerView exposes it.
        recyclerView.setVisibility(View.INVISIBLE);
        loadData();
        PlayerStatsReporter.clean(context);
    }

    public void setAwaitViewHide(){
        // GONE rather than INVISIBLE; either way, the next setAwaitViewShow passes its visibility
        // check and loads again.
        this.setVisibility(View.GONE);
    }

    private void loadData(){
        // A new task is built on every call, each holding this view.
        TaskExecutor.execute(new LoadItemsTask(this));
    }
}
