/*
 * Reads the logged-in member's phone from the shared preferences through one process-wide
 * instance. Each getPhone call reads the preferences again and wraps the country code and the
 * number in a Phone whose fields are final.
 */
package member;

import android.content.SharedPreferences;

import p3.PreferenceFile;
import p3.PreferenceHelper;

/** The logged-in member, as the login keeps it in the shared preferences. */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public Phone getPhone() {
        SharedPreferences prefs = PreferenceHelper.get(null, PreferenceFile.BrivaNor, false);
        // A key that is missing gives an empty string for that part.
        return new Phone(prefs.getString("com.login.member.country.code", ""), prefs.getString("com.login.member.cellphone", ""));
    }

    public static class Phone {
        private final String countryCode;
        private final String phoneNumber;

        public Phone(String countryCode, String phoneNumber) {
            this.countryCode = countryCode;
            this.phoneNumber = phoneNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
