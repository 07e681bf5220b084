package com.torlanix.data.model.salepagev2info

/** A sale page open to all (by id) or hidden (reached by its code). */
enum class SalePageKindDef { Normal, Hidden }
