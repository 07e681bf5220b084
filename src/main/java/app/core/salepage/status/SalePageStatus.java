package app.core.salepage.status;

/** A sale page's selling state, as its StatusDef names it. */
public enum SalePageStatus {
    IsClosed, UnListing, NoStart, SoldOut, Normal
}
