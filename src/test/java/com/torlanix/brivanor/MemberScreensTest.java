/*
 * Tests member-card popups and the point-transfer sheet hosted in MemberCardManagerActivity, the
 * member web pages opened through FragmentRoute, and the member-rights screen fed by a member data
 * root fetched from StubBackend. It also checks the field rules of the VipKeyInHelper variants and
 * the date limits of DatePickerFragment. Only memberRightsShowTheBenefitOfTheMemberDataRoot starts
 * StubBackend and seeds an auth cookie; the other tests work on local state only. tearDown stops
 * the backend and sets the country alias back to "tw", undoing any alias a test switched to. Dates
 * are read back from the text views inside the picker dialog.
 */
package com.torlanix.brivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.torlanix.AppDriver;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerActivity;
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.CardPointTransferBottomSheet;
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup;
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup;
import com.torlanix.data.model.brivanor.VipKeyInDisplay;
import com.torlanix.data.model.brivanor.VipKeyInDropDownEntity;
import com.torlanix.data.model.brivanor.VipMemberDataRoot;
import com.torlanix.data.model.brivanor.VipMemberItemCommon;
import com.torlanix.web.FamilyWebViewWithControlsFragment;
import com.torlanix.web.MemberRightFragment;
import com.torlanix.web.PrivacyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.brivanor.keyin.DatePickerFragment;
import app.brivanor.keyin.VipKeyInHelper;
import app.core.AppPreferences;
import app.core.base.config.AppConfig;
import app.core.base.config.member.MemberScope;
import app.route.FragmentRoute;
import com.torlanix.retrofit.TorlaNixApiClient;
import kotlin.Unit;
import r3.ResultSubscriber;
import stubs.backend.StubBackend;

