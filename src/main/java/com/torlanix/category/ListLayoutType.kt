package com.torlanix.category

/** How a sale-page list lays its items out. */
enum class ListLayoutType { GRID }
