/*
 * Shows a start screen that either waits for the user to accept the terms of use or, when
 * acceptance is already stored, hides the agreement controls and hands a FlashLoadTask to
 * TaskExecutor. The listener and task classes it creates receive this view and reach its private
 * state only through the static accessors, so its fields are shared with them. refreshAd reads
 * playItem, which must be set first, to choose and show an ad image and to set delayMillis.
 * pollVisibility stamps lastShowTime and starts a FlashDelayTask with that delay while either ad
 * view is visible.
 */
package com.talnero.playit.main.flash;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.AdLoader;
import com.talnero.playit.AnalyticsHub;
import com.talnero.playit.ButtonAdPlacement;
import com.talnero.playit.ImageAdPlacement;
import com.talnero.playit.AdPlacement;
import com.talnero.playit.PreferenceStore;
import com.talnero.playit.MediaItem;
import com.talnero.playit.BitmapDecoder;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.UiUtils;
import com.talnero.playit.FlashLoadTask;
import com.talnero.playit.FlashCheckBoxClickListener;
import com.talnero.playit.PrivacyClickListener;
import com.talnero.playit.TermsClickListener;
import com.talnero.playit.FlashStartClickListener;
import com.talnero.playit.FlashCheckTask;
import com.talnero.playit.FlashAdClickListener;
import com.talnero.playit.FlashSkipClickListener;
import com.talnero.playit.FlashDelayTask;
import com.talnero.playit.ActionCallback;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.AdItem;

public class FlashView extends FrameLayout {
    private View adContainer;
    private View adLayout;
    private ImageView adImage;
    private View adInfoView;
    private Button closeButton;
    private Button actionButton;
    private ImageView checkBox;
    private TextView termsText;
    private TextView policyText;
    private Button startButton;
    private Context context;
    private Activity activity;

    private ActionCallback flashCallback;

    /**
     * Boxed so it can hold the value read from PreferenceStore. It starts true, the same as that
     * read's default, so the checkbox shows ticked and the start button enabled unless false was
     * stored.
     */
    private Boolean checkBoxChecked = true;
    /**
     * Set by refreshAd and kept between calls. A landscape choice is replaced only when it is null
     * or not yet downloaded.
     */
    private MediaItem adInfo = null;
    private boolean adLoaded;
    private long lastShowTime;

    /**
     * Overwritten in init from PlayItPrefs before any other use. Its value decides which of the
     * two setups init performs.
     */
    private boolean agreed = true;
    private boolean ready = false;

    /**
     * One instance is shared by the ad image and the action button, so both clicks go to the same
     * handler.
     */
    private View.OnClickListener adClickListener = new FlashAdClickListener(this);
    private View.OnClickListener skipClickListener = new FlashSkipClickListener(this);

    private AdItem playItem = null;

    /**
     * Period that pollVisibility passes to startTimer. It stays 500 until refreshAd sets it to
     * 1000 for image ads, or to the button placement's duration.
     */
    private long delayMillis = 500;

    // Accessors used by the listener and task classes that work on this view.
    public static long setLastShowTime(FlashView view, long time) {
        // Each setter here returns the value it was given, like an assignment expression, so
        // callers can use it inline.
        view.lastShowTime = time;
        return time;
    }

    public static AdItem getPlayItem(FlashView view) {
        return view.playItem;
    }

    public static AdItem setPlayItem(FlashView view, AdItem playItem) {
        view.playItem = playItem;
        return playItem;
    }

    public static Boolean setCheckBoxChecked(FlashView view, Boolean checked) {
        view.checkBoxChecked = checked;
        return checked;
    }

    public static void setStartButtonEnable(FlashView view, boolean checked) {
        view.setStartButtonEnable(checked);
    }

    public static void startTimer(FlashView view, long duration) {
        view.startTimer(duration);
    }

    public static boolean isAdLoaded(FlashView view) {
        return view.adLoaded;
    }

    public static boolean setAgreed(FlashView view, boolean agreed) {
        view.agreed = agreed;
        return agreed;
    }

    public static void refreshAd(FlashView view) {
        view.refreshAd();
    }

    public static void pollVisibility(FlashView view) {
        view.pollVisibility();
    }

    public static Boolean getCheckBoxChecked(FlashView view) {
        return view.checkBoxChecked;
    }

