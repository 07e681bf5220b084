/*
 * Inflates product_delivery_layout into itself and keeps the inner LinearLayout and the context in
 * public fields for other code to fill.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.core.R;

public class ProductDeliveryLayout extends LinearLayout{
    
    public LinearLayout deliveryLayout;
    public Context context;
    
    public ProductDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.product_delivery_layout, this);
        deliveryLayout = findViewById(R.id.product_delivery_layout);
    }
}
