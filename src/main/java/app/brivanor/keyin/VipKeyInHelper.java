/*
 * Holds the shared state of a member key-in form: the context, the items, the input views keyed by
 * column name, district lists per city, and the selected values. Two subclasses decide which item
 * flags mean enabled and required. updateDistrictOptions resets the district and zipcode items
 * when the city changes, then rebuilds the district item's dropdown from districtsByCity. The
 * click listeners read the display it sets. MemberSettingField keeps per-country label overrides
 * in the static customNames map, filled while its constants are created. CountryCode pairs a
 * country alias with a dialling code and a dropdown flag.
 */
package app.brivanor.keyin;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.StringResources;
import app.core.base.config.AppConfig;
import app.brivanor.form.ColumnType;

import com.torlanix.data.model.brivanor.CityArea;
import com.torlanix.data.model.brivanor.DistrictListKt;
import com.torlanix.data.model.brivanor.VipKeyInDisplay;
import com.torlanix.data.model.brivanor.VipKeyInDropDownEntity;
import com.torlanix.data.model.brivanor.VipMemberItemCommon;
import com.torlanix.ui.TorlaNixInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply only isEnabled and isRequired, and the rest of the form logic is shared.
 */
public abstract class VipKeyInHelper {

	public Context context;
	/**
	 * This is not set by the constructor. It must be assigned before getCity or
	 * updateDistrictOptions, both of which iterate it.
	 */
	public List<VipMemberItemCommon> items;
	public boolean editable;
    /**
     * The span classes cast this to BrivanorDataScrollView.DataListener whenever it is non-null.
     */
    public BrivanorDataListener listener;
	public boolean required;
    public List<CityArea> cityAreas;

    /**
     * The key is the member field, and the value is a map with
     * Key: country alias
     * Value: custom name resource ID of that country.
     *
     * We will first check the custom name for the country first. If that
     * is null, we will check the default column name.
     */
    public static HashMap<MemberSettingField, HashMap<String, Integer>> customNames = new HashMap<>();

    /**
     * This maps a city value to its districts. A city with no entry leaves the district options
     * untouched.
     */
    public HashMap<String, List<DistrictListKt>> districtsByCity;

	@VisibleForTesting
    public HashMap<String, TorlaNixInputView> inputViews;
    @VisibleForTesting
    public String defaultCountry;

    public LinearLayout container;

    public AppCompatCheckBox firstCheckBox;
    public AppCompatCheckBox secondCheckBox;
    public String text;

	public SelectedValues holder;

	public VipKeyInHelper(Context context) {
		this.districtsByCity = new HashMap<>();
        this.inputViews = new HashMap<>();
		this.context = context;
        // The default country is captured once, at construction. getCustomName, by contrast, reads
        // the alias from AppConfig on every call.
        this.defaultCountry = AppConfig.INSTANCE.getCountryAlias();
		this.holder = new SelectedValues();
	}

	public abstract boolean isEnabled(VipMemberItemCommon item);

	public abstract boolean isRequired(VipMemberItemCommon item);

	public static class UsingRequireFormHelper extends VipKeyInHelper {

		public UsingRequireFormHelper(Context context) {
			super(context);
		}

		/**
		 * Items count as enabled and required according to their own using and require flags.
		 */
		@Override
		public boolean isEnabled(VipMemberItemCommon item) {
			return item.isIsUsing();
		}

		@Override
		public boolean isRequired(VipMemberItemCommon item) {
			return item.isIsRequire();
		}
	}

	public static class BoundFormHelper extends VipKeyInHelper {

		public BoundFormHelper(Context context) {
			super(context);
		}

		/**
		 * Being bound makes an item both enabled and required.
		 */
		@Override
		public boolean isEnabled(VipMemberItemCommon item) {
			return item.isIsBound();
		}

		@Override
		public boolean isRequired(VipMemberItemCommon item) {
			return item.isIsBound();
		}
	}

