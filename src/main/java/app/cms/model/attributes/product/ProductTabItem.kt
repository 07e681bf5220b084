package app.cms.model.attributes.product

/** A sale page shown in a product module. */
class ProductTabItem {
    /**
     * Every field starts null and stays so when the reply leaves it out.
     */
    var salePageId: Int? = null
    var salePageCode: String? = null
    var statusDef: String? = null
    var title: String? = null
    var price: Double? = null
}
