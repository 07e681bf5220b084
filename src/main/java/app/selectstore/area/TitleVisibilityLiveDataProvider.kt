/*
 * Returns a new TitleVisibilityEvent EventLiveData per call; SelectAreaViewModel wraps it in lazy.
 */
package app.selectstore.area

import app.core.base.event.EventLiveData

internal object TitleVisibilityLiveDataProvider: () -> EventLiveData<TitleVisibilityEvent> {
    override fun invoke() = EventLiveData<TitleVisibilityEvent>()
}
