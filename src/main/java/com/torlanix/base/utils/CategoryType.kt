package com.torlanix.base.utils

/** Whether a category belongs to the shop or to the mall. */
enum class CategoryType {
    Shop, Mall
}
