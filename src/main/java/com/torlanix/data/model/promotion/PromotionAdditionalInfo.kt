package com.torlanix.data.model.promotion

/** The Data of PromotionAdditionalInfoResponse. */
class PromotionAdditionalInfo
