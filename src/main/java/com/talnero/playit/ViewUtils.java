/*
 * Small static helpers for fragments and view layout. The fragment helpers run a transaction and
 * record the pending fragment on the hosting activity. The layout helpers cast the view's current
 * params, change one field and set them back so the view is laid out again.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUtils {

    /**
     * True on API 19 and later.
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void addFragment(FragmentActivity activity, ContentFragment fragment){
        if(null == activity || null == fragment){
            return;
        }

        // replace removes any fragment already in the content container before adding this one.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_fragment_content, fragment);
        transaction.commit();
        ((FragmentContainerActivity) activity).setPendingFragment(fragment);
    }

    public static void removeFragment(FragmentActivity activity, BaseFragment fragment){
        if(null == activity || null == fragment){
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        // commitAllowingStateLoss lets removal go ahead even after the activity has saved its
        // state, unlike the plain commit used in addFragment.
        transaction.commitAllowingStateLoss();
        ((FragmentContainerActivity) activity).setPendingFragment(null);
    }

    /**
     * Set top margin for view.
     *
     * @param view to set top margin
     * @param topMargin top margin value in pix
     */
    public static void setTopMargin(View view, int topMargin) {
        // The view must already have margin-capable layout params; a null or other params type
        // throws on the cast or the field write.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.topMargin = topMargin;
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setGravity(View view, int gravity) {
        // Works only for views whose layout params are FrameLayout.LayoutParams, that is, direct
        // children of a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        view.setLayoutParams(layoutParams);
    }
}
