package app.core.base.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hands the text to [callback] once it has stayed unchanged for [debounceMillis]; a change within
 * that time starts the wait again. The wait runs in the owner's scope, so it ends with the owner.
 */
fun EditText.setTextWatcher(owner: LifecycleOwner, debounceMillis: Long, callback: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        private var job: Job? = null

        override fun afterTextChanged(s: Editable?) {
            // The text is copied now, since the Editable keeps changing while the wait runs.
            val text = s?.toString().orEmpty()
            // Cancelling the pending wait is what makes a new change restart the delay.
            job?.cancel()
            job = owner.lifecycleScope.launch {
                delay(debounceMillis)
                // lifecycleScope dispatches on the main thread, so the callback may touch views.
                callback(text)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
