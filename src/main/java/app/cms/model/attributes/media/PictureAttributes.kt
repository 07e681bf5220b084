/*
 * Picture module attributes use only the shared fields. Nothing-typed items mean none can exist.
 */
package app.cms.model.attributes.media

import app.cms.model.attributes.common.ModuleAttributes

class PictureAttributes : ModuleAttributes<Nothing>()
