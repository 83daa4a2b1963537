// Stands in for the Android support library's Fragment, which is not served here. Glide 3 names it
// in overloads of Glide.with, so javac must see the class; the app passes Glide a Context only.
package android.support.v4.app;

public class Fragment {
}
