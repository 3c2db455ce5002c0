/*
 * Robolectric tests of UserRatingDialog on the contacts screen. Each test first registers a
 * contact between the rater and the worker with a direct server call, signs in as the rater and
 * opens the dialog from ContactsActivity. The dialog counts as ready once its six RatingBar
 * criteria are built. Results are checked by calling the server's comment and contact endpoints
 * with call. The third test shows the dialog for an unconfirmed contact, and the server refuses
 * it.
 */
package lanberio.kaarix.features.rateing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.features.user.contacts.ContactsActivity;

public class UserRatingDialogTest extends AccountHost {

    /** Maryam confirms she talked to Hossein, so she may rate him. */
    private void confirmedContactWithHossein() throws Exception {
        // Registers the contact as confirmed from the rater's side, which the server needs before
        // it accepts a rating.
        call("POST", "api/Data/RegisterUserContact", "09120000002", "{\"UserId\":\"" + HOSSEIN + "\",\"IsContactConfirmation\":true}");
    }

    private static UserRatingDialog openRating(ContactsActivity contacts) throws Exception {
        // The rating button is waited for because it exists only after the contact list has
        // loaded.
        waitUntil(() -> contacts.findViewById(R.id.btnUserRating) != null && contacts.findViewById(R.id.btnUserRating).isShown());
        contacts.findViewById(R.id.btnUserRating).performClick();
        // Six bars means every criterion has arrived. The fragment is looked up again on each poll
        // until it is present.
        waitUntil(() -> fragment(contacts, UserRatingDialog.class) != null
                && stars(fragment(contacts, UserRatingDialog.class)).size() == 6);
        return fragment(contacts, UserRatingDialog.class);
    }

    private static List<RatingBar> stars(UserRatingDialog dialog) {
        return views(dialog.getView(), RatingBar.class);
    }

    /** Moves the bar by key presses, as a user of the keypad would. */
    private static void rate(RatingBar bar, int stars) {
        // Presses the right key once for each star. The bar's own step size decides how far each
        // press moves it.
        for (int i = 0; i < stars; i++) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    private String hosseinsComments() throws Exception {
        // Reads the comments as the worker's own account.
        return call("GET", "api/Data/GetUserComments?userId=" + HOSSEIN, "09120000003", null);
    }

    @Test
    public void aConfirmedContactIsRatedFromRecentContactsAndTheCommentReachesTheWorker() throws Exception {
        confirmedContactWithHossein();
        UserRatingDialog dialog = openRating(drawer(mainScreen("09120000002"), NavigationItem.CONTACTS));
        String form = texts(dialog.getView());
        assertTrue(form, form.contains("حسین کریمی") && form.contains("کیفیت کار") && form.contains("تحویل به موقع"));

        // Every criterion gets the same four presses, because a rating with any criterion left
        // empty is refused, as the second test shows.
        for (RatingBar bar : stars(dialog)) rate(bar, 4);
        ((RecyclerView) dialog.getView().findViewById(R.id.rvUserRating)).scrollToPosition(2);
        // The comment field is lower in the list and is only bound after scrolling to position 2.
        waitUntil(() -> dialog.getView().findViewById(R.id.edtComment) != null);
        ((EditText) dialog.getView().findViewById(R.id.edtComment)).setText("کار خوبی بود");
        // btnSuggest marks the worker as suggested, which the server returns below as IsSuggested
        // true.
        dialog.getView().findViewById(R.id.btnSuggest).performClick();
        dialog.getView().findViewById(R.id.btnRegisterRating).performClick();

        waitUntil(() -> "نظـر شما با موفقیت ثبـت شـد.".equals(ShadowToast.getTextOfLatestToast()));
        String comments = hosseinsComments();
        // The rater's alias is stored with the comment.
        assertTrue(comments, comments.contains("\"AliasName\":\"مریم احمدی\",") && comments.contains("\"Comment\":\"کار خوبی بود\""));
        assertTrue(comments, comments.contains("\"IsSuggested\":true"));
    }

    @Test
    public void aRatingNeedsEveryCriterionAndNoContactIsReportedByAHold() throws Exception {
        confirmedContactWithHossein();
        signIn("09120000002");
        ContactsActivity contacts = (ContactsActivity) start(new Intent(app, ContactsActivity.class)).get();
        UserRatingDialog dialog = openRating(contacts);
        // Only the first of the six criteria is rated, so registering is refused with a toast.
        rate(stars(dialog).get(0), 5);
        dialog.getView().findViewById(R.id.btnRegisterRating).performClick();
        assertEquals("لـطفا همـه ی ملاک های ارزیـابی را تکـمیل نمـایید!", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();

        // a short tap only tells how to cancel; holding it reports that no contact happened
        dialog.getView().findViewById(R.id.btnCancelRating).performClick();
        assertEquals("برای انصراف این دکمه را دو ثانیه نگه دارید.", ShadowToast.getTextOfLatestToast());
        dialog.getView().findViewById(R.id.btnCancelRating).performLongClick();
        // Polls the server's contact list until the long press has registered the contact as not
        // confirmed.
        waitUntil(() -> holds(() -> contactsOfMaryam().contains("\"IsContactConfirmation\":false")));
        // The existing comment is still there, and no comment from the rater has been added.
        assertTrue(hosseinsComments().contains("ماشینم را همان روز تحویل داد.") && !hosseinsComments().contains("مریم احمدی"));
    }

    @Test
    public void aWorkerThatMayNotBeRatedClosesTheFormWithAMessage() throws Exception {
        // Maryam's contact is not confirmed: the server refuses the criteria (403)
        call("POST", "api/Data/RegisterUserContact", "09120000002", "{\"UserId\":\"" + HOSSEIN + "\",\"IsContactConfirmation\":false}");
        signIn("09120000002");
        ContactsActivity contacts = (ContactsActivity) start(new Intent(app, ContactsActivity.class)).get();
        waitUntil(() -> screen(contacts).contains("حسین کریمی"));
        // The dialog is shown directly with newInstance rather than from the list's button, for a
        // contact that the server refuses to let be rated.
        UserRatingDialog.newInstance(HOSSEIN, "حسین کریمی", null, "0", false, "", "").show(contacts.getSupportFragmentManager(), "");
        waitUntil(() -> "لطفا مجددا برنامه را باز نمایید.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no criteria bars have been built.
        assertTrue(stars(fragment(contacts, UserRatingDialog.class)).isEmpty());
    }

    private String contactsOfMaryam() throws Exception {
        // Reads the contacts as the rater's account.
        return call("GET", "api/Data/UserContacts", "09120000002", null);
    }
}
