/*
 * Shows the user's contact history as a paged list. onCreate injects the presenter, binds the
 * views, attaches itself and asks for the profile and the first page. The presenter answers
 * through the ContactsView callbacks, where showContacts turns each contact's update timestamp
 * into Persian date and time strings before appending it to ContactsAdapter. Paging depends on
 * pageNumber, which showContactsLoaded advances, and on the scroll listener, which onLoadMore
 * removes while a load is pending and hideProgress adds back. Tapping a row opens worker details
 * or a block announcement, and the rate button opens a rating dialog.
 */
package lanberio.kaarix.features.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.rateing.UserRatingDialog;
import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.EndlessRecyclerOnScrollListener;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.calendar.PersianCalendarData;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class ContactsActivity extends BaseActivity implements UserContracts.ContactsView, AnnouncementDialog.AnnouncementListener {

    @Inject
    UserContracts.UserJobPresenter presenter;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.rvGeneral)
    RecyclerView rvUserContact;

    @BindView(R.id.lLoading)
    LoadingLayout loadinglayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.refreshView)
    RefreshView refreshView;

    /**
     * Set by showContactsFor; a value containing "b" in either case makes row taps show the block
     * announcement instead of opening details.
     */
    private String searchQuery = null;
    ContactsAdapter adapter;
    EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Next page to request, starting at 1; only showContactsLoaded advances it, so a retry after a
     * failure asks for the same page.
     */
    private int pageNumber = 1;
    /**
     * Page size for every request, and also the threshold onLoadMore uses to tell whether the
     * first page was full.
     */
    private int pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so every injected field, including those
        // BaseActivity declares, is set before the base class's onCreate runs.
        KaarixApplication.getAppComponent().userInjector(new UserModule()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_include);
        ButterKnife.bind(this);
        // Attached before the loads below, because the presenter reports their results through
        // this view.
        presenter.attachView(this);
        setSupportActionBar(toolBar);
        setupToolbar();
        setupRecycler();
        presenter.loadUserProfile();
        // First page with an empty query; pageNumber is 1 here.
        presenter.loadContacts("", pageNumber, pageSize);


    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("\u0645\u062e\u0640\u0627\u0637\u0628\u0640\u06cc\u0646");
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked() {

        onBackPressed();
    }

    private void setupRecycler() {
        // The pull gesture is off; the layout is only made visible as an indicator when a
        // load-more request starts.
        swipeRefresh.setEnabled(false);
        adapter = new ContactsAdapter(this, new ArrayList<>());
        rvUserContact.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUserContact.setHasFixedSize(true);
        rvUserContact.setNestedScrollingEnabled(true);
        rvUserContact.setAdapter(adapter);

        scrollListener = new EndlessRecyclerOnScrollListener(rvUserContact.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // the first page was not full, so there is nothing more to load
                if(pageNumber==2 && adapter.getItemCount()<pageSize)
                    return;
                // Example for the guard above: with 30 contacts after the first page, pageNumber
                // is 2 and 30 < 50, so it returns; with 50 the load goes on. The listener is then
                // removed, so further scrolling cannot queue a second load before hideProgress
                // adds it back.
                if (!scrollListener.isLoading()) {
                    rvUserContact.removeOnScrollListener(scrollListener);
                    Log.e("loadMore", "startloadMore");
                    // The next page is requested after 3000 ms; the Handler posts to the looper of
                    // the thread running this scroll callback, the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setVisibility(View.VISIBLE);
                            presenter.loadContacts("", pageNumber, pageSize);
                        }
                    }, 3000);

                }
            }
        };
        rvUserContact.addOnScrollListener(scrollListener);
        adapter.setClickListener(new ContactsAdapter.ContactClickListener() {
            @Override
            public void onContactClick(int position, Contact contact) {
                // A query marked with "b" shows the announcement dialog. Otherwise details open
                // only for contacts with at least one skill, and tapping a contact with none does
                // nothing.
                if (searchQuery != null && searchQuery.toLowerCase().contains("b")) {
                    AnnouncementDialog.newInstance(getString(R.string.announcement_user_block))
                            .show(getSupportFragmentManager(), "");
                } else if (contact.jobUserSkills != null && contact.jobUserSkills.size() > 0)
                    startActivity(new Intent(ContactsActivity.this, WorkerDetailsActivity.class).putExtra("USER_ID", contact.userId).putExtra("POSITION", position));

            }

            @Override
            public void onRateClick(int position, Contact contact) {
                // The dialog receives contactDateLong as a decimal string, the epoch milliseconds
                // that showContacts stored.
                String date = "" + contact.contactDateLong;
                UserRatingDialog.newInstance(contact.userId, contact.aliasName, contact.avatarUrl, date, false, "", contact.expertise)
                        .show(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    public void showContacts(List<Contact> contacts) {

        // Each contact is enriched in place and appended one at a time, so each append notifies a
        // single inserted row.
        for (int i = 0; i < contacts.size(); i++) {
            // A missing update time is replaced by a fixed fallback timestamp so the parsing below
            // has input.
            if (contacts.get(i).updateOn == null)
                contacts.get(i).updateOn = "2018-08-20T15:56:47.79";
            // Drops the T separator and anything after the seconds: the first 19 characters are
            // the yyyy-MM-dd HH:mm:ss part, so the input must have at least 19 characters.
            String contactDate = contacts.get(i).updateOn.replace("T", " ").substring(0, 19);
            // The parser uses the device's default time zone, so contactDateLong is the instant
            // that this local wall-clock time names.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date contactDateObject = dateFormat.parse(contactDate);
                PersianDate persianDate = new PersianDate(contactDateObject.getTime());
                String contactDayOfWeek = persianDate.getDayName();
                String contactDayOfMonth = persianDate.getDayOfMonth() + "";
                String contactHour = persianDate.getHour() + "";
                String contactMinute = persianDate.getMinute() + "";
                // monthNames is indexed from 0, so month 1 maps to index 0.
                String contactMonthName = PersianCalendarData.monthNames[persianDate.getMonth() - 1];
                // The label is the day name, a space, then the day number in Persian digits
                // followed directly by the month name. contactDate keeps PersianDate's own date
                // string, which the adapter compares to decide where header cards go.
                contacts.get(i).contactDatePersian = contactDayOfWeek + " " + AppUtils.toPersianDigits(contactDayOfMonth) + contactMonthName;
                contacts.get(i).contactTime = " ساعت " + AppUtils.toPersianDigits(contactHour) + ":" + AppUtils.toPersianDigits(contactMinute);
                contacts.get(i).contactDate = persianDate.getDateString();
                contacts.get(i).contactDateLong = contactDateObject.getTime();

            } catch (ParseException e) {
                // On a parse failure the Persian fields stay unset, but the contact is still added
                // below.
                e.printStackTrace();

            }
            adapter.addContact(contacts.get(i));
        }

    }

    @Override
    public void showContactsFor(String forValue) {
        // Only stored here; it takes effect on the next row tap.
        searchQuery = forValue;

    }

    @Override
    public void showContactsLoading() {
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideContactsLoading() {
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showContactsError(String message) {
        refreshView.setVisibility(View.INVISIBLE);
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showError(getResources().getString(R.string.generalErrorTitle),getResources().getString(R.string.generalErrorBody), android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
        // Retry requests the current pageNumber again with an empty query.
        loadinglayout.setListener(() -> {
            presenter.loadContacts("", pageNumber, pageSize);
        });
    }

    @Override
    public void showEmptyContacts() {
        loadinglayout.setState(LoadingLayout.STATE_EMPTY);
        loadinglayout.showEmpty(getResources().getString(R.string.contactActivityEmptyTitle),getResources().getString(R.string.contactActivityEmptyBody),android.support.v7.content.res.AppCompatResources.getDrawable(this,R.drawable.contactActivityEmptyIcon));

    }

    @Override
    public void showContactsLoaded() {
        refreshView.setVisibility(View.INVISIBLE);

        // Advances only after a successful load, so the next onLoadMore asks for the following
        // page; after the first page this makes pageNumber 2, the value the load-more guard
        // checks.
        pageNumber++;
    }

    @Override
    public void hideProgress() {
        // Adds back the listener that onLoadMore removed and clears its loading flag, which turns
        // paging on again.
        rvUserContact.addOnScrollListener(scrollListener);
        scrollListener.setLoading(false);
        refreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refresh() {
        // Opens login with TOKEN_EXPIRE set to true; this screen is not finished here.
        startActivity(new Intent(ContactsActivity.this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onBackPressed() {
        // If MainActivity is not running, it is started first; this screen is finished in either
        // case.
        if (!MainActivity.isActive)
            startActivity(new Intent(this, MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches from the presenter whenever the screen stops.
        presenter.detachView();
    }

    @Override
    public void onAnnouncementClosed() {

    }
}
