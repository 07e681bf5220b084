package com.torlanix.data.model.invitecode

/** InvitePromotion's campaign. */
class Campaign
