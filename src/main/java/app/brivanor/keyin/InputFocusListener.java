package app.brivanor.keyin;

import android.view.View;

import com.torlanix.ui.TorlaNixInputView;

import diagnostics.ErrorReporter;

/**
 * Validates a TorlaNixInputView on blur and clears its error while it has focus; other views are
 * ignored. The helper argument is not kept.
 */
public class InputFocusListener implements View.OnFocusChangeListener {
    public InputFocusListener(VipKeyInHelper helper) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TorlaNixInputView) {
            TorlaNixInputView viewContainer = (TorlaNixInputView) v;
            if (!hasFocus) {
                if (!ErrorReporter.checkText(viewContainer.getInputView().getText())) {
                    viewContainer.showError();
                } else {
                    viewContainer.hideError();
                }
            } else {
                viewContainer.hideError();
            }
        }
    }
}
