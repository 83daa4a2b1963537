/*
 * A MessageDialog that adds a subtitle layout editor below its base view and fills it with the
 * stored caption style. saveLayout writes the edited style back and reports it.
 */
package com.talnero.playit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talnero.playit.settings.subtitle.SubtitleLayoutSetView;

public class SubtitleLayoutDialog extends MessageDialog{


    SubtitleLayoutSetView layoutView;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // layoutView stays null until this runs, so saveLayout must not be called before the view
        // exists.
        initLayoutView(getActivity());
    }

    public void saveLayout(){
        SubtitleSettings.saveCaptionStyle(layoutView.getCaptionStyle());
        StatsReporter.reportSubtitleLayout(getActivity(), "ok");
    }

    private void initLayoutView(Context context){
        layoutView = new SubtitleLayoutSetView(context);
        layoutView.initialize(context, R.layout.subtitle_layout_setting, null);
        addContent(layoutView);
        layoutView.setCaptionStyle(SubtitleSettings.getCaptionStyle());
    }
}
