/*
 * Groups a city's name with the areas listed under it.
 */
package app.selectstore.model

data class CityAreaWrapper(

    val name: String,

    val areaList: List<AreaWrapper>
)
