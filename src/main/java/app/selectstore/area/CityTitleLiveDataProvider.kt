/*
 * Function object that returns a new city-title EventLiveData on each call.
 */
package app.selectstore.area

import app.core.base.event.EventLiveData

internal object CityTitleLiveDataProvider: () -> EventLiveData<ShowTitleCity> {
    override fun invoke() = EventLiveData<ShowTitleCity>()
}
