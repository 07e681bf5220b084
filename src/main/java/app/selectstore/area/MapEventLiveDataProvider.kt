/*
 * Each call builds a new EventLiveData carrying map navigation events.
 */
package app.selectstore.area

import app.core.base.event.EventLiveData

object MapEventLiveDataProvider: () -> EventLiveData<MapNavigationEvent> {
    override fun invoke() = EventLiveData<MapNavigationEvent>()
}
