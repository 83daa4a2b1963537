/*
 * Lists a video's audio tracks as radio rows in a scrolling container and passes on the user's
 * picks. setTrackInfos keeps only the audio entries and maps each to its position in the given
 * array. It adds a row for each entry plus a final row with index -1, and the checked row comes
 * from the item's playIndex. Each row gets a TrackClickListener that holds this view, its index
 * and its name, and the static accessors expose the listener, the item and the context.
 */
package com.talnero.playit.play.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.TrackClickListener;
import com.talnero.playit.TrackInfo;
import com.talnero.playit.TrackSelectListener;
import com.talnero.playit.VideoItem;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class TrackInfoSetView extends ScrollView {
    /**
     * Insertion order keeps the rows in the array's order. The values are positions in the
     * trackInfos array, not row numbers.
     */
    private LinkedHashMap<TrackInfo, Integer> trackIndexMap = new LinkedHashMap<TrackInfo, Integer>();

    private LinearLayout trackContainer;
    private VideoItem trackSource;
    private Context context;

    private TrackSelectListener clickListener;

    public static TrackSelectListener getClickListener(TrackInfoSetView view) {
        return view.clickListener;
    }

    public static VideoItem getTrackSource(TrackInfoSetView view) {
        return view.trackSource;
    }

    public static Context getHostContext(TrackInfoSetView view) {
        return view.context;
    }

    public TrackInfoSetView(Context context) {
        super(context);
        init(context);
    }

    public TrackInfoSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrackInfoSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors come here, so the container is ready as soon as the view is
     * constructed.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.multi_track_item_set, this);
        trackContainer = findViewById(R.id.ly_track_container);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setTrackInfos(VideoItem item, IjkTrackInfo[] trackInfos) {
        // Old rows are removed first; on null or empty input the method returns with the container
        // empty.
        trackContainer.removeAllViews();

        if (item == null || trackInfos == null || trackInfos.length == 0) {
            return;
        }
        trackSource = item;

        trackIndexMap.clear();

        for (int i = 0; i < trackInfos.length; ++i) {
            int type = trackInfos[i].getTrackType();
            // Only audio tracks are kept, so video and subtitle entries get no row.
            if (type == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                IjkMediaFormat ijkMediaFormat = (IjkMediaFormat)trackInfos[i].getFormat();
                trackIndexMap.put(new TrackInfo(this, trackInfos[i].getLanguage(), trackInfos[i].getTrackType(), ijkMediaFormat.mMediaFormat.mTitle), i);
            }
        }

        Set<TrackInfo> keys = trackIndexMap.keySet();
        Iterator<TrackInfo> iter = keys.iterator();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        String selectNumber = context.getString(R.string.subtitle_default_select_number);
        String otherSelectNumber = context.getString(R.string.subtitle_other_select_number);

        // Example: entries [video, audio, audio] map to indices 1 and 2. With playIndex -2,
        // selectPos becomes 1 and the first audio row is checked; with playIndex 2 the second one
        // is. If no audio track is kept, the loop never runs and selectPos stays 0.
        int selectPos = 0;
        TrackInfo info;
        for (int i = 0; i < keys.size(); ++i) {
            info = iter.next();
            if (info == null) {
                continue;
            }

            // -2 means no track chosen yet: select the first one
            if (i == 0) {
                if (item.playIndex == -2) {
                    selectPos = trackIndexMap.get(info);
                } else {
                    selectPos = item.playIndex;
                }
            }

            int index = trackIndexMap.get(info);
            String trackName = info.getLanguage();
            String title = info.getTitle();

            if (TextUtils.isEmpty(title)) {
                // Untitled rows are labeled with their 1-based row number, e.g. the second row
                // reads selectNumber + "#2 - " + language.
                trackContainer.addView(createTrackItem(selectNumber + "#" + (i + 1) + " - " + trackName, index, trackName, index == selectPos ? true : false), lp);
            } else {
                trackContainer.addView(createTrackItem(title + " - " + trackName, index, trackName, index == selectPos ? true : false), lp);
            }
        }

        // The trailing row uses index -1 and is checked only when playIndex is -1.
        trackContainer.addView(createTrackItem(otherSelectNumber, -1, otherSelectNumber, -1 == selectPos ? true : false), lp);
    }

    private View createTrackItem(String name, int index, String trackName, boolean select) {
        View item = View.inflate(context, R.layout.track_info_item, null);
        RadioButton radio = item.findViewById(R.id.rb_track_item);
        TextView text = item.findViewById(R.id.tv_track_item);
        radio.setChecked(select);
        text.setText(name);
        // Unselected rows keep the layout's default text color.
        if (select) {
            text.setTextColor(context.getResources().getColor(R.color.green));
        }
        item.setOnClickListener(new TrackClickListener(this, index, trackName));

        return item;
    }

    public void setOnTrackPopItemClick(TrackSelectListener listener) {
        this.clickListener = listener;
    }

    /**
     * Counts the mapped audio tracks, not the rows, so the extra -1 row is not included.
     */
    public int getTrackInfoSize() {
        return trackIndexMap.size();
    }
}
