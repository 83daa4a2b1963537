/*
 * Builds a dialog-style popup on top of BasePopupView. Each constructor inflates one shared layout
 * straight into the view and keeps references to its title, message, content slot, button row and
 * OK/Cancel buttons. Callers fill it through the setters. Subclasses add custom content with
 * inflateContent and implement onOkClick and onCancelClick.
 */
package com.talnero.playit.edit.popupview.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnero.playit.DialogClickListener;
import com.talnero.playit.R;

public abstract class BaseDialogPopupView extends BasePopupView {
    private View operateView;
    private FrameLayout contentLayout;
    public TextView titleView;
    public TextView contentView;
    public TextView okView;
    public TextView cancelView;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this listener already exists when setupView attaches it to both buttons.
     */
    private OnClickListener clickListener = new DialogClickListener(this);

    public abstract void onCancelClick();

    public abstract void onOkClick();

    public BaseDialogPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context, this);
    }

    public BaseDialogPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, this);
    }

    public BaseDialogPopupView(Context context) {
        super(context);
        setupView(context, this);
    }

    /**
     * The layout is inflated with root as its parent, so its views become children of this popup.
     * Every constructor calls this, so the view fields are assigned by the end of construction.
     */
    public void setupView(Context context, ViewGroup root) {
        inflateViews(context, root);
    }

    /**
     * The slot is made visible first. Because View.inflate is given the slot as its root, the
     * returned view is the slot itself, not the newly inflated layout.
     */
    protected View inflateContent(Context context, int layoutId) {
        contentLayout.setVisibility(VISIBLE);
        return View.inflate(context, layoutId, contentLayout);
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title hides the title view. A later non-empty title only sets the text
        // and leaves the visibility unchanged; setContent works the same way.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
        }
    }

    public void setOKText(String text) {
        okView.setText(text);
    }

    public void setOKText(int resId) {
        okView.setText(getResources().getString(resId));
    }

    public void setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getOperateView() {
        return operateView;
    }

    public void setOkEnable(boolean enable) {
        okView.setEnabled(enable);
        // An enabled button uses the default text colour list and a disabled one uses the disable
        // colour list, so the button's look follows its state.
        ColorStateList color = enable ? getResources().getColorStateList(R.color.pl_default_text_color) : getResources().getColorStateList(R.color.pl_default_ok_disable_color);
        okView.setTextColor(color);
    }

    private void inflateViews(Context context, ViewGroup root) {
        View view = View.inflate(context, R.layout.common_popupview, root);
        contentLayout = view.findViewById(R.id.common_view_content);
        titleView = view.findViewById(R.id.common_view_title);
        contentView = view.findViewById(R.id.common_view_tip);
        operateView = view.findViewById(R.id.common_view_operate);
        okView = view.findViewById(R.id.common_view_ok);
        cancelView = view.findViewById(R.id.common_view_cancel);
        okView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }
}
