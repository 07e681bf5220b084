/*
 * Keeps a screen's delivery address state as LiveData. History comes from LocationPreferences. A
 * search, or a tap on a saved address, saves the trimmed text, reloads the history and publishes
 * the text as the current address. Every value is set with setValue, so these methods must be
 * called on the main thread.
 */
package address

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.base.event.EventLiveData
import app.core.base.storage.prefs.LocationPreferences

/**
 * The delivery tab's address: the addresses taken before, a search (a blank one is an error) and
 * the address taken, kept in the location preferences.
 */
class AddressViewModel(application: Application, private val preferences: LocationPreferences) : AndroidViewModel(application) {
    val historyData = MutableLiveData<List<String>>()
    val addressStateLiveData = MutableLiveData<String>()
    val eventsLiveData = EventLiveData<String>()
    val searchResultLiveData = MutableLiveData<List<String>>()
    val loadingLiveData = MutableLiveData(false)
    val errorLiveData = MutableLiveData(false)
    val selectedAddressIdLiveData = MutableLiveData<String>()

    /**
     * Preferences are read only on the first call or when refresh is true; later calls without
     * refresh keep the cached list.
     */
    fun loadHistory(refresh: Boolean = false) {
        if (refresh || historyData.value == null) historyData.value = preferences.historyAddresses()
    }

    fun searchAddress(text: String) {
        val address = text.trim()
        // Text that trims to nothing, such as only spaces, sets the error and leaves the address,
        // history and loading state untouched.
        if (address.isEmpty()) {
            errorLiveData.value = true
            return
        }
        loadingLiveData.value = true
        errorLiveData.value = false
        // The filter runs before the save, so the results come from the history as it was before
        // this search.
        searchResultLiveData.value = preferences.historyAddresses().filter { it.contains(address) }
        preferences.saveAddress(address)
        loadHistory(true)
        addressStateLiveData.value = address
        eventsLiveData.value = address
        loadingLiveData.value = false
    }

    fun selectAddress(address: String) {
        selectedAddressIdLiveData.value = address
        searchAddress(address)
    }

    fun hideAddressError() {
        errorLiveData.value = false
    }
}

class AddressViewModelFactory(private val application: Application, private val preferences: LocationPreferences) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AddressViewModel(application, preferences) as T
}
