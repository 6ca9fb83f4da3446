/*
 * Binds a tabbed screen of app bar, TabLayout and ViewPager with one declared tab item. inflate
 * loads fragment_water_onm_tab and hands its root to bind. bind requires the app bar, pager and
 * tab strip but accepts a null tabItem; a missing required view ends in a NullPointerException
 * naming its id.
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

public final class FragmentWaterOnmTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * Nullable and unchecked in bind, so any code that reads it must handle null.
   */
  @Nullable
  public final TabItem tabItem;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentWaterOnmTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewPager pager, @Nullable TabItem tabItem,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pager = pager;
    this.tabItem = tabItem;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout itself; when attaching, the same view is added
    // to parent afterward.
    View root = inflater.inflate(R.layout.fragment_water_onm_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // pager is checked before tabLayout, so when both are absent the exception names pager.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // TabLayout takes its TabItem children as tabs and keeps no view of them, so this lookup
      // finds none and tabItem stays null; the tab itself is tabLayout.getTabAt(0).
      id = R.id.tabItem;
      TabItem tabItem = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // tabItem passes through unchecked; only appBarLayout, pager and tabLayout must be found for
      // the constructor to run.
      return new FragmentWaterOnmTabBinding((FrameLayout) rootView, appBarLayout, pager, tabItem,
          tabLayout);
    }
    // id is the id of the failed lookup; the value assigned for tabItem is overwritten by
    // tabLayout's before any break can use it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
