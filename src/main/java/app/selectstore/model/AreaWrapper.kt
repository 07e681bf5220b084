/*
 * Holds one area of a city along with a mutable selection flag.
 */
package app.selectstore.model

data class AreaWrapper(

    /** 區域id */
    val areaId: Int,

    /** 區域名稱 */
    val name: String,

    /** 是否選擇 */
    var isSelected: Boolean
)
