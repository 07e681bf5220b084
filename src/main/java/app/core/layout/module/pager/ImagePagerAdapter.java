/*
 * Backs a ViewPager with one ImageView per URL. instantiateItem builds the view through the
 * overridable createImageView, attaches the shared click listener, starts the image load and adds
 * the view to the container, and destroyItem removes it again. Each page object is the view
 * itself, which is why isViewFromObject compares by identity.
 */
package app.core.layout.module.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import image.ImageLoader;

/**
 * A pager of pictures, one page per URL; subclasses choose the ImageView each page uses. A tap on a
 * picture goes to the listener.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<String> dataList;
    private final View.OnClickListener listener;

    public ImagePagerAdapter(Context context, List<String> dataList) {
        // With no listener, each page's click handler is set to null, so taps on the pictures do
        // nothing.
        this(context, dataList, null);
    }

    public ImagePagerAdapter(Context context, List<String> dataList, View.OnClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public int getCount() {
        // The count follows dataList directly; after the list changes, notifyDataSetChanged must
        // be called for the pager to pick up the new size.
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Called for every page, so a subclass override changes all pages; the default view crops
        // the picture to fill its bounds.
        ImageView imageView = createImageView();
        imageView.setOnClickListener(listener);
        ImageLoader.with(context).load(dataList.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
