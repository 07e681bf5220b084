package com.torlanix.notify

/** The tab NotifyTabFragment opens on, passed by name under "com.torlanix.notifytab.tab". */
enum class NotifyTab {
    NormalMessage
}
