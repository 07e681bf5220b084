package app.selectstore.area

import com.torlanix.px.selectstore.model.RetailStoreWrapper

/** Shows (true) or hides the list's empty view. */
data class EmptyViewVisibilityEvent(val isVisible: Boolean)

/** Shows (true) or hides the list's title. */
data class TitleVisibilityEvent(val isVisible: Boolean)

/** Opens the map with the stores. */
data class MapNavigationEvent(val retailStoreList: List<RetailStoreWrapper>)
