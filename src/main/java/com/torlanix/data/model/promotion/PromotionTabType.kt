package com.torlanix.data.model.promotion

/** The promotion list's tabs, as the backend names them in TypeDef. */
enum class PromotionTabType {
    /**
     * Constant names must match the backend's TypeDef values exactly.
     */
    Newest,
    ComingToEnd,
    CrmLoyalty,
    Region
}
