package format

/** The date pattern of the reward-point screens. */
object RewardDateFormat {
    /**
     * yyyy is the calendar year, not the week year YYYY, and MM is the month, not minutes.
     */
    @JvmStatic
    fun pattern() = "yyyy/MM/dd"
}
