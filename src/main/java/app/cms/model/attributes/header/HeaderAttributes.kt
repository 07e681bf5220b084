/*
 * Header module attributes use only the shared fields. With Nothing as item type, there can be no
 * items.
 */
package app.cms.model.attributes.header

import app.cms.model.attributes.common.ModuleAttributes

class HeaderAttributes : ModuleAttributes<Nothing>()
