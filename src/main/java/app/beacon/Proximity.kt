package app.beacon

/** How near a store's beacon is. */
enum class Proximity { Unknown, Immediate, Near, Far }
