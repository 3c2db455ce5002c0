/*
 * Precompiled regular expressions for contact and text fields, plus static checks that treat null
 * or empty input as invalid before applying a pattern.
 */
package lanberio.kaarix.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {


    public static final Pattern usernamePattern = Pattern.compile("(@|t.me/|https://t.me/|http://t.me/)[A-Za-z0-9_]{5,}",Pattern.CASE_INSENSITIVE);
    public static final Pattern emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    public static final Pattern specialCharPattern = Pattern.compile("[!@%~؛?:;,.-=+_/#$^&*{}()0'|]");
    public static final Pattern alphanumericPattern = Pattern.compile("[a-zA-Z_0-9]+");
    public static final Pattern digitsDashPattern = Pattern.compile("[-0-9]+");
    public static final Pattern phonePattern = Pattern.compile("0\\d{10}|\\+98\\d{9}", Pattern.CASE_INSENSITIVE);
    public static final Pattern digitsPattern = Pattern.compile("\\d+", Pattern.CASE_INSENSITIVE);


    public static boolean isValidUsername(String username) {
        if(username != null && !username.isEmpty()) {
            // A leading digit or underscore rejects the name outright. The rest must be letters,
            // digits or underscores, at least five characters long, so "a_123" passes while
            // "_abc12" and "abcd" fail.
            if(Pattern.compile("[_0-9]+").matcher(username.substring(0,1)).find())
                return  false;
            final Matcher matcher = alphanumericPattern.matcher(username);
            return matcher.matches() && username.length() >= 5;
        }
        return false;
    }

    public static boolean containsSpecialChar(String input){
        if(input == null|| input.length() == 0)
            return false;

        return specialCharPattern.matcher(input).find();
    }

    public static boolean isPhoneNumber(String input){
        if(input == null|| input.length() == 0)
            return false;

        // find() accepts a match anywhere, so text that merely contains 0 plus ten digits, or +98
        // plus nine digits, returns true.
        return phonePattern.matcher(input).find();
    }

    public static boolean isDigitsOnly(String input){
        if(input == null|| input.length() == 0)
            return false;

        // The pattern also admits dashes, so "12-34" and even "-" return true.
        final Matcher matcher = digitsDashPattern.matcher(input);
        return matcher.matches();
    }

}
