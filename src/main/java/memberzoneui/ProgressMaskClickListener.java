package memberzoneui;

import android.view.View;

import com.torlanix.brivanor.MemberzonChangePasswordFragment;

/** Takes the taps on the progress mask, so the form under it can't be used while it waits. */
public class ProgressMaskClickListener implements View.OnClickListener {
    public ProgressMaskClickListener(MemberzonChangePasswordFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
