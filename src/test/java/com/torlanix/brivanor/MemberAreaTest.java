/*
 * Drives the member-binding form, the change-password form and the consume-record list under
 * Robolectric, the way the app opens them. Each screen is reached by navigating a FragmentRoute,
 * waiting for ContentFragmentHolderActivity and reading the fragment in R.id.content_frame. Before
 * each test, setUp starts StubBackend on the port of the configured API host and seeds an auth
 * cookie and a member type in shared preferences, so screens that load member data find a
 * logged-in member. Asynchronous work is awaited with idleUntil, which pumps the main looper until
 * a condition holds. Assertions then read views, dialogs, preferences and the request lines
 * StubBackend recorded.
 */
package com.torlanix.brivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.brivanor.models.MemberConsumeInfo;
import com.torlanix.brivanor.ui.BrivanorDataScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.brivanor.keyin.MemberDataHelpSpan;
import app.brivanor.keyin.MemberDataLinkSpan;
import app.core.AppPreferences;
import app.core.base.config.AppConfig;
import app.o2o.lbs.list.ShopListFragment;
import app.url.UrlProvider;
import com.torlanix.web.MemberRightFragment;
import app.route.FragmentRoute;
import memberzoneui.ChangePasswordNextClickListener;
import stubs.backend.StubBackend;