    public static void updateCheckBoxImage(FlashView view) {
        view.updateCheckBoxImage();
    }

    public static Activity getHostActivity(FlashView view) {
        return view.activity;
    }

    public static long getDelayMillis(FlashView view) {
        return view.delayMillis;
    }

    public static Context getHostContext(FlashView view) {
        return view.context;
    }

    public static ActionCallback getFlashCallback(FlashView view) {
        return view.flashCallback;
    }

    public static long getLastShowTime(FlashView view) {
        return view.lastShowTime;
    }

    public static boolean isAgreed(FlashView view) {
        return view.agreed;
    }

    public static boolean isReady(FlashView view) {
        return view.ready;
    }

    public static MediaItem getAdInfo(FlashView view) {
        return view.adInfo;
    }

    public FlashView(Context context) {
        super(context);
        init(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFlashCallback(ActionCallback callback) {
        flashCallback = callback;
    }

    private void init(Context context) {
        this.context = context;
        UiUtils.registerIdClass(R.id.class);

        inflate(context, R.layout.view_flash, this);

        // The cast requires the view to be built with an Activity context; with any other Context,
        // init throws ClassCastException.
        this.activity = (Activity) this.context;

        adContainer = this.findViewById(R.id.ad_container);

        // Read before any listener is wired, because it selects the branch below.
        this.agreed = PlayItPrefs.hasAgreeUserProtocol(this.context);

        adLayout = this.findViewById(R.id.ad_layout);
        adInfoView = adLayout.findViewById(R.id.ad_info);
        adImage = this.findViewById(R.id.ad_image);
        closeButton = this.findViewById(R.id.ad_close_btn);
        actionButton = this.findViewById(R.id.ad_action_btn);

        checkBox = this.findViewById(R.id.term_of_use_check);
        policyText = this.findViewById(R.id.text_policy);
        // setFlags replaces all paint flags with the underline flag, which clears antialiasing, so
        // the next line turns it back on.
        policyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyText.getPaint().setAntiAlias(true);
        termsText = this.findViewById(R.id.text_term_of_uses);
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.getPaint().setAntiAlias(true);
        startButton = this.findViewById(R.id.start_btn);

        // Not yet agreed: wire the checkbox, both links and the start button, and restore the last
        // stored checkbox state so the button's look and enabled state match it. No ad loading is
        // started on this path here.
        if (!this.agreed) {
            checkBox.setOnClickListener(new FlashCheckBoxClickListener(this, this.context));
            checkBoxChecked = new PreferenceStore(this.context).getBoolean("key_flash_view_check_box_state", true);
            this.updateCheckBoxImage();
            this.setStartButtonEnable(checkBoxChecked);
            policyText.setOnClickListener(new PrivacyClickListener(this, this.context));
            termsText.setOnClickListener(new TermsClickListener(this, this.context));
            startButton.setOnClickListener(new FlashStartClickListener(this));
        } else {
            // Already agreed: INVISIBLE rather than GONE keeps the hidden controls' space, so the
            // rest of the layout does not shift.
            startButton.setVisibility(View.INVISIBLE);
            this.findViewById(R.id.text_and).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.text_agree).setVisibility(View.INVISIBLE);
            TaskExecutor.execute(new FlashLoadTask(this));
        }
    }

    /**
     * Keeps the button's background, text colour and enabled state in step. For example, false
     * gives the disabled drawable, black2 text and a button that ignores clicks.
     */
    private void setStartButtonEnable(boolean checked) {
        if (checked) {
            startButton.setBackgroundResource(R.drawable.rectangle);
            startButton.setTextColor(this.context.getResources().getColor(R.color.black));
        } else {
            startButton.setBackgroundResource(R.drawable.black_button_disabled);
            startButton.setTextColor(this.context.getResources().getColor(R.color.black2));
        }
        startButton.setEnabled(checked);
    }

    private void updateCheckBoxImage() {
        // icon_checkbox_2 is the ticked image; icon_checkbox is the unticked one.
        checkBox.setImageResource(checkBoxChecked ? R.drawable.icon_checkbox_2 : R.drawable.icon_checkbox);
    }

    /**
     * lastShowTime is stamped even when the method returns early. The timer starts only if the ad
     * container or the ad layout is VISIBLE; a null view counts as not visible.
     */
    private void pollVisibility() {
        this.lastShowTime = System.currentTimeMillis();

        if (this.adContainer == null || this.adContainer.getVisibility() != View.VISIBLE) {
            if (this.adLayout == null || this.adLayout.getVisibility() != View.VISIBLE) {
                return;
            }
        }

        startTimer(this.delayMillis);
    }

    private void startTimer(final long duration) {
        // Each call hands a new FlashDelayTask, built with the same duration, to
        // TaskExecutor.schedule with 0 and that duration. Tasks from earlier calls are not
        // cancelled here.
        TaskExecutor.schedule(new FlashDelayTask(this, duration), 0, duration);
    }

    /**
     * playItem's placement is read without a null check, so playItem must already be set. A
     * placement of neither known type goes straight to the download check with whatever adInfo
     * already holds.
     */
    private void refreshAd() {
        AdPlacement placement = this.playItem.getAdPlacement();
        if (placement instanceof ImageAdPlacement) {
            ImageAdPlacement model = (ImageAdPlacement) placement;

            // In landscape, when the placement offers a landscape ad, the landscape item is tried
            // first (findAdItem with true). The next check falls back to the portrait item when
            // that item is missing or not downloaded.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && model.hasLandscapeAd()) {
                this.adInfo = AdLoader.findAdItem(this.playItem, true);
            }

            if (this.adInfo == null || !this.adInfo.isDownloaded()) {
                this.adInfo = AdLoader.findAdItem(this.playItem, false);
            }

            // Image ads always wait 1000 ms, show the info view and hide both buttons.
            this.delayMillis = 1000;
            this.adInfoView.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
            this.actionButton.setVisibility(View.GONE);
        } else if (placement instanceof ButtonAdPlacement) {
            ButtonAdPlacement model = (ButtonAdPlacement) placement;

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && model.hasLandscapeAd()) {
                this.adInfo = AdLoader.findAdItem(this.playItem, true);
            }
            if (this.adInfo == null || !this.adInfo.isDownloaded()) {
                this.adInfo = AdLoader.findAdItem(this.playItem, false);
            }

            // A positive duration from the placement becomes the delay, so 3000 gives delayMillis
            // 3000. A duration of 0 or less falls back to 1000.
            if (model.getDuration() > 0) {
                this.delayMillis = model.getDuration();
            } else {
                this.delayMillis = 1000;
            }

            String label = model.getButtonText();
            // A null or empty label hides the action button. Otherwise the button shows the label
            // and uses the shared ad click listener.
            if (label != null && !label.equalsIgnoreCase("")) {
                this.actionButton.setText(label);
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setOnClickListener(this.adClickListener);
            } else {
                this.actionButton.setVisibility(View.GONE);
            }

            if (model.isSkippable()) {
                this.closeButton.setVisibility(View.VISIBLE);
                // Tagging the close button with the ad layout lets the skip listener reach the
                // layout from the clicked view it receives.
                this.closeButton.setTag(this.adLayout);
                this.closeButton.setOnClickListener(this.skipClickListener);
            } else {
                this.closeButton.setVisibility(View.GONE);
            }

            // Info style 0 shows the info view and 1 hides it. Any other value leaves its current
            // visibility.
            if (model.getInfoStyle() == 0) {
                this.adInfoView.setVisibility(View.VISIBLE);
            } else if (model.getInfoStyle() == 1) {
                this.adInfoView.setVisibility(View.GONE);
            }
        }

        // With a downloaded ad, the container is hidden and the file is decoded to the image
        // view's current size. The layout is made visible only after the show is logged. Without
        // one, a FlashCheckTask is queued instead.
        if (this.adInfo != null && this.adInfo.isDownloaded()) {
            this.adContainer.setVisibility(View.GONE);
            Bitmap bitmap = BitmapDecoder.decode(this.adInfo.getFile().getAbsolutePath(), adImage.getWidth(), adImage.getHeight());
            adImage.setImageBitmap(bitmap);
            adImage.setOnClickListener(this.adClickListener);

            AnalyticsHub.instance.tag("FlashView.showAdView").logShow(this.playItem);

            adLayout.setVisibility(View.VISIBLE);
        } else {
            TaskExecutor.execute(new FlashCheckTask(this, "FlashView.download"));
        }
    }
}
