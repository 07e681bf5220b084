package com.torlanix.data.model.cms.model.data

/** A work of the staff board: its ids and the staff member who wears it. */
data class CmsIxroRixItem(val workId: String, val primaryId: String, val staffName: String?)
