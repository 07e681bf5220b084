/*
 * Holds one city string, the value type of the city-title event stream.
 */
package app.selectstore.area

data class ShowTitleCity(val city: String)
