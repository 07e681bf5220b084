/*
 * Builds a language picker whose radio buttons come from AppConfig.langConfigs, keeping only keys
 * that also appear in the CountryProvider's langList. Each button is labelled with its entry's
 * "display" value and tagged with its language key. The button whose key equals getLanguage() is
 * checked before the checked-change listener is attached. onCreateView must run before
 * onViewCreated, because onViewCreated reads the lateinit mView. onActivityCreated sets the title
 * and replaces the toolbar navigation icon with a close icon tinted from the current theme.
 */
package com.torlanix.switchlang

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.torlanix.base.views.appcompat.ActionBarFragment
import fj.LanguageCheckedListener
import app.core.base.config.AppConfig
import country.CountryProvider
import lj.NavigationClickListener
import ui.IconDrawableFactory
import theme.ThemeColors
import theme.ThemeHelper
import app.core.resources.base.BaseColors
import app.core.StringResources
import appres.IdRes
import appres.LayoutIds
import analytics.AnalyticsTracker

/**
 * 通用 - 切換語系
 */
class SwitchLangFragment : ActionBarFragment() {

    /**
     * Assigned in onCreateView; it is both the parent for the radio group lookup and the layout
     * parent when option buttons are inflated.
     */
    lateinit var mView: ViewGroup
    lateinit var mRadioGroup: RadioGroup

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitle(getString(StringResources.actionbar_title_switch_lang))
        val toolbar = activity?.findViewById<Toolbar>(IdRes.toolbar)
        // The icon colour is resolved from the current theme each time the activity is created, so
        // a theme change shows on the next creation.
        val drawable = IconDrawableFactory.createStateListDrawable(
            context = context,
            fontId = StringResources.icon_common_close,
            iconColor = ThemeHelper.getInstance().resolveColor(
                ThemeColors.current(),
                BaseColors.default_sub_theme_color
            )
        )
        toolbar?.navigationIcon = drawable
        toolbar?.setNavigationOnClickListener(NavigationClickListener(this))
        tintOverflowIcon(toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(LayoutIds.switch_lang_fragment, container, false) as ViewGroup
        return mView
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, not just the first, so returning to this screen counts as another
        // view.
        AnalyticsTracker.getInstance().sendScreenView(
            getString(StringResources.fa_view_type_switch_language),
            getString(StringResources.actionbar_title_switch_lang),
            null,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRadioGroup = mView.findViewById(IdRes.switch_lang_radio_group)
        CountryProvider(requireContext()).apply {
            // LinkedHashMap keeps insertion order, so buttons follow the iteration order of
            // AppConfig.langConfigs rather than the order of langList.
            val langConfigMutable = LinkedHashMap<String, Map<String, String>>()
            val lang = langList

            // keep only the languages supported by this provider
            AppConfig.langConfigs.forEach {
                if (lang.contains(it.key)) {
                    langConfigMutable[it.key] = it.value
                }
            }

            langConfigMutable.forEach {
                val button = LayoutInflater.from(this@SwitchLangFragment.context)
                    .inflate(LayoutIds.switch_lang_radio_option, mView, false) as RadioButton

                // If an entry has no "display" key, the lookup gives null and the button shows no
                // text.
                button.text = it.value["display"]
                // The tag holds the language key, which is the only link from a checked button
                // back to its config entry.
                button.tag = it.key
                mRadioGroup.addView(button)

                // Checking happens while the listener is still unset, so the initial selection
                // does not reach LanguageCheckedListener.
                if (it.key == getLanguage()) {
                    mRadioGroup.check(button.id)
                }
            }
            // Set only after all buttons are added and the current one is checked, so only user
            // selections trigger it.
            mRadioGroup.setOnCheckedChangeListener(LanguageCheckedListener(this@SwitchLangFragment))
        }
    }
}
