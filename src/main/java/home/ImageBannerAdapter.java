/*
 * Supplies the image pager's views as RatioImageView instances built with the width and height
 * given to the constructor. Each view matches the parent's width and wraps its height.
 */
package home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.layout.module.pager.ImagePagerAdapter;
import app.core.widget.RatioImageView;

import java.util.List;

public class ImageBannerAdapter extends ImagePagerAdapter {

    public int imageWidth;
    public int imageHeight;

    public ImageBannerAdapter(Context context, List<String> dataList, int imageWidth, int imageHeight) {
        super(context, dataList);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public ImageView createImageView() {
        ImageView imageView = new RatioImageView(this.context, this.imageWidth, this.imageHeight);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
