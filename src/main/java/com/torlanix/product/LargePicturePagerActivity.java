/*
 * Shows product images full screen in a pager, with a "current/total" counter, from URLs passed as
 * intent extras. An optional panel shows a parcelled description: name, color and size, a
 * struck-through original price and a discounted price. The starting page comes from saved state
 * after a rotation, otherwise from an index extra. Back or a tap on an image sets
 * "resultExtraPageIndex" to the current page as the RESULT_OK result before closing.
 */
package com.torlanix.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.layout.module.pager.ImagePagerAdapter;

import app.core.R;
import app.base.price.PriceUtils;
import app.core.tracking.GaTracker;

import java.math.BigDecimal;
import java.util.ArrayList;

import truba.touchgallery.NineyiGalleryViewPager;

public class LargePicturePagerActivity extends Activity implements android.view.View.OnClickListener{

	/**
	 * Key under which onSaveInstanceState stores the current page and onCreate reads it back.
	 */
	private static final String SAVED_STATE_SELECTED_PAGE_INDEX = "savedStateSelectedPageIndex";
    public NineyiGalleryViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_picture_pager);
        this.viewPager = findViewById(R.id.large_picture_pager);
        final TextView pageText = findViewById(R.id.page_text);
        // When this extra is missing, no adapter is set and the counter keeps its layout text, but
        // the description panel below is still shown.
        final ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(
        		"com.torlanix.product.extra.imageUrls");
        if (imageUrls != null) {
        	final int count = imageUrls.size();
        	// An empty list sets the adapter but leaves the counter text as it is in the layout.
        	if (count > 0) {
        		pageText.setText("1/" + count);
        	}
	        // The activity is passed as the click listener, so tapping an image goes to onClick.
	        viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls, this));
	        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// The position is zero-based. Example: the third of five images gives 2 + 1,
					// shown as "3/5".
					pageText.setText(position + 1 + "/" + count);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
	        // For Screen rotate happened
	        if (savedInstanceState != null){
	        	// The saved page takes precedence over the index extra, so a rotation keeps the
	        	// page the user had reached.
	        	viewPager.setCurrentItem(savedInstanceState.getInt(SAVED_STATE_SELECTED_PAGE_INDEX));
	        } else {
	        	final int pageIndex = getIntent().getIntExtra(
		        		"com.torlanix.product.extra.imageIndex", -1);
		        // The default of -1 and an index of 0 both leave the pager on its first page.
		        if (pageIndex > 0) {
		        	viewPager.setCurrentItem(pageIndex);
		        }
	        }
        }

        // Independent of the image list; the panel is shown only when this extra is present.
        final PictureDescription pictureDesc = getIntent().getParcelableExtra(
        		"com.torlanix.product.extra.pictureDescription");
        if (pictureDesc != null) {
	        final View stub = findViewById(R.id.stub_picture_description);
	        stub.setVisibility(View.VISIBLE);
	        
	        final TextView name = stub.findViewById(R.id.name_result);
	        name.setText(pictureDesc.name);
	        
	        final TextView colorSize = stub.findViewById(R.id.colorsize_result);
	        colorSize.setText(pictureDesc.colorSize);
	        
	        final TextView priceOrigin = stub.findViewById(R.id.price_origin_result);
	        // The strike-through flag is ORed in so the view's other paint flags are kept.
	        priceOrigin.setPaintFlags(priceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	        PriceUtils.Price priceResult = PriceUtils.format(pictureDesc.originPrice);
            priceResult.setWithSymbol(true);
            priceOrigin.setText(priceResult.toString());
	        
	        final TextView priceDiscount = stub.findViewById(R.id.price_discount_result);
            priceResult = PriceUtils.format(pictureDesc.discountPrice);
            priceResult.setWithSymbol(true);
            priceDiscount.setText(priceResult.toString());
        }
	}
    
    @Override
	public void onBackPressed() {
    	final Intent resultIntent = new Intent();
    	// The result is set before super.onBackPressed finishes the activity, so the caller
    	// receives the page index.
    	resultIntent.putExtra("resultExtraPageIndex", viewPager.getCurrentItem());
    	this.setResult(Activity.RESULT_OK, resultIntent);
		if (!isFinishing()) {
			super.onBackPressed();
		} 
	}

	/**
	 * Sets the same result as onBackPressed, but calls the superclass version directly. The
	 * isFinishing check skips a second finish when taps arrive after closing has begun.
	 */
	public void onClick(View v) {
		final Intent resultIntent = new Intent();
    	resultIntent.putExtra("resultExtraPageIndex", viewPager.getCurrentItem());
    	this.setResult(Activity.RESULT_OK, resultIntent);
    	
    	if (!isFinishing()) {
			super.onBackPressed();
		} 
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	outState.putInt(SAVED_STATE_SELECTED_PAGE_INDEX, viewPager.getCurrentItem());
    	super.onSaveInstanceState(outState);
    }
    
    @Override
	public void onStop() {
    	super.onStop();
    	GaTracker.endSession();
    }

    /**
     * The default constructor sets both prices to zero, so PriceUtils.format gets a value even
     * when a price was never assigned. writeToParcel and the Parcel constructor must keep the same
     * field order.
     */
    public final static class PictureDescription implements Parcelable {

    	public PictureDescription() {
    		this.originPrice = BigDecimal.ZERO;
    		this.discountPrice = BigDecimal.ZERO;
    	}
    	
		public String colorSize;
    	public String name;
    	public BigDecimal originPrice;
    	public BigDecimal discountPrice;
		
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.colorSize);
			dest.writeString(this.name);
			// writeValue stores a BigDecimal as a Serializable. The constructor reads it back with
			// readValue and casts it.
			dest.writeValue(this.originPrice);
			dest.writeValue(this.discountPrice);
		}
		
		public PictureDescription(Parcel src) {
			this.colorSize = src.readString();
			this.name = src.readString();
			this.originPrice = (BigDecimal)src.readValue(BigDecimal.class.getClassLoader());
			this.discountPrice = (BigDecimal)src.readValue(BigDecimal.class.getClassLoader());
		}
		
		public static final Parcelable.Creator<PictureDescription> CREATOR = 
    		new Parcelable.Creator<PictureDescription>() {
    	
			public PictureDescription createFromParcel(Parcel source) {
				return new PictureDescription(source);
			}

			public PictureDescription[] newArray(int size) {
				return new PictureDescription[size];
			}
    	};
    }
}
