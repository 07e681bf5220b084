/*
 * Shows retail stores on a Google map and lets the user pick one by tapping its marker, with the
 * selection held in a fragment-scoped view model. onCreate copies the mode flag and store list
 * from the arguments into the view model, onCreateView binds the views and starts loading the map,
 * and onMapReady keeps the map, registers this class's marker and camera callbacks and starts
 * observing the store data. A marker tap enlarges that marker, shrinks the previous one, selects
 * the store and pans the camera. A user drag clears the selection and slides the detail card away.
 * Fragment lifecycle calls are forwarded to the MapView, and map must not be used before
 * onMapReady assigns it.
 */
package com.torlanix.px.selectstore.pickupmap

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import com.torlanix.px.selectstore.model.RetailStoreWrapper

import storemap.ClickListener
import storemap.MapObserver
import storemap.RetailStoreViewModel

import theme.ThemeHelper

import app.core.DrawableResources
import app.core.StringResources
import appres.IdRes
import appres.LayoutIds

/**
 * The fragment is its own map-ready, marker-click and camera listener, so it passes itself to
 * getMapAsync and the map setters.
 */
class RetailStorePickupMap : ActionBarFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {
    lateinit var rootView: View

    // Map
    lateinit var mapView: MapView
    lateinit var map: GoogleMap

    // Detail view
    lateinit var retailStoreDetail: CardView
    lateinit var retailStoreConfirmView: ConstraintLayout
    lateinit var storeName: TextView
    lateinit var storeAddress: TextView
    lateinit var pickUpTime: TextView
    lateinit var weekdayOpenTime: TextView
    lateinit var weekendOpenTime: TextView

    // Search
    lateinit var searchLayout: ConstraintLayout

    lateinit var progressBar: ProgressBar

    /**
     * Set true only for gesture-driven moves, so onCameraIdle fades the search bar back in after a
     * drag but not after the camera animations this class starts itself.
     */
    var cameraMoving = false

    lateinit var viewModel: RetailStoreViewModel

