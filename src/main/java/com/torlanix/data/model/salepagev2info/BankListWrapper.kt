package com.torlanix.data.model.salepagev2info

/** A pay type's row of banks: the pay type, its name, its banks and whether it bears interest. */
data class BankListWrapper(val payType: String, val displayName: String?, val bankList: List<String>, val hasInterest: Boolean)
