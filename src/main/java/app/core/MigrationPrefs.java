/*
 * Lazily created singleton over a private SharedPreferences file for migration data. Its main read
 * turns the stored app-registration date string into epoch milliseconds.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MigrationPrefs
{
    public static MigrationPrefs instance;

    public SharedPreferences preferences;

    public static MigrationPrefs getInstance()
    {
        if (instance == null) {
            instance = new MigrationPrefs();
        }

        return instance;
    }

    /**
     * Reads TorlaNixApp.appContext, so the application context must be set before the first
     * getInstance call.
     */
    public MigrationPrefs()
    {
        // Needs TorlaNixApp.appContext set before first use.
        preferences = TorlaNixApp.appContext.getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE);
    }

    /**
     * For Migration, get Application register time.
     */
    public long getAppRegisterTimeMillis()
    {
        // A fixed fallback string is parsed when no date was stored. RegisterObserver writes this
        // key using the same resource date format.
        String appRegisterDate = preferences.getString("appRegisterDate", "2013/07/01 00:00");
        long milliSecond = 0;

        try {
            String defFormat = TorlaNixApp.getAppResources().getString(StringResources.date_format_yyyy_mm_dd_hh_mm);
            // SimpleDateFormat uses the default locale and time zone, so the same stored string
            // can give different milliseconds on devices in different zones.
            SimpleDateFormat sdf = new SimpleDateFormat(defFormat);

            Date d = sdf.parse(appRegisterDate);
            milliSecond = d.getTime();

        } catch (ParseException e) {
            e.getStackTrace();
        }

        // Stays 0 when parsing fails, so callers get the epoch start rather than an exception.
        return milliSecond;
    }
}
