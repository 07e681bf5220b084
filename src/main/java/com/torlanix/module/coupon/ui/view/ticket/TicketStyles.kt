package com.torlanix.module.coupon.ui.view.ticket

/** The ticket's text colours: normal, or greyed for a coupon that can no longer be used. */
enum class TextStyle { Normal, Disable }

/** The ticket's button: filled, outlined, greyed, a hint text in its place, or none. */
enum class ButtonStyle { Solid, Hollow, SolidDisable, ActionHint, Gone }

/** The ticket's icon: a coupon, a gift or free shipping. */
enum class CouponType { Ticket, Gift, Trunk }

/** What the ticket's time is the end of: taking, using or exchanging the coupon. */
enum class CountdownType { Take, Use, Exchange }
