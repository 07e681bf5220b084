package app.cms.model

import app.cms.model.item.PictureTextItem
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsProduct

/** One row of a CMS page's list; its type is CmsAdapter's view type (0 to 16). */
open class CmsItem(val type: Int)

/** Pictures that open their links: carousels, columns, grids, rows, sliders and collages. */
class BannerItem(type: Int, @JvmField val materials: List<CmsBannerMaterial>) : CmsItem(type)

/**
 * Titles always take view type 7, as quick entries take 16 and blogs 8; banners, products and text
 * rows get their type from the caller, which must pass one CmsAdapter knows.
 */
class CmsTitleItem(@JvmField val title: String?) : CmsItem(7)

/** Sale pages as a grid (6) or a list (13). */
class ProductItem(type: Int, @JvmField val title: String?, @JvmField val products: List<CmsProduct>) : CmsItem(type)

/** A text row: blog text (9), countdown (10, until endTime), promotion (11), staff board (14) and its footer (15). */
class TextItem(type: Int, @JvmField val title: String?, @JvmField val text: String?, @JvmField val endTime: Long?) : CmsItem(type)

/** Entries that open their links (16). */
class QuickEntryItem(@JvmField val entries: List<PictureTextItem>) : CmsItem(16)
