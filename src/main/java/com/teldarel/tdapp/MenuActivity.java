/*
 * Swaps one screen at a time into a single container under a toolbar and navigation drawer. Drawer
 * picks and home-screen buttons both pass through showScreen, which maps a menu id to a fragment
 * and a title. onCreate reads the saved sign-up once, both to fill the drawer header and to decide
 * whether to request notices. Back presses go first to an open drawer, then to a listener a screen
 * has registered, then to the default handling. Two inner tasks send the notice and push requests
 * in doInBackground and write their outcome back to the sign-up preferences in onPostExecute.
 */
package com.teldarel.tdapp;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.water.WaterInfoItem;
import com.teldarel.tdapp.api.oa.apiGetNoticeList;
import com.teldarel.tdapp.api.oa.apiPushToken;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.dialog.NoticeDialog;
import com.teldarel.tdapp.utils.HttpUtils;
import com.teldarel.tdapp.utils.ObjectUtils;
import com.teldarel.tdapp.view.MenuFragment;
import com.teldarel.tdapp.view.auth.ServiceAuthViewFragment;
import com.teldarel.tdapp.view.manhole.ManholeOaTabFragment;
import com.teldarel.tdapp.view.manhole.ManholeReportListFragment;
import com.teldarel.tdapp.view.manhole.ManholeTabFragment;
import com.teldarel.tdapp.view.smoke.SmokeOaTabFragment;
import com.teldarel.tdapp.view.smoke.SmokeReportViewFragment;
import com.teldarel.tdapp.view.smoke.SmokeTabFragment;
import com.teldarel.tdapp.view.water.WaterOaTabFragment;
import com.teldarel.tdapp.view.water.WaterReportListFragment;
import com.teldarel.tdapp.view.water.WaterTabFragment;

/**
 * The drawer shell: each drawer item puts its screen into content_fragment_layout, the home
 * screen comes first, and the header shows the saved sign-up.
 */
