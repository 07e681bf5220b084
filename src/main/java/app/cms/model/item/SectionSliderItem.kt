/*
 * A section slider entry that inherits every field from PictureTextItem and adds none.
 */
package app.cms.model.item

class SectionSliderItem : PictureTextItem()
