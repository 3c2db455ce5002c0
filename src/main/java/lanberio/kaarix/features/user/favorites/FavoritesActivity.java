/*
 * Shows the user's favorites in two tabs, ads and users, that share one frame. onCreate binds the
 * views, sets up the toolbar, stores the fragment manager and then calls initTabs. initTabs adds
 * both tabs with custom font views, attaches a listener that swaps the frame's fragment, and
 * selects the users tab so that listener loads it. The two fragments are kept in fields once
 * built. Back presses first move to the users tab and only then leave, starting MainActivity when
 * its isActive flag is false.
 */
package lanberio.kaarix.features.user.favorites;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.AdsFragment;
import lanberio.kaarix.features.main.worker.UsersInfoFragment;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;

import job.hamgam.kaarix.R;

public class FavoritesActivity extends BaseActivity implements AnnouncementDialog.AnnouncementListener
{
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    FragmentManager fragmentManager;
    private AdsFragment adsFragment;
    private UsersInfoFragment usersInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        setupToolbar();

        // Must be set before initTabs, because the select() call at the end of initTabs fires the
        // tab listener, which uses this manager at once.
        fragmentManager = getSupportFragmentManager();
        initTabs();
    }

    private void setupToolbar()
    {
        // getSupportActionBar is non-null here only because setSupportActionBar ran first in
        // onCreate; the built-in title is hidden and tvTitleToolbar shows the title instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvTitleToolbar.setText("\u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u0640\u062f\u06cc \u0647\u0627");
    }

    private void initTabs()
    {
        Logger.info("FavoritesActivity", "initTab");
        tabLayout.addTab(tabLayout.newTab().setText(R.string.favorites_activity_tab_ads));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.favorites_activity_tab_users));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            // The cast requires custom_tab's root view to be a TextView, otherwise a
            // ClassCastException is thrown for each tab.
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran_b.ttf"));
            tabLayout.getTabAt(i).setCustomView(tabOne);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                Logger.info("FavoritesActivity", "onTabSelected :" + tab.getText());
                // Fragments are created lazily on first selection and reused afterwards
                switch (tab.getPosition())
                {
                    case 0:
                        // replace swaps out whatever fragment is in frameLayout without adding a
                        // back stack entry, so back presses reach onBackPressed below instead of
                        // popping fragments.
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, adsFragment == null ? adsFragment = AdsFragment.newInstance("favorites") : adsFragment).commit();
                        break;

                    case 1:
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, usersInfoFragment == null ? usersInfoFragment = UsersInfoFragment.newInstance("favorites") : usersInfoFragment).commit();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });

        // The listener is attached before this call, so this selection loads the users fragment;
        // the ads fragment is built only once its tab is picked.
        tabLayout.getTabAt(1).select();
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Back first returns to the users tab before leaving the screen
        if (tabLayout.getSelectedTabPosition() != 1)
            tabLayout.getTabAt(1).select();
        else
        {
            // If MainActivity is not running, it is started before this screen finishes, so the
            // user returns to it.
            if (!MainActivity.isActive)
            {
                Intent backToHome = new Intent(this, MainActivity.class);
                startActivity(backToHome);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onAnnouncementClosed()
    {

    }

}
