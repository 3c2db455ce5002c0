/*
 * Pins InputValidator's rules with accepted and refused samples: mobile numbers in 0-prefixed or
 * +98 form, usernames of at least five characters that start with a letter, and names in which
 * digits or punctuation count as special characters.
 */
package lanberio.kaarix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void mobileNumbersTheLoginAccepts() {
        assertTrue(InputValidator.isPhoneNumber("09121234567"));
        assertTrue(InputValidator.isPhoneNumber("+989121234567"));
        // Without the leading 0 or +98 the ten digits are refused, and so is the empty string.
        assertFalse(InputValidator.isPhoneNumber("9121234567"));
        assertFalse(InputValidator.isPhoneNumber(""));
    }

    @Test
    public void profileAndAdLinksNeedFiveLettersOrDigitsStartingWithALetter() {
        assertTrue(InputValidator.isValidUsername("ali_rezaei"));
        assertFalse(InputValidator.isValidUsername("ali"));
        // A leading digit and a space are both refused, while an underscore is allowed.
        assertFalse(InputValidator.isValidUsername("1alireza"));
        assertFalse(InputValidator.isValidUsername("ali rezaei"));
    }

    @Test
    public void namesWithDigitsOrSignsAreRefused() {
        // A digit counts as special, but a space between Persian letters does not.
        assertTrue(InputValidator.containsSpecialChar("علی 2"));
        assertTrue(InputValidator.containsSpecialChar("علی!"));
        assertFalse(InputValidator.containsSpecialChar("علی رضایی"));
    }
}
