package app.ixrorix

/**
 * Used to indicate the action and data type when fetching staff board list.
 */
internal enum class FetchType {
    /**
     * NORMAL replaces the shown list with the fetched page, including its header item.
     */
    NORMAL,
    /**
     * LOAD_MORE appends content items to the existing list.
     */
    LOAD_MORE,
}
