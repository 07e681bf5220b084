package com.torlanix.event.salepagelistevent

import com.torlanix.data.model.salepage.SalePageShort

/** A sale page tapped in a sale-page list. */
class SalePageListClickEvent(val salePageShort: SalePageShort)
