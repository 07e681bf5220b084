package truba.touchgallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The large-picture viewer's pager: a ViewPager the layout names. */
public class NineyiGalleryViewPager extends ViewPager {
    public NineyiGalleryViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it the XML tag cannot be
     * inflated.
     */
    public NineyiGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
