// Stands in for the Android support library's FragmentActivity, which is not served here. Glide 3
// names it in overloads of Glide.with and tests instanceof against it; the app's activities are
// androidx ones and never this.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
