package app.config

/** The shop's platform; PX shops get the PX sale-page lists and web screens. */
enum class PlatformType {
    /**
     * The name is the constant's identity: renaming it changes name() and what valueOf accepts.
     */
    PX
}
