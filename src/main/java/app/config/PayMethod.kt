package app.config

/** Pay methods a custom link can hand over to. */
enum class PayMethod {
    /**
     * The name is the constant's identity: renaming it changes name() and what valueOf accepts.
     */
    PXPay
}
