/*
 * An ImageView, built in code, whose height follows its measured width by a fixed ratio. The image
 * is centre-cropped to fill that box.
 */
package app.core.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width in the given ratio.
 */
public class RatioImageView extends ImageView {
    public final int ratioWidth;
    public final int ratioHeight;

    public RatioImageView(Context context, int ratioWidth, int ratioHeight) {
        super(context);
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Falls back to normal measuring when the ratio width is not positive, which also avoids
        // dividing by zero, or when no width is offered.
        if (ratioWidth <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height spec is ignored. For example, width 300 at a 4:3 ratio gives 300 * 3 / 4 =
        // 225, and integer division rounds down.
        setMeasuredDimension(width, width * ratioHeight / ratioWidth);
    }
}
