/*
 * Checks the recent-contacts list opened from the drawer, and its empty state. One account's
 * contacts show a date label, both workers' names and an approved-call label, with no visible rate
 * button. Tapping the item at adapter position 1 opens WorkerDetailsActivity with that worker's
 * USER_ID.
 */
package lanberio.kaarix.features.user.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.user.AccountHost;

public class ContactsActivityTest extends AccountHost {

    @Test
    public void recentContactsShowUnderPersianDateHeadersAndOpenTheWorker() throws Exception {
        ContactsActivity contacts = drawer(mainScreen("09120000006"), NavigationItem.CONTACTS);
        waitUntil(() -> screen(contacts).contains("علی رضایی"));
        String shown = screen(contacts);
        assertTrue(shown, shown.contains("تـاریخ تمـاس : ") && shown.contains("حسین کریمی") && shown.contains("تماس تایید شده"));
        // both workers are rated already: no rate button
        assertTrue(views(contacts.getWindow().getDecorView(), View.class).stream()
                .noneMatch(view -> view.getId() == R.id.btnUserRating && view.getVisibility() == View.VISIBLE));

        // findViewHolderForAdapterPosition goes by adapter position, not child index. Position 1
        // must hold the contact whose id is ALI.
        android.support.v7.widget.RecyclerView list = contacts.findViewById(R.id.rvGeneral);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = nextStarted(contacts);
        assertEquals(WorkerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ALI, details.getStringExtra("USER_ID"));
    }

    @Test
    public void anAccountWithoutContactsSeesTheEmptyPage() throws Exception {
        // Signing in without the splash is enough for the list call; this account has no contacts,
        // so the empty title shows.
        signIn("09120000002");
        ContactsActivity contacts = (ContactsActivity) start(new Intent(app, ContactsActivity.class)).get();
        waitUntil(() -> screen(contacts).contains(contacts.getString(R.string.contactActivityEmptyTitle)));
    }
}
