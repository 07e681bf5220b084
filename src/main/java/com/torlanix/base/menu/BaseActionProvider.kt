/*
 * Base for menu action providers that handle their own clicks and carry a scale.
 */
package com.torlanix.base.menu

import android.content.Context
import android.view.View
import androidx.core.view.ActionProvider

abstract class BaseActionProvider(context: Context): ActionProvider(context), View.OnClickListener {
    var scale: Float = 1F
}
