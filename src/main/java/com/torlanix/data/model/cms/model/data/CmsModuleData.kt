package com.torlanix.data.model.cms.model.data

import app.cms.model.attributes.common.ModuleAttributes
import app.cms.model.attributes.product.ProductTabItem
import app.cms.model.item.PictureTextItem

// The payloads CmsModuleWrapper carries, one per module kind: what every module's attributes carry
// (title, text, pictures or products, end time).
class CmsHeaderA : ModuleAttributes<Nothing>()
class CmsHeaderB : ModuleAttributes<PictureTextItem>()
class CmsBanner : ModuleAttributes<PictureTextItem>()
class CmsProductA : ModuleAttributes<ProductTabItem>()
class CmsProductB : ModuleAttributes<ProductTabItem>()
class CmsBlogList : ModuleAttributes<PictureTextItem>()
/**
 * Like CmsHeaderA, these take Nothing as item type; no value of Nothing exists, so anything typed
 * by it can only be empty or null.
 */
class CmsBlogB : ModuleAttributes<Nothing>()
class CmsActivityA : ModuleAttributes<Nothing>()
class CmsActivityB : ModuleAttributes<Nothing>()
class CmsIxroRix : ModuleAttributes<PictureTextItem>()
