/*
 * Base dialog fragment that shows an optional title and message, an optional content area and
 * zero, one or two buttons. Texts come from the arguments bundle in onCreate. bindViews applies
 * them together with buttonMode when the view is inflated, so setButtonMode and the arguments must
 * be set before the view is created. Subclasses add views through addContent once the view exists.
 * Button taps dismiss and then call the SettingsCallback, cancelling calls onNegative, and a tap
 * on the root view only dismisses, unless isTapDismissDisabled returns true.
 */
package com.talnero.playit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MessageDialog extends BaseDialogFragment {
    /**
     * May be null; every callback site checks it.
     */
    public SettingsCallback listener;
    private ButtonMode buttonMode = ButtonMode.TWOBUTTON;
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;

    protected View rootView;
    protected View footerView;
    protected TextView titleView;
    protected TextView messageView;
    protected FrameLayout contentFrame;
    protected TextView positiveButton;
    protected TextView negativeButton;

    public void setListener(SettingsCallback listener) {
        this.listener = listener;
    }

    /**
     * Subclasses may return true to keep taps on the background from closing the dialog.
     */
    public boolean isTapDismissDisabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the texts stay null and the default style is kept, so title and
        // message are hidden.
        if (bundle == null)
            return;

        title = bundle.getString("title");
        content = bundle.getString("content");
        positiveText = bundle.getString("ok_text");
        negativeText = bundle.getString("cancel_text");
        // setStyle takes effect here because the dialog has not been created yet.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, parent, false);
        bindViews(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // When enabled, the dialog window hides the status bar and keeps the screen on while
        // shown.
        if (fullScreen) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or outside-touch cancellation reaches the callback as onNegative; a plain dismiss
        // does not pass through here.
        super.onCancel(dialog);
        if (listener != null)
            listener.onNegative();
    }

    protected void addContent(View view) {
        // contentFrame is only set by bindViews, so this works only after onCreateView.
        contentFrame.setVisibility(View.VISIBLE);
        contentFrame.addView(view);
    }

    protected void addContent(View view, FrameLayout.LayoutParams params) {
        contentFrame.setVisibility(View.VISIBLE);
        contentFrame.addView(view, params);
    }

    public void setButtonMode(ButtonMode mode) {
        buttonMode = mode;
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.dialog_root);
        footerView = view.findViewById(R.id.footer);
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.message);
        contentFrame = view.findViewById(R.id.content_frame);
        positiveButton = view.findViewById(R.id.btn_positive);
        negativeButton = view.findViewById(R.id.btn_negative);
        // An empty or null title hides the title view, and a later setTitleText sets text but does
        // not show it again.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(content);
        }

        switch (buttonMode) {
            case ONEBUTTON:
                // An empty positive or negative text keeps the label from the layout.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setText(positiveText);
                }
                negativeButton.setVisibility(View.GONE);
                break;
            case TWOBUTTON:
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setText(positiveText);
                }
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setText(negativeText);
                }
                break;
            case NOBUTTON:
                // The button listeners below are still attached even though the bar is hidden.
                rootView.findViewById(R.id.button_bar).setVisibility(View.GONE);
                break;
            default:break;
        }

        rootView.setOnClickListener(new ContainerClickListener(this));
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Visibility is unchanged, so a message hidden for empty content stays hidden.
     */
    protected void setMessageText(String message) {
        messageView.setText(message);
    }

    private boolean fullScreen = false;
}
