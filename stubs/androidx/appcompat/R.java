// Stand-in for AppCompat's resource ids (AppCompat, an AAR): the ids of the SearchView stand-in's parts.
package androidx.appcompat;

public final class R {
    public static final class id {
        public static final int search_mag_icon = 0x00fe0001;
        public static final int search_src_text = 0x00fe0002;
    }
}
