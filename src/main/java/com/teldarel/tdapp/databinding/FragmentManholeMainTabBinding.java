/*
 * Binds the fragment_manhole_main_tab layout, which holds an AppBarLayout, a TabLayout and a
 * ViewPager under a FrameLayout root, plus four TabItem fields. inflate passes the root to bind,
 * which requires the app bar, the pager and the tab layout but accepts null for each TabItem.
 * Callers must null-check the tabItem fields but can use the other fields directly. Nothing here
 * connects tabLayout to pager, so that pairing is up to the caller.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.R;

public final class FragmentManholeMainTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * Nullable unlike the other fields, so a failed lookup for any of these four leaves the field
   * null instead of making bind throw.
   */
  @Nullable
  public final TabItem tabItem1;

  @Nullable
  public final TabItem tabItem2;

  @Nullable
  public final TabItem tabItem3;

  @Nullable
  public final TabItem tabItem4;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Accepts null tab items but expects the three required views to be present, which only bind
   * ensures.
   */
  private FragmentManholeMainTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewPager pager, @Nullable TabItem tabItem1,
      @Nullable TabItem tabItem2, @Nullable TabItem tabItem3, @Nullable TabItem tabItem4,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pager = pager;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tabItem4 = tabItem4;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_manhole_main_tab, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id but the TabItems must resolve to a view in this tree, or the first one absent is
   * reported; the root must be a FrameLayout.
   */
  @NonNull
  public static FragmentManholeMainTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // TabLayout takes its TabItem children as tabs and keeps no view of them, so these lookups
      // find none and the tabItem fields stay null; the tabs are tabLayout.getTabAt(0) to (3).
      id = R.id.tabItem1;
      TabItem tabItem1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem2;
      TabItem tabItem2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem3;
      TabItem tabItem3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem4;
      TabItem tabItem4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Only reached when the three required lookups returned views.
      return new FragmentManholeMainTabBinding((FrameLayout) rootView, appBarLayout, pager, tabItem1,
          tabItem2, tabItem3, tabItem4, tabLayout);
    }
    // Only appBarLayout, pager or tabLayout can be named here, since no TabItem lookup breaks out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
