package app.url;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the number in a group of the first match of a pattern; null when nothing matches.
 */
class NumberExtractor {

    Number extractNumber(String regex, int group, String value) {
        Matcher matcher = Pattern.compile(regex).matcher(value);
        // Only the first match counts. A group that is not a valid int throws
        // NumberFormatException, e.g. "3000000000" needs extractLongNumber.
        return matcher.find() ? Integer.valueOf(matcher.group(group)) : null;
    }

    Number extractLongNumber(String regex, int group, String value) {
        Matcher matcher = Pattern.compile(regex).matcher(value);
        return matcher.find() ? Long.valueOf(matcher.group(group)) : null;
    }
}
