/*
 * Creates a fresh EmptyViewVisibilityEvent EventLiveData per call, for lazy initialization.
 */
package app.selectstore.area

import app.core.base.event.EventLiveData

object EmptyViewVisibilityLiveDataProvider: () -> EventLiveData<EmptyViewVisibilityEvent> {
    override fun invoke() = EventLiveData<EmptyViewVisibilityEvent>()
}