public class MenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Implemented by a screen that wants the back key while it is shown. Once registered, onBack
     * runs instead of the default handling, so the screen itself must decide whether to leave.
     */
    public interface OnBackPressedListener {
        void onBack();
    }

    /**
     * Holds at most one listener, and a second registration replaces the first. Null means back
     * presses fall through to the default handling.
     */
    private OnBackPressedListener mBackListener;
    private DrawerLayout drawer;
    /**
     * Assigned only in onCreate. The tasks below save fresh copies to preferences but never update
     * this field, so it keeps the launch-time values.
     */
    private ServiceAuthInfoItem mItem;
    /**
     * Set in doInBackground and read in onPostExecute, so both callbacks of one task use the same
     * request object.
     */
    private apiGetNoticeList mNoticeList;
    private apiPushToken mPushToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation button to the drawer. syncState then sets the icon to the
        // drawer's current open or closed state, which matters after the activity is recreated.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mItem = ObjectUtils.getServiceAuthPref(this);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.head_company)).setText(mItem.getCompanyName());
        ((TextView) header.findViewById(R.id.head_emp)).setText(mItem.getUserName());
        try {
            ((TextView) header.findViewById(R.id.app_version)).setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the stack trace is printed and the version view
            // keeps its layout text.
            e.printStackTrace();
        }

        // A back listener set by a screen is dropped when that screen leaves.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Registered with false as the second argument, so it fires only for fragments of this
            // manager itself, not for their child fragments.
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The check is by identity, so a listener is cleared only when it is itself the
                // detached fragment. A listener of any other kind stays until it is replaced.
                if (f == mBackListener) mBackListener = null;
            }
        }, false);

        // On recreation the fragment manager restores the screen that was shown, and a replace
        // here would discard it. So the home screen goes in only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(new MenuFragment(), getString(R.string.app_name));
        }

        // The general notices are shown once a launch; IntroActivity clears the flag.
        if (!mItem.getIsNoticeInvoke()) {
            // The single argument goes unchanged to apiGetNoticeList as its params.
            new OnNoticeListTask().execute("07001");
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mBackListener = listener;
    }

    private void showFragment(Fragment fragment, String title) {
        // replace removes whatever screen is in the container. The transaction is not added to the
        // back stack, so the fragment manager never brings the previous screen back on back.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_fragment_layout, fragment);
        fragmentTransaction.commit();
        setTitle(title);
    }

    /**
     * Opens the screen of a drawer item; the home screen's buttons come here too.
     */
    public boolean showScreen(int itemId) {
        // Each branch picks a screen and its title resource. For example, R.id.smoke_work yields a
        // new SmokeTabFragment titled frag_smoke_title.
        Fragment fragment;
        int title;
        if (itemId == R.id.manhole_oa) {
            fragment = new ManholeOaTabFragment();
            title = R.string.frag_manhole_oa_title;
        } else if (itemId == R.id.manhole_work) {
            fragment = new ManholeTabFragment();
            title = R.string.frag_manhole_title;
        } else if (itemId == R.id.manhole_work_list) {
            fragment = new ManholeReportListFragment();
            title = R.string.frag_manhole_list_title;
        } else if (itemId == R.id.smoke_oa) {
            fragment = new SmokeOaTabFragment();
            title = R.string.frag_smoke_oa_title;
        } else if (itemId == R.id.smoke_work) {
            fragment = new SmokeTabFragment();
            title = R.string.frag_smoke_title;
        } else if (itemId == R.id.smoke_work_list) {
            fragment = new SmokeReportViewFragment();
            title = R.string.frag_smoke_list_title;
        } else if (itemId == R.id.water_oa) {
            fragment = new WaterOaTabFragment();
            title = R.string.frag_water_oa_title;
        } else if (itemId == R.id.water_work) {
            // A new record begins here; the water list opens a stored one with its own id.
            WaterInfoItem water = ObjectUtils.getWaterPref(this);
            // The cleared record is saved before the screen is built, so any read of the water
            // preferences after this point sees it empty.
            water.clearItems();
            ObjectUtils.setWaterPref(this, water);
            fragment = new WaterTabFragment();
            title = R.string.frag_water_title;
        } else if (itemId == R.id.water_work_list) {
            fragment = new WaterReportListFragment();
            title = R.string.frag_water_list_title;
        } else if (itemId == R.id.service_auth) {
            fragment = new ServiceAuthViewFragment();
            title = R.string.frag_service_auth_title;
        } else {
            // An id with no screen changes nothing: the current screen and title stay, and
            // NavigationView does not mark the item selected.
            return false;
        }
        showFragment(fragment, getString(title));
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes even when the id maps to no screen.
        drawer.closeDrawer(GravityCompat.START);
        return showScreen(item.getItemId());
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer takes the press before any screen listener sees it, and a
        // registered listener in turn fully replaces the default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mBackListener != null) {
            mBackListener.onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit) {
            // Exit asks first; finish runs only when the positive button is pressed.
            new AlertDialog.Builder(this).setMessage(R.string.alert_exit)
                    .setPositiveButton(R.string.exit, (dialog, which) -> finish())
                    .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                    .create().show();
            return true;
        } else if (item.getItemId() == R.id.action_push) {
            // Push on when it is off ("R" registers the token), off when it is on ("D").
            final ServiceAuthInfoItem authItem = ObjectUtils.getServiceAuthPref(this);
            // Preferences are read again instead of using mItem, because OnPushTokenTask saves the
            // new flag there; a second toggle in one session then sees the first one's result. For
            // example, a flag of true shows alert_push_str3 and sends "D".
            final boolean enabled = authItem.getIsEnablePushToken();
            // Parameters go as phone, token and action, and OnPushTokenTask reads the action at
            // index 2.
            new AlertDialog.Builder(this).setTitle(R.string.push)
                    .setMessage(enabled ? R.string.alert_push_str3 : R.string.alert_push_str5)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> new OnPushTokenTask()
                            .execute(authItem.getUserHP(), authItem.getPushToken(), enabled ? "D" : "R"))
                    .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                    .create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the notices only when the request succeeds, the reply parses and it holds at least one
     * entry.
     */
    public class OnNoticeListTask extends HttpUtils.ThreadTask<String, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mNoticeList = new apiGetNoticeList(MenuActivity.this, params);
            return mNoticeList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Short-circuit order: the reply is parsed only if the request succeeded, and the list
            // is read only if parsing did. An empty list shows nothing and leaves the flag false,
            // so the next onCreate asks again.
            if (result && mNoticeList.parserJSON() && !mNoticeList.getListItem().isEmpty()) {
                new NoticeDialog(MenuActivity.this, mNoticeList.getListItem()).show();
                // Preferences are read again instead of using mItem, so fields saved since
                // onCreate, such as the push flag, are not overwritten with older values.
                ServiceAuthInfoItem authItem = ObjectUtils.getServiceAuthPref(MenuActivity.this);
                authItem.setIsNoticeInvoke(true);
                ObjectUtils.setServiceAuthPref(MenuActivity.this, authItem);
            }
        }
    }

    public class OnPushTokenTask extends HttpUtils.ThreadTask<String, Boolean> {

        /**
         * Copied from params[2] in doInBackground, so onPostExecute knows which way the toggle
         * went.
         */
        private String actionGu;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            actionGu = params[2];
            mPushToken = new apiPushToken(MenuActivity.this, params);
            return mPushToken.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed request changes nothing here: the push flag stays as it was and no dialog
            // opens.
            if (result) {
                mPushToken.parserJSON();
                if (mPushToken.getResultCode().equals("OK")) {
                    ServiceAuthInfoItem authItem = ObjectUtils.getServiceAuthPref(MenuActivity.this);
                    // The flag becomes true only for "R". For "D" it becomes false and the message
                    // is alert_push_str4.
                    authItem.setIsEnablePushToken(actionGu.equals("R"));
                    ObjectUtils.setServiceAuthPref(MenuActivity.this, authItem);
                    new AlertCustomDialog(MenuActivity.this, getString(actionGu.equals("R")
                            ? R.string.alert_push_str6 : R.string.alert_push_str4), 0).show();
                } else {
                    // A non-OK code leaves the saved flag unchanged and shows the server's reason.
                    new AlertCustomDialog(MenuActivity.this, mPushToken.getResultReason(), 0).show();
                }
            }
        }
    }
}
