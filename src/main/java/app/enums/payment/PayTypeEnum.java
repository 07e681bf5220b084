package app.enums.payment;

/** The shop's pay types by the name the backend uses for them. */
public enum PayTypeEnum {
    CreditCardInstallment, Family, CreditCardOnce, SevenEleven, ATM, CashOnDelivery, LinePay, GlobalPay, CathayPay,
    CreditCardOnceStripe, PXPay, JKOPay, PayMe;

    /**
     * The backend value is the constant's own name, so renaming a constant changes what is sent.
     */
    public String getValue() {
        return name();
    }
}
