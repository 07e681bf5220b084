package app.selectstore.pickup

import app.selectstore.model.RetailStoreRepo
import com.torlanix.px.selectstore.model.RetailStoreWrapper

/**
 * Fetches every pickup store; null coordinates mean no distance order. The last result is kept in
 * retailStores.
 */
internal class RetailStorePickupList(private val repo: RetailStoreRepo = RetailStoreRepo()) {

    private var retailStores: List<RetailStoreWrapper> = arrayListOf()

    suspend fun fetchRetailStorePickupList(): List<RetailStoreWrapper> {
        retailStores = repo.fetchRetailStoreList(latitude = null, longitude = null)
        return retailStores
    }
}
