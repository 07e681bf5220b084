/*
 * Hosts CouponMainFragment and feeds CouponMainViewModel the tab and promotionType from its
 * navigation args, both when the activity is created and when a new intent reaches the running
 * activity.
 */
package com.torlanix.module.coupon.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.module.coupon.ui.main.CouponMainFragment
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import dg.navArgs
import j9.CouponMainViewModel

class CouponMainActivity : NyBaseContentFragmentActivity() {

    override fun createFragment(): Fragment = CouponMainFragment()

    private lateinit var viewModel: CouponMainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is obtained and load is called before super.onCreate, so the request is
        // made before the base class's onCreate runs.
        viewModel = ViewModelProvider(this).get(CouponMainViewModel::class.java)
        val args: CouponMainActivityArgs by navArgs()
        viewModel.load(tab = args.tab, promotionType = args.promotionType)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the intent that getIntent returns, before the args are read again
        // below.
        setIntent(intent)
        // ViewModelProvider returns the instance already scoped to this activity, so load updates
        // the existing view model instead of creating a new one.
        viewModel = ViewModelProvider(this).get(CouponMainViewModel::class.java)
        val args: CouponMainActivityArgs by navArgs()
        viewModel.load(tab = args.tab, promotionType = args.promotionType)
    }
}
