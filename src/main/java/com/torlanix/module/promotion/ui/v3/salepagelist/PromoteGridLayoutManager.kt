package com.torlanix.module.promotion.ui.v3.salepagelist

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The promotion-engine tab's two-column grid. */
class PromoteGridLayoutManager(context: Context?) : GridLayoutManager(context, 2)
