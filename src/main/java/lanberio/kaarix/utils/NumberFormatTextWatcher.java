/*
 * Reformats a TextView's number as the user types: afterTextChanged strips prefix and suffix,
 * keeps only the digits, formats them with a NumberFormat for the Persian (Iran) locale, stores
 * the result in value when the length, minimum and overflow rules allow, then rewrites the view
 * with the grouped digits. The watcher removes itself around setText so its own write does not
 * re-enter it, and previousText is a second guard. Subclasses hook in through onValueChanged,
 * onRangeChanged and isOverflowAllowed.
 */
package lanberio.kaarix.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatTextWatcher implements TextWatcher {

    /**
     * Held weakly so the watcher does not keep the view alive; once the view is collected, the
     * null view throws and the catch swallows it.
     */
    private final WeakReference<TextView> viewRef;
    private String previousText;
    /**
     * Compared with the formatted text, separators included.
     */
    private final int maxLength = 23;
    private String value = "";
    private String groupSeparator = ",";
    private String prefix = "";
    private String suffix = "";
    private int minValue = -1;

    public NumberFormatTextWatcher(TextView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // We check previousText to avoid recursively cycling
        if (editable.toString().equals(this.previousText)) {
            return;
        }

        try {
            // An empty field is treated as zero
            if (editable.toString().length() <= 0) {
                editable.append('0');
            }

            TextView view = this.viewRef.get();

            String inputText = editable.toString();

            inputText = inputText.replace(prefix, "");
            // replaceAll treats suffix as a regular expression, so characters with regex meaning
            // change what is removed.
            inputText = inputText.replaceAll(this.suffix, "");

            inputText = this.extractDigits(inputText);

            // Digit strings beyond the range of long throw NumberFormatException, which the catch
            // swallows, so the text is left unchanged.
            long longNumber = Long.parseLong(inputText);

            NumberFormat formatter = NumberFormat.getInstance(new Locale("fa", "IR"));
            String newText = formatter.format(longNumber);

            // value changes only when the formatted text fits maxLength and either the number is
            // below a set minimum or isOverflowAllowed is true; with the defaults (minValue -1,
            // overflow allowed) every number that fits is accepted.
            if (newText.length() <= maxLength && ((this.getMinValue() > -1 && Long.parseLong(extractDigits(newText)) < this.getMinValue()) || isOverflowAllowed())) {
                // An empty value counts as 0 when reporting the old number.
                Number previousValue = Long.parseLong(extractDigits(this.value.isEmpty() ? "0" : this.value));
                this.value = newText;
                Number number = Long.parseLong(extractDigits(this.value));
                this.onRangeChanged(previousValue, number);
                this.onValueChanged(number);

            }

            // Written text is the optional prefix, a space, the formatted value with every
            // non-digit replaced by groupSeparator, then a space and the optional suffix.
            this.previousText = (this.prefix.isEmpty() ? "" : this.prefix + " ") + digitsWithSeparators(this.value) + (this.suffix.isEmpty() ? "" : " " + this.suffix);
            beforeTextChanged(this.previousText, 0, this.previousText.length(), 0);
            view.removeTextChangedListener(this); // Remove listener
            view.setText(this.previousText);
            // The cursor goes to value.length(), which does not count the prefix text in front of
            // it.
            if (view instanceof EditText) {
                ((EditText) view).setSelection(this.value.length());
            }
            view.addTextChangedListener(this); // Add back the listener
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onValueChanged(Number number) {

    }

    protected void onRangeChanged(Number oldValue, Number newValue) {

    }

    protected boolean isOverflowAllowed() {
        return true;
    }

    /**
     * Keeps every character that Integer.parseInt accepts as a single digit, which includes digits
     * of other scripts; all other characters are dropped.
     */
    private String extractDigits(String input) {
        StringBuilder builder = new StringBuilder();

        for (Character c : input.toCharArray()) {
            try {
                Integer.parseInt(c.toString());
                builder.append(c.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }


    private String digitsWithSeparators(String input) {
        StringBuilder builder = new StringBuilder();
        for (Character c : input.toCharArray()) {
            try {
                Integer.parseInt(c.toString());
                builder.append(c.toString());
            } catch (Exception e) {
                e.printStackTrace();
                builder.append(this.groupSeparator);
            }

        }

        return builder.toString();
    }

    public NumberFormatTextWatcher setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public int getMinValue() {
        return minValue;
    }
}
