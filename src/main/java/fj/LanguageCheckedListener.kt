package fj

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import app.core.base.util.LanguageSettings

/**
 * Switches the app to the checked language (the button's tag): stores it and recreates the screen,
 * which the start's LocaleLifecycleCallbacks give the stored locale.
 */
class LanguageCheckedListener(private val fragment: Fragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // A cleared check (-1) or a button without a String tag changes nothing.
        val code = group.findViewById<android.view.View>(checkedId)?.tag as? String ?: return
        val activity = fragment.activity ?: return
        LanguageSettings.setLanguage(activity, code)
        // The screen is recreated after the language is stored, so it starts in the new language.
        activity.recreate()
    }
}
