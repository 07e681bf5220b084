package com.torlanix.notify

/**
 * The tab NotifyTabFragment opens on, passed by name under "com.torlanix.notifytab.tab"; in the
 * pager's order: the member's messages, then the shop's announcement.
 */
enum class NotifyTab {
    /**
     * Keep this order: it is the pager's order, and renaming a constant breaks lookup by name.
     */
    NormalMessage, Announcement
}
