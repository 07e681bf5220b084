package com.torlanix.data.model.cms.model

import com.torlanix.data.model.cms.CmsModuleEnum

/** A CMS module's payload with its kind and size, as CmsModuleWrapperSerializer writes it and the deserializer reads it back. */
class CmsModuleWrapper<T>(val data: T, val moduleType: CmsModuleEnum, val size: Int)
