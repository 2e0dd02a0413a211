// Stand-in for AppCompat's resource ids (AppCompat, an AAR): the ids of the SearchView stand-in's parts,
// declared in the app's resources (values/ids_widgets.xml) as AppCompat's are merged into an app's.
package androidx.appcompat;

public final class R {
    public static final class id {
        public static final int search_mag_icon = com.velrilio.trading.R.id.search_mag_icon;
        public static final int search_src_text = com.velrilio.trading.R.id.search_src_text;
    }
}
