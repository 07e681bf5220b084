/*
 * Runs the delivery tab of the retail store picker. The user can type an address, pick a saved
 * history entry or address book entry, or use the device location, and each choice goes to the
 * address and location view models. onCreateView binds the views, wires the listeners and gives
 * the location view model a location manager; onViewCreated then restores the last address or
 * starts a location check, and registers observer objects that each receive this fragment. The
 * public flags and searchText are shared by the click handlers, the text watcher and
 * onViewCreated. A resolvable location settings failure opens a system dialog, and its answer
 * returns through onActivityResult under request code 1001.
 */
package com.torlanix.px.selectstore.delivery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import location.LocationCallbackImpl
import location.LocationViewModel

import address.AddressBookAdapter
import address.AddressEventsObserver
import address.AddressErrorObserver
import address.AddressLoadingObserver
import address.AddressSearchObserver
import address.AddressStateObserver
import address.AddressViewModel
import address.AddressViewModelFactory
import address.HistoryAddressAdapter
import address.HistoryObserver
import address.LocationErrorObserver
import address.LocationEventObserver
import address.LocationStatusObserver
import address.PermissionStateObserver
import address.SelectedAddressObserver
import address.StoreErrorObserver
import address.StoreStateObserver

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.torlanix.base.helper.NyLocationManagerV2
import com.torlanix.base.helper.PermissionHelper
import com.torlanix.base.router.args.AddressBookWebFragmentArgs
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.appcompat.ClearableEditText
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import com.torlanix.px.selectstore.SelectRetailStoreFragment
import com.torlanix.web.AddressBooksWebViewFragment.EditType

import store.StoreViewModel

import app.core.base.config.AppConfig

import theme.ElevationLevel
import ui.IconDrawableFactory

import app.core.base.storage.prefs.LocationPreferences

import permission.PermissionCallback

import feature.AppFeature

import router.Router

import resources.R

import utils.StringUtils
import common.TabFragment

class RetailStoreAddressSelectFragment : ActionBarFragment(), TabFragment {

    /**
     * Every lateinit view is bound in onCreateView, and touching one before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    lateinit var addressEditText: ClearableEditText

    lateinit var blurView: View

    lateinit var historyAddressRecyclerView: RecyclerView

    lateinit var description: ConstraintLayout

    lateinit var emptyView: Group

    lateinit var addressProgressBar: ProgressBar

    lateinit var addAddressBook: TextView

    /**
     * Assigned near the end of onCreateView, after the text watcher that writes to it is
     * registered; the watcher only reaches it once the text changes.
     */
    lateinit var historyAddressAdapter: HistoryAddressAdapter

    lateinit var addressBooksRecyclerView: RecyclerView

    lateinit var gpsBtn: IconTextView

    lateinit var locationLoadingProgressBar: ProgressBar

    /**
     * Nullable, and onDestroy dismisses it only if one is held at that time.
     */
    var snackbar: Snackbar? = null

    lateinit var deliveryStoreSectionLayout: ConstraintLayout

    lateinit var deliveryStoreName: TextView

    /**
     * Gates the delivery store section click; the GPS button resets it to false.
     */
    var isDeliveryStoreSet: Boolean = false

    /**
     * Set to true when the GPS button is tapped; no method in this class reads it.
     */
    var isStoreSelectionPending = false

    /**
     * Updated by the text watcher on every change; because it lives on the fragment rather than
     * the view, onViewCreated can read a value left from an earlier view of this instance.
     */
    var searchText: String = ""

    /**
     * Built on first use, which is the location manager creation in onCreateView, and wraps this
     * fragment in a PermissionCallback.
     */
    private val permissionHelperLazy = lazy {
        PermissionHelper(
            PermissionCallback(this)
        )
    }

    /**
     * Scoped to this fragment's own viewModelStore, so this view model lives as long as the
     * fragment and is not shared with the parent or other tabs.
     */
    private val locationViewModelLazy = createViewModelLazy(
        LocationViewModel::class, { this.viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory }
    )
    val locationViewModel by locationViewModelLazy

