package app.core.data.staffboard

/** A product a staff-board work is made of: its sale page and title. */
data class StaffBoardSingleItem(val productId: Int, val title: String)
