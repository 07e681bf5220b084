package app.core.layout.module.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.core.TorlaNixApp;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/** One page per picture URL: the picture is fetched with the app's HTTP client; a tap on it goes to the listener. */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> imageUrls;
    private final View.OnClickListener listener;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this(context, imageUrls, null);
    }

    public ImagePagerAdapter(Context context, List<String> imageUrls, View.OnClickListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(listener);
        String url = imageUrls.get(position);
        imageView.setTag(Flowable.fromCallable(() -> load(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, e -> { }));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        ((io.reactivex.disposables.Disposable) view.getTag()).dispose();
        container.removeView(view);
    }

    private static Bitmap load(String url) throws Exception {
        try (Response response = TorlaNixApp.instance.httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }
}