    private val storeViewModelLazy = createViewModelLazy(
        StoreViewModel::class, { this.viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    val storeViewModel by storeViewModelLazy

    /**
     * The factory runs on first access of addressViewModel, which is loadHistory in onCreateView,
     * when the fragment is attached, so both context lookups have a context to read.
     */
    private val addressViewModelLazy = createViewModelLazy(
        AddressViewModel::class, { this.viewModelStore },
        factoryProducer = {
            val application = context?.applicationContext as Application
            AddressViewModelFactory(application, LocationPreferences.getInstance(requireContext()))
        }
    )
    val addressViewModel by addressViewModelLazy

    /**
     * Closes the history dropdown and its overlay and consumes the back press; when the dropdown
     * is not showing it returns false, so back handling continues elsewhere.
     */
    override fun onBackPressed(): Boolean {
        return if (historyAddressRecyclerView.visibility == View.VISIBLE) {
            historyAddressRecyclerView.visibility = View.GONE
            blurView.visibility = View.GONE
            true
        } else {
            false
        }
    }

    /**
     * Looked up fresh on each access; requireContext throws if the fragment is detached.
     */
    val locationPreferences
        get() = LocationPreferences.getInstance(requireContext())

    /**
     * Routes by a string destination name; the bundle carries the edit type's value and the
     * address id, and the add button passes EditType.Add with -1.
     */
    fun openAddressBookWebPage(editType: EditType, addressId: Long?) {

        Router.navigate(
            "com.torlanix.base.router.args.AddressBookWebFragment",
            AddressBookWebFragmentArgs(editType.value, addressId).toBundle()
        ).start(activity, null)
    }

    /**
     * With location status enabled, asks the Play services settings client whether the device
     * settings satisfy a default LocationRequest and loads the location on success. Otherwise it
     * posts DENIED to permissionResult, but only when the location prompt is enabled in AppConfig;
     * postValue delivers to observers on the main thread later. The GPS button calls this only
     * after isEnabled() returned false.
     */
    fun checkLocationSettings() {
        if (locationViewModel.locationStatus.isEnabled()) {
            val builder: LocationSettingsRequest.Builder =
                LocationSettingsRequest.Builder().addLocationRequest(LocationRequest())
            val client: SettingsClient = LocationServices.getSettingsClient(requireContext())
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener {
                locationViewModel.loadLocation()
            }
            task.addOnFailureListener { exception: Exception ->
                if (exception is ResolvableApiException) {
                    try {
                        // The result comes back in onActivityResult with request code 1001
                        startIntentSenderForResult(
                            exception.resolution.intentSender, 1001, null, 0, 0, 0, null
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }
        } else {
            if (AppConfig.isLocationPromptEnabled()) {
                locationViewModel.permissionResult.postValue(PermissionHelper.DENIED)
            }
        }
    }

    /**
     * Shows the description and hides the empty view. The address book controls are shown only
     * when the feature is on and are never hidden here, so after showEmptyView with the feature
     * off they stay hidden.
     */
    fun showDeliveryDescription() {
        description.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        if (AppFeature.isEnabled()) {
            addAddressBook.visibility = View.VISIBLE
            addressBooksRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The section shows only when a delivery store is set and delivery is available. An empty
     * stored name leaves whatever text the name view already had.
     */
    fun updateDeliveryStoreSection() {
        val lp = locationPreferences
        if (!lp.isDeliveryStoreUnset() && lp.isDeliveryAvailable()) {
            deliveryStoreSectionLayout.visibility = View.VISIBLE
            val deliveryStoreNameStr = lp.deliveryStoreName()
            if (deliveryStoreNameStr.isNotEmpty()) {
                deliveryStoreName.text =
                    StringUtils.format(deliveryStoreNameStr)
            }
        } else {
            deliveryStoreSectionLayout.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled settings dialog returns a code other than RESULT_OK, so nothing reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            // Reload the location once the user has turned the location settings on
            val states = LocationSettingsStates.fromIntent(data)
            // fromIntent can return null, and the safe call treats that as not usable.
            if (states?.isLocationUsable == true && locationViewModel.locationStatus.isEnabled()) {
                locationViewModel.loadLocation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies to the whole activity window and keeps the keyboard from opening when the
        // address field would otherwise take focus on open.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.retail_store_address_select_fragment, container, false)
        addressEditText = rootView.findViewById(R.id.retail_store_address_select_fragment_edittext)
        blurView = rootView.findViewById(R.id.retail_store_address_select_fragment_blur)
        historyAddressRecyclerView = rootView.findViewById(R.id.retail_store_history_address_list)
        description = rootView.findViewById(R.id.retail_store_delivery_description_layout)
        emptyView = rootView.findViewById(R.id.retail_store_delivery_empty_group)
        addressProgressBar = rootView.findViewById(R.id.retail_store_address_progressbar)
        addAddressBook = rootView.findViewById(R.id.retail_store_delivery_add_address_book)
        addressBooksRecyclerView = rootView.findViewById(R.id.retail_store_delivery_address_books)
        gpsBtn = rootView.findViewById(R.id.retail_store_address_select_gps_btn)
        locationLoadingProgressBar = rootView.findViewById(R.id.retail_store_address_location_loading)

        deliveryStoreSectionLayout = rootView.findViewById(R.id.delivery_store_layout)
        deliveryStoreName = rootView.findViewById(R.id.delivery_store_name)

        // Loads the history without the argument; onResume passes true, and only when the feature
        // is enabled.
        addressViewModel.loadHistory()

        deliveryStoreSectionLayout.setOnClickListener {
            // Switches the parent to pickup selection only when a delivery store is set and the
            // parent is a SelectRetailStoreFragment; otherwise the tap does nothing.
            if (isDeliveryStoreSet) {
                parentFragment?.let {
                    if (it is SelectRetailStoreFragment) {
                        it.gotoRetailStoreSelectPickup(true)
                    }
                }
            }
        }

        // Puts the search icon in the start slot only, with no drawables at top, end or bottom.
        addressEditText.setCompoundDrawablesWithIntrinsicBounds(
            IconDrawableFactory.createDrawable(
                rootView.context, icon = R.string.icon_search_solid, textSizeSp = 18f, textSizeLevel = 1,
                brushColor = rootView.context.getColor(R.color.cms_color_black_20)
            ),
            null,
            null,
            null
        )
        addressEditText.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    addressViewModel.searchAddress(addressEditText.text.toString())
                    // Returning true consumes Enter so the field does not act on it further; other
                    // keys return false and pass through.
                    true
                }

                else -> false
            }
        }
        // The else branch runs on focus loss and also on focus gain with an empty field. It
        // searches only when the text differs from the last saved address: with "A" saved and "A"
        // typed, no search runs and the dropdown just closes.
        addressEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && addressEditText.text.isNotEmpty()) {
                historyAddressRecyclerView.visibility = View.VISIBLE
                blurView.visibility = View.VISIBLE
            } else {
                val lastAddress = locationPreferences.lastAddress()
                val text = addressEditText.text.toString()
                if (lastAddress != text) {
                    hideKeyboard()
                    addressViewModel.searchAddress(addressEditText.text.toString())
                }
                historyAddressRecyclerView.visibility = View.GONE
                blurView.visibility = View.GONE
            }
        }

        addressEditText.addTextChangedListener(object : TextWatcher {
            // Read once when the watcher is created in onCreateView, so history saved later is
            // missing from this list until the view is rebuilt.
            private val suggestions: List<String> = locationPreferences.historyAddresses()

            private fun updateAdapter(values: List<String>) {
                historyAddressAdapter.items = values
                historyAddressAdapter.notifyDataSetChanged()
            }

            // Empty text restores the description and the full history. Otherwise it filters by
            // case-sensitive substring: with "Main St 1" and "main st 2" stored, typing "Main"
            // leaves only "Main St 1".
            override fun afterTextChanged(s: Editable?) {
                searchText = s?.toString() ?: ""
                if (searchText.isEmpty()) {
                    showDeliveryDescription()
                    updateAdapter(suggestions)
                } else {
                    val newSuggestions = suggestions.filter {
                        it.contains(searchText)
                    }
                    // Keep the list as it is while it already shows exactly these addresses
                    if (newSuggestions != historyAddressAdapter.items) {
                        updateAdapter(newSuggestions)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }
        })

        addAddressBook.setOnClickListener {
            // Passes -1 as the id because a new address has none yet.
            openAddressBookWebPage(EditType.Add, -1)
        }

        gpsBtn.setOnClickListener {
            isStoreSelectionPending = true
            isDeliveryStoreSet = false
            // Clearing the field fires the text watcher, which shows the description and the full
            // history list.
            addressEditText.setText("")
            if (locationViewModel.locationStatus.isEnabled()) {
                // Hides any earlier address error and clears the pending request before loading a
                // fresh location.
                addressViewModel.hideAddressError()
                locationViewModel.resetRequest()
                locationViewModel.loadLocation()
            } else {
                checkLocationSettings()
            }
        }
        // The adapter gets the view lifecycle owner and the address view model, so it can reach
        // the address view model directly.
        addressBooksRecyclerView.adapter = AddressBookAdapter(viewLifecycleOwner, addressViewModel)
        addressBooksRecyclerView.layoutManager = LinearLayoutManager(context)

        // With no item animator, each list swap from the watcher redraws at once without change
        // animations.
        historyAddressRecyclerView.itemAnimator = null
        // Picking an entry writes it into the field, which fires the watcher, and then selects it
        // in the view model.
        historyAddressAdapter = HistoryAddressAdapter().apply {
            listener = {
                addressEditText.setText(it)
                addressViewModel.selectAddress(it)
            }
        }
        historyAddressRecyclerView.adapter = historyAddressAdapter
        historyAddressRecyclerView.layoutManager = LinearLayoutManager(historyAddressRecyclerView.context)

        // Returns false so scrolling and item clicks still reach the list after the keyboard is
        // hidden.
        historyAddressRecyclerView.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

        // Tapping the dimmed overlay closes the dropdown in the same way as back.
        blurView.setOnClickListener {
            historyAddressRecyclerView.visibility = View.GONE
            blurView.visibility = View.GONE
        }
        emptyView.clearAnimation()
        // A new location manager is created for each view, combining the permission helper with a
        // callback that reports into the location view model.
        locationViewModel.locationManager = NyLocationManagerV2(
            permissionHelperLazy.value,
            LocationCallbackImpl(locationViewModel),
            null
        )
        // Needed for onCreateOptionsMenu to run and set the title.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Resets to the description on every resume, even if the empty view was showing before.
        showDeliveryDescription()
        if (AppFeature.isEnabled()) {
            addressViewModel.loadHistory(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the pending request, stops status tracking and turns monitoring off while the
        // fragment is not visible.
        locationViewModel.resetRequest()
        locationViewModel.locationStatus.stop()
        locationViewModel.setMonitoring(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addAddressBook.isVisible = AppFeature.isEnabled()
        // The !! requires storeListLiveData to hold a value whenever searchText is non-empty.
        if (searchText.isNotEmpty() && storeViewModel.storeListLiveData.value!!.isNotEmpty()) {
            showEmptyView()
        }

        val lastAddress = locationPreferences.lastAddress()
        if (lastAddress.isNotEmpty()) {
            // setText fires the watcher, which filters the history by the restored address.
            addressEditText.setText(lastAddress)
        } else {
            // With no saved address, marks a request as pending and checks the settings so a
            // location is fetched when the tab opens.
            locationViewModel.isRequestPending = true
            checkLocationSettings()
        }
        updateDeliveryStoreSection()
        // Bound to viewLifecycleOwner so the observers detach when the view is destroyed; LiveData
        // hands each new observer its current value once the view is started.
        addressViewModel.historyData.observe(viewLifecycleOwner, HistoryObserver(this))
        addressViewModel.addressStateLiveData.observe(viewLifecycleOwner, AddressStateObserver(this))
        storeViewModel.storeStateLiveData.observe(viewLifecycleOwner, StoreStateObserver(this))
        storeViewModel.storeErrorLiveData.observe(viewLifecycleOwner, StoreErrorObserver(this))
        addressViewModel.eventsLiveData.observe(viewLifecycleOwner, AddressEventsObserver(this))
        addressViewModel.searchResultLiveData.observe(viewLifecycleOwner, AddressSearchObserver(this))
        addressViewModel.loadingLiveData.observe(viewLifecycleOwner, AddressLoadingObserver(this))
        addressViewModel.errorLiveData.observe(viewLifecycleOwner, AddressErrorObserver(this))
        addressViewModel.selectedAddressIdLiveData.observe(viewLifecycleOwner, SelectedAddressObserver(this))

        locationViewModel.locationStatusData.observe(viewLifecycleOwner, LocationStatusObserver(this))
        locationViewModel.locationEvents.observe(viewLifecycleOwner, LocationEventObserver(this))
        locationViewModel.locationErrors.observe(viewLifecycleOwner, LocationErrorObserver(this))
        locationViewModel.permissionStateLiveData.observe(viewLifecycleOwner, PermissionStateObserver(this))
    }

    /**
     * Hides the description and both address book controls; showDeliveryDescription shows them
     * again.
     */
    fun showEmptyView() {
        description.visibility = View.GONE
        addAddressBook.visibility = View.GONE
        addressBooksRecyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(getString(R.string.actionbar_title_select_retail_store_hour_delivery))
        (context as? SelectRetailStoreActivity)?.let {
            it.setDeliveryMode(isDeliveryMode = true)
            it.updateActionBar()
        }
    }

    companion object {
        /**
         * String resource for this tab's label.
         */
        val tabTitleRes = R.string.select_retail_store_tab_delivery
    }

    /**
     * Keeps the action bar flat while this tab is shown.
     */
    override fun getActionBarLevel() = ElevationLevel.LevelZero
}
