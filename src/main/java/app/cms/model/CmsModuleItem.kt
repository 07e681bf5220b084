package app.cms.model

import app.cms.model.attributes.common.ModuleAttributes
import com.torlanix.data.model.cms.CmsModuleEnum

/** One parsed CMS module: its kind, key, typed attributes and, for list modules, its items. */
class CmsModuleItem<A : ModuleAttributes<I>, I>(
    val moduleEnum: CmsModuleEnum,
    val moduleKey: String?,
    val attributes: A,
    val items: List<I>?,
)