/** The member-card popups, the member web pages and member rights, and the rules of the form's fields and dates. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        StubBackend.stop();
        // keyInHelpersTellFieldKindsAndRequiredFieldsApart switches the alias to "my" and "hk", so
        // the reset keeps later tests on "tw".
        AppConfig.setCountryAlias("tw");
    }

    /**
     * Builds the card-manager activity with the carrier-code extra and runs it through setup,
     * giving the dialogs and sheets below a live fragment manager to show in.
     */
    private MemberCardManagerActivity cardManager() {
        return Robolectric.buildActivity(MemberCardManagerActivity.class,
                new Intent(app, MemberCardManagerActivity.class).putExtra("arg_has_carrier_code", true)).setup().get();
    }

    /**
     * Same navigation as MemberAreaTest.open: route the class with its bundle, wait up to 5 s for
     * the holder activity, and return the content_frame fragment.
     */
    private Fragment open(Class<? extends Fragment> cls, Bundle bundle) {
        FragmentRoute route = FragmentRoute.of(cls);
        route.bundle = bundle;
        route.navigate(app);
        assertTrue(driver.runUntilActivity(ContentFragmentHolderActivity.class, 5000));
        return ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void popupsShowTheirArgumentsAndCallBackTheirButtons() {
        MemberCardManagerActivity host = cardManager();
        // Slot 0 records the negative callback, slot 1 the positive one, and slot 2 the unbind
        // popup's positive action.
        boolean[] called = new boolean[3];
        NormalCustomPopup popup = new NormalCustomPopup();
        Bundle args = new Bundle();
        args.putString(NormalCustomPopup.ARG_TITLE, "Set as default card?");
        args.putString(NormalCustomPopup.POSITIVE_BTN_TEXT, "Set");
        args.putString(NormalCustomPopup.NEGATIVE_BTN_TEXT, "Not now");
        popup.setArguments(args);
        // The first callback runs for the negative button and the second for the positive one, as
        // the clicks below show.
        NormalCustomPopup.Companion.setCallbacks(popup, () -> { called[0] = true; return Unit.INSTANCE; }, () -> { called[1] = true; return Unit.INSTANCE; });
        popup.show(host.getSupportFragmentManager(), "popup");
        // Idling lets the dialog create its view before requireView is called.
        shadowOf(Looper.getMainLooper()).idle();
        View root = popup.requireView();
        assertEquals("Set as default card?", ((TextView) root.findViewById(R.id.title)).getText().toString());
        // No message argument was given, so the message view is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.message).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.negativeBtn).getVisibility());
        assertEquals("Not now", ((TextView) root.findViewById(R.id.negativeBtn)).getText().toString());
        assertEquals("Set", ((TextView) root.findViewById(R.id.positiveBtn)).getText().toString());
        root.findViewById(R.id.positiveBtn).performClick();
        assertTrue(called[1]);
        assertFalse(called[0]);
        root.findViewById(R.id.negativeBtn).performClick();
        assertTrue(called[0]);

        UnbindAndTransferPointMemberCardPopup unbind = new UnbindAndTransferPointMemberCardPopup();
        Bundle unbindArgs = new Bundle();
        // The points are passed as a BigDecimal; 12345.5 must appear with a grouping separator as
        // 12,345.5 in the message.
        unbindArgs.putSerializable(UnbindAndTransferPointMemberCardPopup.ARG_POINT, new BigDecimal("12345.5"));
        unbindArgs.putString(UnbindAndTransferPointMemberCardPopup.ARG_CARD_TITLE, "Gold card");
        unbindArgs.putString(UnbindAndTransferPointMemberCardPopup.ARG_CARD_CODE, "HL-0001");
        unbind.setArguments(unbindArgs);
        unbind.setPositiveAction(() -> { called[2] = true; return Unit.INSTANCE; });
        unbind.show(host.getSupportFragmentManager(), "unbind");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Move 12,345.5 points of Gold card (HL-0001) to another card before unbinding it?",
                ((TextView) unbind.requireView().findViewById(R.id.message)).getText().toString());
        unbind.requireView().findViewById(R.id.unbindAndTransferBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called[2]);
        // The popup dismisses itself after running its positive action.
        assertFalse(unbind.isAdded());

        com.torlanix.brivanor.linebind.LineBindingResultPopup result = new com.torlanix.brivanor.linebind.LineBindingResultPopup();
        Bundle resultArgs = new Bundle();
        resultArgs.putBoolean("com.torlanix.show.negative.btn", true);
        // An empty title makes the title view INVISIBLE, as checked below, and not merely blank.
        resultArgs.putString("com.torlanix.title.text", "");
        resultArgs.putString("com.torlanix.subtitle.text", "This LINE account is bound to another member.");
        resultArgs.putString("com.torlanix.show.positive.btn.text", "Try again");
        result.setArguments(resultArgs);
        boolean[] negative = new boolean[1];
        result.setOnNegativeCallback(() -> { negative[0] = true; return Unit.INSTANCE; });
        result.show(host.getSupportFragmentManager(), "lineResult");
        shadowOf(Looper.getMainLooper()).idle();
        View resultRoot = result.requireView();
        assertEquals(View.INVISIBLE, resultRoot.findViewById(R.id.txt_title).getVisibility());
        assertEquals("This LINE account is bound to another member.", ((TextView) resultRoot.findViewById(R.id.txt_subtitle)).getText().toString());
        assertEquals("Try again", ((TextView) resultRoot.findViewById(R.id.dialog_positive_btn)).getText().toString());
        resultRoot.findViewById(R.id.dialog_negative_btn).performClick();
        assertTrue(negative[0]);
    }

    @Test
    public void pointTransferSheetHandsThePickedCardOn() {
        MemberCardManagerActivity host = cardManager();
        CardPointTransferBottomSheet sheet = new CardPointTransferBottomSheet();
        Bundle args = new Bundle();
        // The card list reaches the sheet as a JSON string holding two cards.
        args.putString("arg_card_list", "[{\"MembershipCardCode\":\"HL-0001\",\"Points\":120},{\"MembershipCardCode\":\"HL-0002\",\"Points\":8}]");
        sheet.setArguments(args);
        String[] picked = new String[1];
        sheet.setOnCardSelected(code -> { picked[0] = code; return Unit.INSTANCE; });
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = sheet.requireView().findViewById(R.id.list);
        list.measure(0, 0);
        // Laying out the list creates its row views, so getChildAt can find a row to click.
        list.layout(0, 0, 1080, 1000);
        sheet.requireView().findViewById(R.id.confirmBtn).performClick();
        // Confirming before any card is picked must not call the callback.
        assertNull(picked[0]);
        // Row 1 is the second card in the JSON, so confirming now hands on its code.
        list.getChildAt(1).performClick();
        sheet.requireView().findViewById(R.id.confirmBtn).performClick();
        assertEquals("HL-0002", picked[0]);
    }

    @Test
    public void memberRightsShowTheBenefitOfTheMemberDataRoot() throws Exception {
        StubBackend.start(Uri.parse(AppConfig.getApiHost()).getPort());
        new AppPreferences().prefs.edit().putString("com.torlanix.cookie.auth", "harbor-member-1").commit();
        VipMemberDataRoot[] root = new VipMemberDataRoot[1];
        // Fetches the member data root for the location-member scope straight from the API client;
        // the subscriber keeps the onNext result so the test can wait for it.
        TorlaNixApiClient.getVipMemberDataRoot(AppConfig.HostConfig.getApiUrl(), AppConfig.HostConfig.getApiPath(MemberScope.LocationMember))
                .subscribeWith(new ResultSubscriber<VipMemberDataRoot>() {
                    @Override
                    public void onNext(VipMemberDataRoot result) {
                        root[0] = result;
                    }
                });
        assertTrue(MemberAreaTest.idleUntil(() -> root[0] != null));
        Bundle bundle = new Bundle();
        // The fetched root reaches the fragment as a parcelable under "BRIVANOR_DATA", the key it
        // reads.
        bundle.putParcelable("BRIVANOR_DATA", root[0]);
        BrivanorMemberRightFragment rights = (BrivanorMemberRightFragment) open(BrivanorMemberRightFragment.class, bundle);
        // The benefit text from the root is shown in privacyText.
        assertEquals("5% off every order, and a free pot of tea on your birthday.", rights.privacyText.getText().toString());
    }

    @Test
    public void memberWebPagesLoadTheirPagesWithTheBackTheyAskFor() {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", "https://m.harborlane.example/member/rights");
        // The URL and the show-back flag arrive as bundle extras; the flag turns on the up arrow
        // checked below.
        bundle.putBoolean("com.torlanix.extra.is.need.show.back", true);
        MemberRightFragment rights = (MemberRightFragment) open(MemberRightFragment.class, bundle);
        assertEquals("https://m.harborlane.example/member/rights", shadowOf((WebView) rights.getView()).getLastLoadedUrl());
        ActionBar bar = ((AppCompatActivity) rights.requireActivity()).getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Member rights", rights.requireActivity().getTitle().toString());

        com.torlanix.web.FanPageWebFragment fanPage = (com.torlanix.web.FanPageWebFragment) open(com.torlanix.web.FanPageWebFragment.class, new Bundle());
        // With an empty bundle, the fan page falls back to its fixed page and title.
        assertEquals("https://www.facebook.com/", shadowOf((WebView) fanPage.getView()).getLastLoadedUrl());
        assertEquals("Fan page", fanPage.requireActivity().getTitle().toString());

        // The privacy URL is built from this mobile domain with a shop id query, so the domain has
        // to be set before the page is opened.
        AppConfig.setMobileDomain("m.harborlane.example");
        PrivacyFragment privacy = (PrivacyFragment) open(PrivacyFragment.class, new Bundle());
        assertEquals("https://m.harborlane.example/MyAccount/AppPrivacy?shopId=2", shadowOf((WebView) privacy.getView()).getLastLoadedUrl());
    }

    @Test
    public void familyPageHandsAppLinksToOtherAppsAndWarnsOfMissingOnes() {
        FamilyWebViewWithControlsFragment family = (FamilyWebViewWithControlsFragment) open(FamilyWebViewWithControlsFragment.class, new Bundle());
        WebView web = (WebView) family.getView();
        // App-scheme links are always taken away from the web view; when no app can handle one, a
        // dialog says it is not installed.
        assertTrue(family.createWebViewClient().shouldOverrideUrlLoading(web, "whatsapp://send?text=hi"));
        assertEquals(app.getString(R.string.alertdialog_message_not_install_whatsapp),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(family.createWebViewClient().shouldOverrideUrlLoading(web, "mailto:tea@harborlane.example"));
        // A mailto link is passed on as a started activity whose data is the same URI.
        Intent sent = shadowOf(family.requireActivity()).getNextStartedActivity();
        assertEquals(Uri.parse("mailto:tea@harborlane.example"), sent.getData());
        // With checkActivities on, Robolectric fails a start that no activity resolves; the link
        // must still be reported as handled rather than escape as an error.
        shadowOf(app).checkActivities(true);
        assertTrue(family.createWebViewClient().shouldOverrideUrlLoading(web, "mms:0912345678"));
        shadowOf(app).checkActivities(false);
        // Ordinary web links return false, so they stay in the web view.
        assertFalse(family.createWebViewClient().shouldOverrideUrlLoading(web, "https://harborlane.example/family"));
    }

    @Test
    public void pointSwapPageHandsFlaggedLinksToTheBrowser() {
        AppConfig.setMobileDomain("m.harborlane.example");
        PointSwapRelayWebView swap = (PointSwapRelayWebView) open(PointSwapRelayWebView.class, new Bundle());
        WebView web = (WebView) swap.getView();
        // The relay page loads the pointswap path on the configured mobile domain.
        assertEquals("https://m.harborlane.example/pointswap", shadowOf(web).getLastLoadedUrl());
        assertFalse(swap.createWebViewClient().shouldOverrideUrlLoading(web, "https://m.harborlane.example/pointswap/list"));
        // A link carrying isOpenExternalBrowser=true is sent out as an ACTION_VIEW intent with
        // FLAG_ACTIVITY_NEW_TASK, while unflagged links stay in the page.
        String flagged = "https://partner.example/points?isOpenExternalBrowser=true";
        assertTrue(swap.createWebViewClient().shouldOverrideUrlLoading(web, flagged));
        Intent sent = shadowOf(swap.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse(flagged), sent.getData());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Builds a form item; any options become drop-down entities whose description and value are
     * the same string, and with no options the item keeps its default display.
     */
    private static VipMemberItemCommon item(String name, String type, boolean using, boolean require, boolean bound, String... options) {
        VipMemberItemCommon item = new VipMemberItemCommon();
        item.setColumnName(name);
        item.setmColumnType(type);
        item.setIsUsing(using);
        item.setIsRequire(require);
        item.setIsBound(bound);
        if (options.length > 0) {
            VipKeyInDisplay display = new VipKeyInDisplay();
            for (String option : options) {
                VipKeyInDropDownEntity entity = new VipKeyInDropDownEntity();
                entity.setDesc(option);
                entity.setValue(option);
                display.getDropDownEntities().add(entity);
            }
            item.setDisplay(display);
        }
        return item;
    }

    @Test
    public void keyInHelpersTellFieldKindsAndRequiredFieldsApart() {
        VipKeyInHelper using = new VipKeyInHelper.UsingRequireFormHelper(app);
        VipKeyInHelper bound = new VipKeyInHelper.BoundFormHelper(app);
        VipMemberItemCommon email = item("Email", "Text", true, false, true);
        // UsingRequireFormHelper follows the using and require flags: a used but not required item
        // is enabled and optional.
        assertTrue(using.isEnabled(email));
        assertFalse(using.isRequired(email));
        // BoundFormHelper treats a bound item as required even though its require flag is false.
        assertTrue(bound.isRequired(email));
        // For BoundFormHelper, an item that is not bound stays disabled even when it is used and
        // required.
        assertFalse(bound.isEnabled(item("Email", "Text", true, true, false)));

        // An item is a drop-down when it has options or when its type is DropDownList, whatever
        // the type text says.
        assertTrue(using.isDropDown(item("GenderTypeDef", null, true, false, false, "Female")));
        assertTrue(using.isDropDown(item("GenderTypeDef", "Text", true, false, false, "Female")));
        assertTrue(using.isDropDown(item("GenderTypeDef", "DropDownList", true, false, false)));
        assertFalse(using.isDropDown(item("Email", "Text", true, false, false)));
        // A Date item is never a drop-down, even when it has options.
        assertFalse(using.isDropDown(item("Birthday", "Date", true, false, false, "x")));

        assertEquals(R.string.member_setting_location_state, VipKeyInHelper.MemberSettingField.LOCATION_STATE.getCustomName());
        // The label resource of LOCATION_STATE depends on the country alias read at call time, so
        // each switch changes the result.
        AppConfig.setCountryAlias("my");
        assertEquals(R.string.member_setting_location_state_state, VipKeyInHelper.MemberSettingField.LOCATION_STATE.getCustomName());
        AppConfig.setCountryAlias("hk");
        assertEquals(R.string.member_setting_location_state_region, VipKeyInHelper.MemberSettingField.LOCATION_STATE.getCustomName());
    }

    @Test
    public void cityChangeClearsTheDistrictAndZipAndOffersTheCitysDistricts() {
        VipKeyInHelper helper = new VipKeyInHelper.UsingRequireFormHelper(app);
        VipMemberItemCommon district = item("LocationDistrict", "DropDownList", false, false, false);
        district.setValue("Daan");
        VipMemberItemCommon zip = item("LocationZipCode", "Text", false, false, false);
        zip.setValue("106");
        // The helper's items are set directly, so the district and zip items are the very objects
        // the update changes.
        helper.items = Arrays.asList(item("LocationState", "DropDownList", false, false, false), district, zip);
        com.torlanix.data.model.brivanor.DistrictListKt banqiao = new com.torlanix.data.model.brivanor.DistrictListKt("220", "Banqiao", "Banqiao");
        helper.districtsByCity.put("New Taipei", Collections.singletonList(banqiao));
        // "Taipei" has no entry in districtsByCity, and the district value is left as it was.
        helper.updateDistrictOptions("Taipei", true);
        assertEquals("Daan", district.getValue());
        // A city that does have districts clears the current district and zip, then offers that
        // city's districts as the district options.
        helper.updateDistrictOptions("New Taipei", true);
        assertNull(district.getValue());
        assertNull(zip.getValue());
        assertEquals("Banqiao", district.getDisplay().getDropDownEntities().get(0).getValue());
    }

    /**
     * Shows the picker and waits for it to open, then collects every text in its dialog window. It
     * returns the values after the "date: ", "minDate: " and "maxDate: " labels, each null when
     * missing.
     */
    private String[] pickerDates(DatePickerFragment picker, FragmentActivity host) {
        picker.show(host.getSupportFragmentManager(), "datePicker");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        String all = String.join("\n", texts);
        return new String[]{find(all, "date"), find(all, "minDate"), find(all, "maxDate")};
    }

    /**
     * Returns the rest of the first line that starts with the key and ": ", or null if no line
     * does.
     */
    private static String find(String text, String key) {
        for (String line : text.split("\n")) {
            if (line.startsWith(key + ": ")) return line.substring(key.length() + 2);
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and adds each TextView's text in visiting order.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void datePickerStopsBirthdaysAtYesterdayAndWritesThePickedDate() {
        MemberCardManagerActivity host = cardManager();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Birthday mode: month argument 3 shows as month 03, the minimum is a fixed early bound,
        // and the maximum is yesterday's date in the same yyyy-MM-dd format.
        String[] birthday = pickerDates(DatePickerFragment.newInstance(1990, 3, 7, true), host);
        assertEquals("1990-03-07", birthday[0]);
        assertEquals("1900-01-01", birthday[1]);
        assertEquals(format.format(yesterday.getTime()), birthday[2]);

        Calendar defaultDate = Calendar.getInstance();
        defaultDate.add(Calendar.YEAR, -25);
        // All-zero date arguments make the picker default to the date 25 years back, with a fixed
        // far-future maximum because the birthday flag is off.
        DatePickerFragment other = DatePickerFragment.newInstance(0, 0, 0, false);
        String[] plain = pickerDates(other, host);
        assertEquals(format.format(defaultDate.getTime()), plain[0]);
        assertEquals("2100-01-01", plain[2]);

        // onDateSet writes into dateText, so the test hands it an EditText to read back.
        other.dateText = new EditText(host);
        // The month passed to onDateSet is zero-based: 2 is written as 03, unlike the newInstance
        // month above.
        other.onDateSet(1995, 2, 7, 0);
        assertEquals("1995-03-07", other.dateText.getText().toString());
    }
}
