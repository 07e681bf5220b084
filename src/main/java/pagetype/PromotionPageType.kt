package pagetype

/** The screen a promotion request comes from. */
enum class PromotionPageType { PromotionListPage }
