/*
 * HTML text attributes use only the shared fields. Item type Nothing allows no items.
 */
package app.cms.model.attributes.text

import app.cms.model.attributes.common.ModuleAttributes

class HtmlTextAttributes : ModuleAttributes<Nothing>()