/** The member area's screens, opened as the app opens them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MemberAreaTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * AppDriver is used to wait for an activity, fetch the current one and collect the on-screen
     * texts.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The port comes from AppConfig.getApiHost, so the app's own requests reach StubBackend;
        // it has to be running before any screen starts loading.
        StubBackend.start(Uri.parse(AppConfig.getApiHost()).getPort());
        // Cleared so assertions over StubBackend.requests only see this test's calls;
        // emptyRequiredFieldIsRefusedBeforeAnythingIsSent depends on there being no earlier
        // binding POST.
        StubBackend.requests.clear();
        // commit writes synchronously, so the auth value is stored before any screen reads it.
        new AppPreferences().prefs.edit().putString("com.torlanix.cookie.auth", "harbor-member-1").commit();
        // The member type is seeded in the same way, before any screen is opened.
        app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.login.member.typedef", "Vip").commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, so the next setUp can start the backend again on the same port.
        StubBackend.stop();
    }

    /**
     * Runs the queued main-looper tasks and then checks done, repeating every 20 ms for up to 8000
     * ms; it returns true as soon as done holds, and false on timeout or interrupt. The sleep
     * between rounds gives responses arriving on other threads time to post their results to the
     * main looper. It is static so MemberScreensTest can reuse it.
     */
    static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Puts the bundle on a route for the fragment class and navigates from the application
     * context. It then waits up to 5 s for ContentFragmentHolderActivity, failing the test if that
     * activity never appears, and returns whatever fragment sits in content_frame.
     */
    private Fragment open(Class<? extends Fragment> cls, Bundle bundle) {
        FragmentRoute route = FragmentRoute.of(cls);
        route.bundle = bundle;
        route.navigate(app);
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 5000));
        return ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Waits until the helper has created an Email input, so tests run against the built form
     * instead of one still waiting for member data.
     */
    private BrivanorStoreMemberBindingFragment openForm() {
        BrivanorStoreMemberBindingFragment form = (BrivanorStoreMemberBindingFragment) open(BrivanorStoreMemberBindingFragment.class, new Bundle());
        assertTrue(idleUntil(() -> form.scrollView.helper.inputViews.containsKey("Email")));
        return form;
    }

    /**
     * Returns the text of android.R.id.message in the latest dialog, or null when there is no
     * dialog or no such view; a null then just fails the caller's equality check.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void storeMemberFormWithTwoFieldsFilledIsBoundAndTheMemberDataKept() {
        BrivanorStoreMemberBindingFragment form = openForm();
        BrivanorDataScrollView scroll = form.scrollView;
        // FullName arrives prefilled from the member data StubBackend returns, while OuterId is
        // given no input at all.
        assertEquals("Lin Mei", scroll.helper.inputViews.get("FullName").getText().toString());
        assertFalse(scroll.helper.inputViews.containsKey("OuterId"));
        assertEquals("I have read and accept the member rights", ((CheckBox) scroll.helper.firstCheckBox).getText().toString());
        scroll.helper.inputViews.get("FullName").setText("Lin Mei-Hua");
        scroll.helper.inputViews.get("Email").setText("meihua@harborlane.example");
        ((CheckBox) scroll.helper.firstCheckBox).setChecked(true);
        // The member-rights checkbox is ticked first, since the save in this test is expected to
        // go through to the backend.
        form.saveButton.performClick();

        SharedPreferences prefs = app.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        // The saved full name appearing in preferences marks the end of the save round trip.
        assertTrue(idleUntil(() -> "Lin Mei-Hua".equals(prefs.getString("com.login.member.fullname", null))));
        // The member data root is stored as a string in a separate preferences file, so the test
        // checks that it contains the benefit text and does not parse it.
        String root = app.getSharedPreferences("com.torlanix.brivanor.v2.memberzonedatasaver.memberzonedata", 0)
                .getString("com.torlanix.brivanor.v2.memberzonedatasaver.vipmemberdataroot", "");
        assertTrue(root, root.contains("5% off every order"));
        // The message lists every recorded request, so a failure shows what was sent instead.
        assertTrue(StubBackend.requests.toString(), StubBackend.requests.stream().anyMatch(r -> r.startsWith("POST /webapi/member/location-binding")));
    }

    @Test
    public void emptyRequiredFieldIsRefusedBeforeAnythingIsSent() {
        BrivanorStoreMemberBindingFragment form = openForm();
        form.scrollView.helper.inputViews.get("FullName").setText("");
        ((CheckBox) form.scrollView.helper.firstCheckBox).setChecked(true);
        form.saveButton.performClick();
        // A single idle is enough here, because the empty-field refusal happens locally and not
        // over the network.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.member_data_missing_error_msg), dialogMessage());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.dialog_error_title), title.getText().toString());
        // Besides the dialog, the empty field itself carries the required-field error.
        assertEquals(app.getString(R.string.member_field_required), form.scrollView.helper.inputViews.get("FullName").getError().toString());
        // Proves the refusal happened before any binding request left the app.
        assertFalse(StubBackend.requests.stream().anyMatch(r -> r.startsWith("POST /webapi/member/location-binding")));
    }

    @Test
    public void backendRefusalOfAFieldShowsItsMessage() {
        BrivanorStoreMemberBindingFragment form = openForm();
        form.scrollView.helper.inputViews.get("Email").setText("not-an-address");
        ((CheckBox) form.scrollView.helper.firstCheckBox).setChecked(true);
        form.saveButton.performClick();
        // The backend's refusal is shown as the field name followed by its message, joined by a
        // colon.
        assertTrue(idleUntil(() -> "Email: not an e-mail address".equals(dialogMessage())));
    }

    @Test
    public void changePasswordIsAcceptedThenRefusedWithTheOldOne() {
        MemberzonChangePasswordFragment fragment = (MemberzonChangePasswordFragment) open(MemberzonChangePasswordFragment.class, new Bundle());
        View next = fragment.requireView().findViewById(R.id.id_btn_next);
        fragment.originalPasswordLayout.editText.setText("oolong88");
        fragment.newPasswordLayout.editText.setText("greentea9");
        next.performClick();
        // First attempt: the backend accepts the change and a dialog reports it.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Your password has been changed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The progress mask must be hidden again once the response has been handled.
        assertEquals(View.GONE, fragment.progressMask.getVisibility());

        // Resetting clears the first dialog, so the wait below only succeeds on a new one.
        ShadowAlertDialog.reset();
        // Same fields again: after the first change the original password no longer matches, so
        // the backend now refuses it.
        next.performClick();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("The current password is wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void changePasswordFormChecksTheNewPassword() {
        MemberzonChangePasswordFragment fragment = (MemberzonChangePasswordFragment) open(MemberzonChangePasswordFragment.class, new Bundle());
        View next = fragment.requireView().findViewById(R.id.id_btn_next);
        fragment.originalPasswordLayout.editText.setText("oolong88");
        // Each pair holds a new password and the name of the string resource expected as its
        // error: empty gives required, five characters or an inner space give format, and a value
        // equal to the original gives same. The names are resolved through getIdentifier below.
        String[][] cases = {{"", "change_password_required"}, {"abc12", "change_password_format"},
                {"green tea9", "change_password_format"}, {"oolong88", "change_password_same"}};
        for (String[] c : cases) {
            fragment.newPasswordLayout.editText.setText(c[0]);
            next.performClick();
            int id = app.getResources().getIdentifier(c[1], "string", app.getPackageName());
            // c[0] is used as the assertion message, which identifies the failing case.
            assertEquals(c[0], app.getString(id), fragment.newPasswordLayout.errorText.getText().toString());
        }
        // A six-character mix of digits and a letter passes the pattern, against the
        // five-character case above that got the format error.
        assertTrue("12345a".matches(ChangePasswordNextClickListener.PASSWORD_PATTERN));
        // None of the refused cases may reach the backend.
        assertFalse(StubBackend.requests.stream().anyMatch(r -> r.contains("change-password")));
    }

    @Test
    public void consumeRecordsListTheRecordsTheyAreHanded() {
        ArrayList<MemberConsumeInfo> own = new ArrayList<>(List.of(new MemberConsumeInfo("Harbor Lane Pier", "2026-11-15", "185"),
                new MemberConsumeInfo("Harbor Lane Main Street", "2026-10-02", "320")));
        ArrayList<MemberConsumeInfo> other = new ArrayList<>(List.of(new MemberConsumeInfo("Harbor Lane Pier", "2026-09-21", "90")));
        Bundle bundle = new Bundle();
        // These keys are the ones the fragment reads its two record lists from, with its own
        // spelling.
        bundle.putParcelableArrayList("brivanor.cosumerecord.custommember.data", own);
        bundle.putParcelableArrayList("brivanor.cosumerecord.othermember.data", other);
        bundle.putString("brivanor.cosumerecord.title", "Records");
        BrivanorConsumeRecordFragment records = (BrivanorConsumeRecordFragment) open(BrivanorConsumeRecordFragment.class, bundle);
        RecyclerView list = records.recyclerView;
        // Measuring and laying out the list makes the RecyclerView bind its rows; without this
        // there would be no row views for driver.texts to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Three rows: the two own records followed by the one other-member record.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> texts = driver.texts();
        // Own records keep the order they were handed in.
        assertTrue(texts.toString(), texts.indexOf("Harbor Lane Pier") < texts.indexOf("Harbor Lane Main Street"));
        assertTrue(texts.toString(), texts.containsAll(List.of("2026-11-15", "185", "Harbor Lane Main Street", "320", "2026-09-21", "90")));
    }

    @Test
    public void formFieldsReachTheirPickersThroughTheOneEventBus() {
        BrivanorStoreMemberBindingFragment form = openForm();
        // Clicking the gender field opens a list picker dialog.
        form.scrollView.helper.inputViews.get("GenderTypeDef").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the list picks the second option, which must land in both the field and
        // the post data.
        picker.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Male", form.scrollView.helper.inputViews.get("GenderTypeDef").getText().toString());
        // buildPostData reads the picked value back out of the field.
        assertEquals("Male", form.scrollView.buildPostData().Fields.get("GenderTypeDef"));

        // Clicking the birthday field first shows a confirmation dialog with the birthday-change
        // notice.
        form.scrollView.helper.inputViews.get("Birthday").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.member_zone_birthday_change_content), dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is added to the form's parent fragment manager under the tag "datePicker".
        app.brivanor.keyin.DatePickerFragment date = (app.brivanor.keyin.DatePickerFragment)
                form.getParentFragmentManager().findFragmentByTag("datePicker");
        // The picker is bound to the Birthday input, so a picked date is written straight into
        // that field.
        assertEquals(form.scrollView.helper.inputViews.get("Birthday"), date.dateText);
        // The has-max flag is set for birthdays; MemberScreensTest shows that it caps the picker
        // at yesterday.
        assertTrue(date.requireArguments().getBoolean("datepickerfragment.bundle.has.max"));
    }

    /**
     * Runs the click, then waits up to 5 s for content_frame to hold a fragment other than the
     * binding form, and returns that fragment. The one-element array lets the lambda hand back
     * what it found.
     */
    private Fragment shownAfter(Runnable click) {
        Fragment[] shown = new Fragment[1];
        click.run();
        assertTrue(driver.runUntil(() -> {
            Fragment f = ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            shown[0] = f;
            return f != null && !(f instanceof BrivanorStoreMemberBindingFragment);
        }, 5000));
        return shown[0];
    }

    @Test
    public void memberDataLinksOpenTheMemberRightsWithBackAndTheStoreList() {
        BrivanorStoreMemberBindingFragment form = openForm();
        CheckBox box = (CheckBox) form.scrollView.helper.firstCheckBox;
        Spanned text = (Spanned) box.getText();
        // The first link span in the checkbox text is clicked directly, as a tap on that span
        // would do.
        Fragment rights = shownAfter(() -> text.getSpans(0, text.length(), MemberDataLinkSpan.class)[0].onClick(box));
        assertEquals(MemberRightFragment.class, rights.getClass());
        // With no URL passed in, the rights page loads UrlProvider.defaultUrl.
        assertEquals(UrlProvider.defaultUrl(), shadowOf((WebView) rights.getView()).getLastLoadedUrl());
        ActionBar bar = ((AppCompatActivity) rights.requireActivity()).getSupportActionBar();
        // The action bar shows the up arrow, so the user can go back to the form.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The help text is the third child of the scroll view's first child.
        TextView help = (TextView) ((ViewGroup) form.scrollView.getChildAt(0)).getChildAt(2);
        Spanned helpText = (Spanned) help.getText();
        // The help span leads to the store list.
        Fragment stores = shownAfter(() -> helpText.getSpans(0, helpText.length(), MemberDataHelpSpan.class)[0].onClick(help));
        assertEquals(ShopListFragment.class, stores.getClass());
    }
}
