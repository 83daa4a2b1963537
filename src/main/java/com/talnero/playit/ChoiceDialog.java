/*
 * Builds a video share Intent in the constructor and resolves the matching activities once. It
 * later lists their labels inside a MessageDialog that has no buttons. Tapping a row copies the
 * Intent, aims the copy at that row's activity and closes the dialog. Labels and choices share one
 * order, so a row position indexes its ResolveInfo.
 */
package com.talnero.playit;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that take the video as a share, and sends it to the one tapped.
 */
public class ChoiceDialog extends MessageDialog implements AdapterView.OnItemClickListener {
    private final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    private final List<ResolveInfo> choices;

    public ChoiceDialog(FragmentActivity activity, VideoItem item) {
        shareIntent.setType("video/*");
        // The file goes out as a FileProvider content Uri. Its authority must match the provider
        // declared for the app, or getUriForFile throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                "com.talnero.playit.fileprovider", new File(item.filePath)));
        // Lets the chosen app read the content Uri without holding storage permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Resolved only once, here, so apps installed while the dialog is open do not appear. With
        // no matches the list is empty, and getChoiceCount lets a caller find that out before
        // showing the dialog.
        choices = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        Bundle arguments = new Bundle();
        arguments.putString("title", activity.getString(R.string.player_share));
        setArguments(arguments);
        setButtonMode(ButtonMode.NOBUTTON);
    }

    public int getChoiceCount() {
        return choices.size();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo choice : choices) {
            // Labels are added in choices order, so in onItemClick the tapped position picks the
            // same ResolveInfo.
            labels.add(choice.loadLabel(getActivity().getPackageManager()));
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        addContent(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo info = choices.get(position).activityInfo;
        // Working on a copy leaves shareIntent unchanged for any later tap.
        Intent intent = new Intent(shareIntent);
        intent.setClassName(info.packageName, info.name);
        startActivity(intent);
        dismiss();
    }
}
