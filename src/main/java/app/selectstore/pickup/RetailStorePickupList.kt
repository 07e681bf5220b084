package app.selectstore.pickup

import app.selectstore.model.RetailStoreRepo
import com.torlanix.px.selectstore.model.RetailStoreWrapper

/**
 * Fetches every pickup store; null city and area mean no filter. The last result is kept in
 * retailStores.
 */
internal class RetailStorePickupList(private val repo: RetailStoreRepo = RetailStoreRepo()) {

    private var retailStores: List<RetailStoreWrapper> = arrayListOf()

    suspend fun fetchRetailStorePickupList(): List<RetailStoreWrapper> {
        retailStores = repo.fetchRetailStoreList(cityId = null, areaId = null)
        return retailStores
    }
}
