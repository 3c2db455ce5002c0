/*
 * Classifies a contact string as email, mobile, telephone, website or Telegram handle when
 * constructed. It also carries flags for calling, messaging and active state, which stay false
 * until set.
 */
package lanberio.kaarix.utils.dialogs.call;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ContactInfo {
    /**
     * detectType uses matches(), so each pattern must cover the whole value.
     */
    private static final Pattern telegramPattern = Pattern.compile("(@|t.me/|https://t.me/|http://t.me/)[A-Za-z0-9_]{5,}", Pattern.CASE_INSENSITIVE);
    private static final Pattern telephonePattern = Pattern.compile("0(\\d{7,11})|\\+98\\d{7,11}", Pattern.CASE_INSENSITIVE);
    private static final Pattern mobilePattern = Pattern.compile("09\\d{9}|\\+989\\d{9}", Pattern.CASE_INSENSITIVE);
    private ContactType type;
    private String value;
    private boolean callable;
    private boolean smsable;
    private boolean active;

    public ContactInfo(String value) {
        this.type = detectType(value);
        this.value = value;
    }

    public static ContactType detectType(String value) {
        // Checks run in a fixed order and the first match wins. Every value the mobile pattern
        // accepts, such as 09 followed by nine digits, also fits the telephone pattern, which is
        // why mobile is tested first. Null or unmatched values stay UNKNOWN.
        ContactType type = ContactType.UNKNOWN;
        if (value != null) {
            if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                type = ContactType.EMAIL;
            } else if (mobilePattern.matcher(value).matches()) {
                type = ContactType.MOBILE;
            } else if (telephonePattern.matcher(value).matches()) {
                type = ContactType.TELEPHONE;
            } else if (Patterns.WEB_URL.matcher(value).matches() || Patterns.DOMAIN_NAME.matcher(value).matches()) {
                type = ContactType.WEBSITE;
            } else if (telegramPattern.matcher(value).matches()) {
                type = ContactType.TELEGRAM;
            }
        }
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isCallable() {
        return callable;
    }

    /**
     * Returns this so callable and smsable can be set in one chained expression.
     */
    public ContactInfo setCallable(boolean callable) {
        this.callable = callable;
        return this;
    }

    public boolean isSmsable() {
        return smsable;
    }

    public ContactInfo setSmsable(boolean smsable) {
        this.smsable = smsable;
        return this;
    }

    public ContactType getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public enum ContactType {
        UNKNOWN,
        TELEPHONE,
        MOBILE,
        EMAIL,
        TELEGRAM,
        WEBSITE
    }
}
