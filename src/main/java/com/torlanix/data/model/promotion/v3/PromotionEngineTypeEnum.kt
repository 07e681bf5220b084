package com.torlanix.data.model.promotion.v3

/** The promotion engine's kinds that come with free gifts: reach a number of pieces, or a total price. */
enum class PromotionEngineTypeEnum {
    /**
     * Constant names must match the engine's type names, so don't rename them.
     */
    DiscountReachPieceWithFreeGift,
    DiscountReachPriceWithFreeGift,
}
