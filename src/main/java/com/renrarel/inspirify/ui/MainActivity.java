/*
 * Main screen: a toolbar, a tab strip and a ViewPager filled by SectionsPagerAdapter. On create it
 * moves the task to the back when opened from a notification, schedules the alarm if none is set,
 * builds the toolbar and pager, and on API 33 and above asks for the notification permission.
 * Selecting a tab sets the toolbar title from Sections using position + 1. Search is hidden on the
 * QuoteFeed and Favorites tabs and shown on the others, and any pending search is cleared. Typed
 * search text filters the current fragment's CategoryAdapter, and menu items open other screens or
 * the share and rate actions.
 */
package com.renrarel.inspirify.ui;

import static com.renrarel.inspirify.enums.Generic.APP_BROWSER_LINK;
import static com.renrarel.inspirify.enums.Generic.APP_MARKET_LINK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.adapters.CategoryAdapter;
import com.renrarel.inspirify.adapters.SectionsPagerAdapter;
import com.renrarel.inspirify.background.AlarmCreator;
import com.renrarel.inspirify.enums.IntentExtras;
import com.renrarel.inspirify.enums.Sections;
import com.renrarel.inspirify.utils.PermissionUtils;
import com.renrarel.inspirify.utils.PreferencesUtils;
import com.renrarel.inspirify.utils.ShareUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Kept as a field so the search listener can ask it for the current fragment.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    SearchView searchView;

    Toolbar toolbar;
    /**
     * Null until onCreateOptionsMenu runs, so the tab listener checks it before toggling search.
     */
    Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When opened from a notification, the activity still builds its UI but moves its whole
        // task behind other apps.
        if (getIntent().getBooleanExtra(IntentExtras.FROM_NOTIFICATION, false)) {
            moveTaskToBack(true);
        }

        // The alarm is scheduled only while PreferencesUtils reports that none is set.
        if (!PreferencesUtils.isAlarmSet(this)) {
            //If not, alarm hasn't been set before
            AlarmCreator.createAlarm(this);
        }

        setContentView(R.layout.activity_main);
        setCustomToolbar();

        setViewPager();

        // Any exception from the permission check or request is swallowed, so the app keeps
        // running without asking.
        try {
            //Permission to show notifications for SDK >= 33
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request code 101. The answer arrives in onRequestPermissionsResult, which
                // forwards it to PermissionUtils.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        } catch (Exception ignored) { }

    }

    private void setViewPager() {
        this.mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Links the pager to the tabs so swipes move the tab indicator. The tab listener below
        // does the reverse through its superclass call.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (mMenu != null) {
                    // Tab positions start at 0 and Sections ids start at 1. For example, position
                    // 5 becomes 6, FAVORITES, which hides search.
                    switch (position + 1) {
                        case Sections.QUOTE_FEED:
                            mMenu.findItem(R.id.action_search).setVisible(false);
                            break;
                        case Sections.FAVORITES:
                            mMenu.findItem(R.id.action_search).setVisible(false);
                            break;
                        default:
                            mMenu.findItem(R.id.action_search).setVisible(true);
                            break;
                    }
                }
                //Change toolbar text to be equal with currently chosen fragment
                toolbar.setTitle(Sections.getName(position + 1));
                // Empties the query with submit set, which fires onQueryTextChange with "" and so
                // clears the adapter filter, then collapses the search view.
                resetSearchView();
                // The superclass call is what moves the pager to the chosen page, so it runs after
                // the title and search state are updated.
                super.onTabSelected(tab);
            }
        });
    }

    private void setCustomToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The title is blanked before setSupportActionBar and then set to the QuoteFeed name,
        // which matches the first tab.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setTitle(Sections.getName(Sections.QUOTE_FEED));
    }

    private void resetSearchView() {
        // searchView is null until the options menu has been created.
        if (searchView == null) {
            return;
        }
        searchView.setQuery("", true);
        searchView.setIconified(true);
    }

    @Override
    public void onBackPressed() {
        if (searchView == null) {
            super.onBackPressed();
            return;
        }

        // Back leaves the screen only when the search is collapsed, not activated and its query is
        // non-empty. In every other case it clears and collapses the search instead.
        if (searchView.isIconified() && !searchView.isActivated() && !searchView.getQuery().equals("")) {
            super.onBackPressed();
        } else {
            resetSearchView();
        }
    }

    public void onPrivacyPolicyClick(MenuItem item) {
        Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(privacyPolicyIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // searchView exists only from here on, which is why resetSearchView and onBackPressed
        // check it for null.
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed without any action, because filtering already happens on
                // each text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters whichever fragment the pager adapter reports as current. A null adapter
                // means no filtering.
                CategoryAdapter adapter =
                    mSectionsPagerAdapter.getCurrentFragment().getCurrentAdapter();

                if (adapter != null) {
                    adapter.filter(newText);
                }
                return true;
            }
        });
        // Hidden at start because the first tab is QuoteFeed, where search is off.
        searchItem.setVisible(false);
        return true;
    }

    public void onAddNewQuoteClick(MenuItem mi) {
        startActivity(new Intent(this, AddQuoteActivity.class));
    }

    public void onSettingsClick(MenuItem mi) {
        startActivity(new Intent(this, FragmentPreferences.class));
    }

    public void onExitClick(MenuItem mi) {
        finish();
    }

    public void onRateClick(MenuItem menuItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the app's store page through the market URI held in Generic.
        intent.setData(Uri.parse(APP_MARKET_LINK));
        startActivity(intent);
    }

    public void onShareClick(MenuItem menuItem) {
        String shareString = getString(R.string.app_name);
        // The share subject is the app name and the body is fixed text plus the browser link, both
        // handed to ShareUtils.
        String shareBody = "Get the largest inspirational quote app on android(180 000+ quotes): " + APP_BROWSER_LINK;

        ShareUtils.shareText(this, shareString, shareBody);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards every permission result, including request 101 from onCreate, to
        // PermissionUtils.
        PermissionUtils.handlePermissionResponse(this, requestCode, permissions, grantResults);
    }
}