	/**
	 * Returns the value of the first ADDRESS_CITY item. It returns "" when no such item exists,
	 * and may return null if that item's value is null.
	 */
	public final String getCity() {
		String city = "";
		for (VipMemberItemCommon it : items) {
			if (VipMemberItemCommon.TYPE.ADDRESS_CITY.toString().equals(it.getColumnName())) {
				city = it.getValue();
				break;
			}
		}
		return city;
	}

    @VisibleForTesting
	public boolean isDropDown(VipMemberItemCommon item) {
		if (item.getDisplay() != null) {
			if (item.getColumnType() == null && item.getDisplay().getDropDownEntities().size() > 0) {
				return true;
			} else if (ColumnType.Text.name().equals(item.getColumnType()) && item.getDisplay().getDropDownEntities().size() > 0) {
				return true;
			}
		}
		return ColumnType.DropDownList.name().equals(item.getColumnType());
	}

    /**
     * Only the first ADDRESS_DISTRICT item is handled; the break below stops the search whether or
     * not its city was found.
     */
    public final void updateDistrictOptions(String selectedCity, boolean isCityChanged) {

        for (VipMemberItemCommon item : items) {
            if (VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString().equals(item.getColumnName())) {
                if (districtsByCity.containsKey(selectedCity)) {
                    // A city change clears the district value, and the first zipcode value, in
                    // both the item and its input view. The view is only touched when the item is
                    // enabled, because only then is a view expected in inputViews.
                    if (isCityChanged) {
                        if (isEnabled(item)) {
                            TorlaNixInputView inputView = this.inputViews.get(VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString());
                            inputView.setText(null);
                        }
                        item.setValue(null);

                        // If district dropdown item have a related zipcode field, set the zipcode to null value also.
                        for (VipMemberItemCommon item2 : items) {
                            if (VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString().equals(item2.getColumnName())) {
                                if (isEnabled(item2)) {
                                    TorlaNixInputView inputView = this.inputViews.get(VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString());
                                    inputView.setText(null);
                                }
                                item2.setValue(null);
                                break;
                            }
                        }
                    }

                    // Each district name becomes both the description and the value of one option.
                    // The new display replaces any earlier one, so the options always match the
                    // selected city.
                    List<VipKeyInDropDownEntity> optionList = new ArrayList<>();
                    VipKeyInDisplay display = new VipKeyInDisplay();
                    for (DistrictListKt districtList : districtsByCity.get(selectedCity)) {
                        VipKeyInDropDownEntity vipDdl = new VipKeyInDropDownEntity();
                        vipDdl.setDesc(districtList.getDistrict());
                        vipDdl.setValue(districtList.getDistrict());
                        optionList.add(vipDdl);
                    }
                    display.setDropDownEntities(optionList);
                    item.setDisplay(display);
                }

                break;
            }
        }
    }

    /**
     * This is an inner (non-static) class, so each instance belongs to one helper. Each helper
     * creates its own instance in the constructor.
     */
    public class SelectedValues {
        public List<String> values = new ArrayList<>();
    }

    /**
     * fixedType is the item column name. stringId is the default label, which getCustomName can
     * override per country.
     */
    public enum MemberSettingField {
        ADDRESS("Address", StringResources.member_setting_address),
        ANNUAL_INCOME("AnnualIncomeTypeDef", StringResources.member_setting_annual_income),
        BIRTHDAY("Birthday", StringResources.member_setting_birthday),
        CELLPHONE("CellPhone", StringResources.member_setting_cellphone),
        DEPENDENTS("DependentsTypeDef", StringResources.member_setting_dependents),
        EDUCATION("EducationTypeDef", StringResources.member_setting_education),
        EMAIL("Email", StringResources.member_setting_email),
        FIRST_NAME("FirstName", StringResources.member_setting_first_name),
        FULL_NAME("FullName", StringResources.member_setting_full_name),
        GENDER("GenderTypeDef", StringResources.member_setting_gender),
        IDENTITY_ID("IdentityCardId", StringResources.member_setting_identity_id),
        LAST_NAME("LastName", StringResources.member_setting_last_name),
        LOCAL_PHONE("LocalPhone", StringResources.member_setting_local_phone),
        MARIAL_STATUS("MarialStatusTypeDef", StringResources.member_setting_marial_status),
        OUTER_ACCOUNT("OuterAccount", StringResources.member_setting_outer_account),
        OUTER_ID("OuterId", StringResources.member_setting_outer_id),
        OUTER_PASSWORD("OuterPassword", StringResources.member_setting_outer_password),
        PROFESSION("ProfessionTypeDef", StringResources.member_setting_profession),
        LOCATION_COUNTRY("LocationCountry", StringResources.member_setting_location_country),
        LOCATION_STATE("LocationState", StringResources.member_setting_location_state),
        LOCATION_DISTRICT("LocationDistrict", StringResources.member_setting_location_district),
        LOCATION_ZIP_CODE("LocationZipCode", StringResources.member_setting_location_zip_code),
        LOCATION_ADDRESS("LocationAddress", StringResources.member_setting_location_address);

