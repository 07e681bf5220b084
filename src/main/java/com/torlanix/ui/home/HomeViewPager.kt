package com.torlanix.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of the shop's main-screen tabs. */
class HomeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