    /**
     * Read from the arguments with a default of false; in this file it only chooses the action bar
     * title.
     */
    var enableMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation.
        viewModel = ViewModelProvider(this).get(RetailStoreViewModel::class.java)
        arguments?.let {
            enableMode = it.getBoolean("arg_is_retail_store_enable_mode", false)
            // A missing list argument becomes an empty list; if arguments is null, no list is set
            // and enableMode stays false.
            viewModel.setRetailStoreList(
                it.getParcelableArrayList<RetailStoreWrapper>("arg_retail_store_list")
                    ?: arrayListOf()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(
            LayoutIds.retail_store_map,
            container, false
        )

        // Detail view
        storeName = rootView.findViewById(
            IdRes.retail_store_map_store_name
        )
        storeAddress = rootView.findViewById(
            IdRes.retail_store_map_store_address
        )
        pickUpTime = rootView.findViewById(
            IdRes.retail_store_map_pick_up_time
        )
        weekdayOpenTime = rootView.findViewById(
            IdRes.retail_store_map_store_weekday_open_time
        )
        weekendOpenTime = rootView.findViewById(
            IdRes.retail_store_map_store_weekend_open_time
        )
        retailStoreDetail = rootView.findViewById(
            IdRes.retail_store_map_store_detail_view
        )
        retailStoreConfirmView = rootView.findViewById(
            IdRes.retail_store_map_confirm_btn_view
        )
        // Map
        mapView = rootView.findViewById(
            IdRes.retail_store_map_view
        )
        // Search
        searchLayout = rootView.findViewById(
            IdRes.retail_store_map_search
        )
        progressBar = rootView.findViewById(
            IdRes.retail_store_map_progressbar
        )

        val themeColor = ThemeHelper.getInstance().getThemeColor()
        rootView.findViewById<IconTextView>(IdRes.retail_store_map_search_icon)
            .setTextColor(themeColor)
        rootView.findViewById<TextView>(IdRes.retail_store_map_search_text)
            .setTextColor(themeColor)

        // MapView must receive onCreate with the saved state before getMapAsync; the map then
        // arrives later through onMapReady.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        // Needed so that onCreateOptionsMenu runs and sets the action bar title.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Zoom limits are set and the camera moves only when a store is already selected; the three
        // listeners are set in any case, so a marker tap selects its store.
        viewModel.getSelectedStore()?.let {
            map.apply {
                setMinZoomPreference(MIN_ZOOM_LEVEL)
                setMaxZoomPreference(MAX_ZOOM_LEVEL)
                moveCamera(
                    CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))
                )
                animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM_LEVEL))
            }
        }
        map.setOnMarkerClickListener(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnCameraIdleListener(this)
        // Hides the map toolbar shortcuts that Google Maps can show for a tapped marker.
        map.uiSettings.isMapToolbarEnabled = false
        // These observers are added only once getMapAsync calls back, since they draw on the map;
        // they are bound to the view, as the map is.
        viewModel.retailStoreList.observe(viewLifecycleOwner, MapObserver(this, 3))
        viewModel.storeDetail.observe(viewLifecycleOwner, MapObserver(this, 4))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView belongs to the view hierarchy, so it is destroyed with the view;
        // onCreateView builds a new one.
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retailStoreConfirmView.setOnClickListener(ClickListener(this, 0))
        searchLayout.setOnClickListener(ClickListener(this, 1))

        // Unlike the store observers in onMapReady, these do not draw on the map, so they are
        // registered as soon as the view exists.
        viewModel.searchAddressEvent
            .observe(viewLifecycleOwner, MapObserver(this, 0))
        viewModel.progressEvent.observe(
            viewLifecycleOwner,
            MapObserver(this, 1)
        )
        viewModel.reloadEvent.observe(
            viewLifecycleOwner,
            MapObserver(this, 2)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(
            if (enableMode) getString(StringResources.actionbar_title_select_retail_store_map)
            else getString(StringResources.actionbar_title_select_history_retail_store)
        )
        (context as? SelectRetailStoreActivity)?.apply {
            setMenuVisible(false)
            updateActionBar()
        }
    }

    /** Start region: event function */
    override fun onMarkerClick(clickedMarker: Marker): Boolean {
        // Marker tags carry the store id and are parsed through toString, so a null tag becomes
        // "null" and is ignored; the tap is still consumed.
        clickedMarker.tag.toString().toIntOrNull()
            ?.let { storeId ->
                searchLayout.animateAlpha(View.GONE, 200L)

                // Tapping the store that is already selected only hides the search bar and leaves
                // the icons and camera unchanged.
                viewModel.getSelectedStore()?.let { currentSelect ->
                    if (storeId == currentSelect.id) return true
                }

                // Order matters: the tapped marker is enlarged first, then resetSelectedMarkerIcon
                // shrinks the old one, which works only because selectStore has not yet replaced
                // the selection.
                viewModel.retailStoreList.value
                    .firstOrNull { wrapper -> wrapper.id == storeId }
                    ?.let { wrapper -> clickedMarker.setIcon(createMarkerIcon(true, wrapper.supportMobileOrder)) }

                resetSelectedMarkerIcon()
                viewModel.selectStore(storeId)
                moveCameraToPosition(clickedMarker.position)
            }
        // Returning true consumes the tap, so the map's default info window and centering do not
        // run; moveCameraToPosition pans instead.
        return true
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Moves started by animateCamera report a non-gesture reason, so the card and selection
        // survive the pan that follows a marker tap.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            cameraMoving = true
            resetSelectedMarkerIcon()
            // translationYBy is relative, so checking that both views are not GONE keeps a second
            // drag from pushing them further down.
            if (retailStoreDetail.visibility != View.GONE && retailStoreConfirmView.visibility != View.GONE) {
                retailStoreDetail.animateTranslationY(View.GONE, 200L)
                retailStoreConfirmView.animateTranslationY(View.GONE, 150L)
            }
            // The icon is reset before the selection is cleared because resetSelectedMarkerIcon
            // finds the marker through the current selection.
            viewModel.selectStore(null)
        } else {
            cameraMoving = false
        }
    }

    override fun onCameraIdle() {
        if (cameraMoving) {
            cameraMoving = false
            searchLayout.animateAlpha(View.VISIBLE, SEARCH_LAYOUT_ANIM_DUR)
        }
    }
    /** End region: event function */

    /**
     * @param isLarge set 'true' if need to change icon to bigger
     * @param supportMobileOrder set 'true' if show full order icon
     */
    fun createMarkerIcon(
        isLarge: Boolean,
        supportMobileOrder: Boolean
    ): BitmapDescriptor? {
        // Four drawables cover the two sizes, each with or without mobile-order support.
        val iconId = if (isLarge) {
            if (supportMobileOrder) DrawableResources.px_marker_full_order_large else DrawableResources.px_marker_large
        } else {
            if (supportMobileOrder) DrawableResources.px_marker_full_order_normal else DrawableResources.px_marker_normal
        }
        // The drawable is drawn into an ARGB bitmap at its intrinsic size because
        // BitmapDescriptorFactory needs a bitmap; a drawable that cannot be loaded yields null.
        return ResourcesCompat.getDrawable(resources, iconId, null)?.run {
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Shrinks the marker whose tag parses to the selected store's id; with no selection or no
     * matching marker, nothing changes.
     */
    fun resetSelectedMarkerIcon() {
        viewModel.getSelectedStore()?.let {
            viewModel.markerList.value.find { tag ->
                tag.tag.toString()
                    .toIntOrNull() == it.id
            }
                ?.setIcon(createMarkerIcon(false, it.supportMobileOrder))
        }
    }

    fun moveCameraToPosition(latLng: LatLng) {
        // The builder copies the current zoom, tilt and bearing, so only the target changes and a
        // pan keeps the user's zoom.
        val cameraPosition = CameraPosition.builder(map.cameraPosition)
            .target(latLng)
            .build()

        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            ANIM_MOVE_DURATION,
            null
        )
    }

    /**
     * The alpha argument is a visibility constant. Fade-in returns early when the view is already
     * VISIBLE and otherwise animates from 0 to 1. Any other value fades out from the current alpha
     * and sets GONE at the end.
     */
    fun ViewGroup.animateAlpha(alpha: Int, durTime: Long) {
        when (alpha) {
            View.VISIBLE -> {
                if (visibility == View.VISIBLE) {
                    return
                }
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                    .setDuration(durTime)
                    .apply {
                        interpolator =
                            AccelerateInterpolator()
                        addListener(FadeInAnimatorListener(this@animateAlpha))
                    }
                    .start()
            }
            else -> {
                ObjectAnimator.ofFloat(this, "alpha", 0f)
                    .setDuration(durTime)
                    .apply {
                        interpolator =
                            AccelerateInterpolator()
                        addListener(FadeOutAnimatorListener(this@animateAlpha))
                    }
                    .start()
            }
        }
    }

    fun ViewGroup.animateTranslationY(position: Int, durTime: Long) {
        // For a card measured at 400 px, showing moves it by -400 and hiding by +400, each
        // relative to its current translation, so shows and hides must alternate.
        val newY = if (position == View.VISIBLE) -measuredHeight.toFloat() else measuredHeight.toFloat()
        val slideInListener = SlideInListener(this)
        val slideOutListener = SlideOutListener(this)
        this.animate()
            .translationYBy(newY)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(durTime)
            .setListener(if (position == View.VISIBLE) slideInListener else slideOutListener)
            .start()
    }

    /**
     * Visibility is set at the start for the show animations and at the end for the hide
     * animations, so the view stays visible for the whole animation.
     */
    private class FadeInAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }
    }

    private class FadeOutAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }

    private class SlideInListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }
    }

    private class SlideOutListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }

    /**
     * The zoom is limited to 11–15, and the default equals the maximum, so a preselected store
     * opens at the closest allowed zoom. ANIM_MOVE_DURATION is an Int in milliseconds because
     * animateCamera takes an int duration.
     */
    companion object {
        private const val MAX_ZOOM_LEVEL = 15f
        private const val MIN_ZOOM_LEVEL = 11f
        private const val DEFAULT_ZOOM_LEVEL = 15f
        private const val ANIM_MOVE_DURATION = 300
        private const val SEARCH_LAYOUT_ANIM_DUR = 300L
    }
}
