package app.cms.model.item

/** A picture (or video) with its text and link, as the CMS sends it. */
open class PictureTextItem {
    /**
     * All fields nullable and settable; open so the section items reuse them.
     */
    var imageUrl: String? = null
    var linkUrl: String? = null
    var title: String? = null
    var text: String? = null
    var mediaType: String? = null
}
