package acttype

/** The kinds of the shop's front-end feed entries that are messages: sent to every member, or to the shop's. */
enum class ActType {
    /**
     * AllAct is the message to every member; ShopAct is the shop's own.
     */
    AllAct, ShopAct
}