        public String fixedType;

        @StringRes
        public int stringId;

        MemberSettingField(String fixedType, @StringRes int stringId) {
            this.fixedType = fixedType;
            this.stringId = stringId;

            // Each constant registers its overrides into the static customNames map while the enum
            // is initialised. The map only holds entries after MemberSettingField has been loaded.
            this.initColumnDisplayNameMap(fixedType);
        }

        /**
         * Registers the country-specific display names of this field.
         *
         * @param fixedType the fixed column name of the member setting field.
         */
        private void initColumnDisplayNameMap(String fixedType) {
            // Only LocationState, LocationDistrict and LocationZipCode get overrides; every other
            // field keeps just its default label.
            switch (fixedType) {
                case "LocationState":
                    HashMap<String, Integer> locationState = new HashMap<>();
                    locationState.put("my", StringResources.member_setting_location_state_state);
                    locationState.put("hk", StringResources.member_setting_location_state_region);
                    customNames.put(this, locationState);
                    break;
                case "LocationDistrict":
                    HashMap<String, Integer> locationDistrict = new HashMap<>();
                    locationDistrict.put("my", StringResources.member_setting_location_state);
                    locationDistrict.put("hk", StringResources.member_setting_location_district_district);
                    customNames.put(this, locationDistrict);
                    break;
                case "LocationZipCode":
                    HashMap<String, Integer> locationZipCode = new HashMap<>();
                    locationZipCode.put("my", StringResources.member_setting_location_postcode);
                    customNames.put(this, locationZipCode);
                    break;
            }
        }

        public String getColumnName() {
            return this.fixedType;
        }

        /**
         * The lookup uses the current country alias. For example, LOCATION_STATE with "hk" returns
         * member_setting_location_state_region, while with "tw" there is no entry and the default
         * label is returned. The local stringId shadows the field, so the final return gives the
         * field.
         */
        public
        @StringRes
        int getCustomName() {
            HashMap<String, Integer> countryMap = customNames.get(this);

            if (countryMap != null) {
                Integer stringId = countryMap.get(AppConfig.INSTANCE.getCountryAlias());
                if (stringId != null) {
                    return stringId;
                }
            }

            return stringId;
        }
    }

    /**
     * NONE carries empty strings and no dropdown. TW and PX share the dialling code "886".
     */
    public static enum CountryCode {
        TW("tw", "886", true),
        HK("hk", "852", true),
        MY("my", "60", false),
        PX("px", "886", true),
        NONE;

        public String countryAlias;
        public String countryCode;
        public boolean canShowDropDown;

        CountryCode() {
            this("", "", false);
        }

        CountryCode(String countryAlias, String countryCode, boolean canShowDropDown) {
            this.countryAlias = countryAlias;
            this.countryCode = countryCode;
            this.canShowDropDown = canShowDropDown;
        }
    }

    /**
     * This interface declares no methods. Its implementations are only used through the cast in
     * the span classes.
     */
    public interface BrivanorDataListener {

    }
}
