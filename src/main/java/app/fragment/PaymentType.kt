package app.fragment

/** The third-party payments JkoPayRedirectFragment redirects to. */
enum class PaymentType {
    JKOPay
}
