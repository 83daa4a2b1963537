/*
 * A MessageDialog that adds a subtitle style editor once the base view is set up and shows the
 * stored caption style. saveStyle stores the edited style without sending any stats event.
 */
package com.talnero.playit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talnero.playit.settings.subtitle.SubtitleStyleSetView;

public class SubtitleStyleDialog extends MessageDialog{

    private SubtitleStyleSetView styleView;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initStyleView(getActivity());
    }

    private void initStyleView(Context context){
        styleView = new SubtitleStyleSetView(context);
        styleView.initialize(context, R.layout.subtitle_style_set_layout_for_setting, null);
        // saveStyle depends on styleView, which exists only after onViewCreated has run.
        addContent(styleView);
        styleView.setCaptionStyle(SubtitleSettings.getCaptionStyle());
    }

    protected void saveStyle(){
        SubtitleSettings.saveCaptionStyle(styleView.getCaptionStyle());
    }

}
