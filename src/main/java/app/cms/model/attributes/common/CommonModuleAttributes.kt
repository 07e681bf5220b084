/*
 * Common module attributes use only the shared fields. Item type Nothing allows no items.
 */
package app.cms.model.attributes.common


class CommonModuleAttributes : ModuleAttributes<Nothing>()
