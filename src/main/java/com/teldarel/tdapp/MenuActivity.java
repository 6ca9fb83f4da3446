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
import com.teldarel.tdapp.utils.ObjectUtils;
import com.teldarel.tdapp.view.MenuFragment;

/**
 * The drawer shell: each drawer item puts its screen into content_fragment_layout, the home
 * screen comes first, and the header shows the saved sign-up.
 */
public class MenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public interface OnBackPressedListener {
        void onBack();
    }

    private OnBackPressedListener mBackListener;
    private DrawerLayout drawer;
    private ServiceAuthInfoItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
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
            e.printStackTrace();
        }

        // A back listener set by a screen is dropped when that screen leaves.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == mBackListener) mBackListener = null;
            }
        }, false);

        if (savedInstanceState == null) {
            showFragment(new MenuFragment(), getString(R.string.app_name));
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mBackListener = listener;
    }

    private void showFragment(Fragment fragment, String title) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_fragment_layout, fragment);
        fragmentTransaction.commit();
        setTitle(title);
    }

    /**
     * Opens the screen of a drawer item; the home screen's buttons come here too.
     */
    public boolean showScreen(int itemId) {
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        return showScreen(item.getItemId());
    }

    @Override
    public void onBackPressed() {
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
            new AlertDialog.Builder(this).setMessage(R.string.alert_exit)
                    .setPositiveButton(R.string.exit, (dialog, which) -> finish())
                    .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                    .create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
