package common

/** A screen shown as a tab of a tabbed host. */
interface TabFragment
