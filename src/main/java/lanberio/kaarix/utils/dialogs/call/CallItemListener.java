/*
 * Receives row taps: the call button, or each entry's type-specific action.
 */
package lanberio.kaarix.utils.dialogs.call;

public interface CallItemListener {
    void onCallClicked(ContactInfo contactInfo);

    void onItemAction(ContactInfo contactInfo);
}
