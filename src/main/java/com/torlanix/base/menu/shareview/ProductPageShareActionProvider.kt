/*
 * Share action provider variant that keeps the parent's themed icon view but swaps in a background
 * drawable whose fill is blended from two theme colors according to scale.
 */
package com.torlanix.base.menu.shareview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.core.resources.base.BaseColors
import app.core.DrawableResources
import appres.IdRes
import app.core.base.util.navigator.ThemeColorHelper
import app.core.base.util.navigator.ThemeConfig
import diagnostics.ErrorReporter

class ProductPageShareActionProvider(context: Context) : ShareActionProvider(context) {
    override fun onCreateActionView(): View {
        return super.onCreateActionView().apply {
            val shareIconView = findViewById<TextView>(IdRes.action_view_share_icon)
            shareIconView.setBackgroundResource(DrawableResources.bg_product_plus_plus_btn_circle)

            val contentBackground = ThemeColorHelper.getInstance().getMainThemeDarkenColor(
                this@ProductPageShareActionProvider.context.resources.getColor(BaseColors.bg_item_navi),
                BaseColors.default_main_theme_color_darken
            )

            val textForeground = ThemeColorHelper.getInstance().getMainThemeColor(ThemeConfig.getMainColor(),
                BaseColors.default_main_theme_color)

            // mutate gives this view its own drawable state so the color change does not reach
            // other users of the resource; the cast requires that resource to be a
            // GradientDrawable.
            val drawable = shareIconView.background.mutate() as GradientDrawable
            // scale comes from BaseActionProvider, 1 unless a caller changes it, and is read only
            // when the view is created.
            drawable.setColor(ErrorReporter.blendColors(scale, contentBackground, textForeground))
        }
    }
}
