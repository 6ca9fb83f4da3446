/*
 * Wraps an inflated tab screen made of an app bar, a tab strip and a ViewPager, giving callers
 * typed references instead of repeated findViewById calls. Either inflate overload loads the
 * layout and passes its root to bind. bind looks up each view by id under that root and builds the
 * instance only when every required view is found.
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

/**
 * Binding for fragment_water_main_tab, whose root is a FrameLayout. Every field but the TabItems,
 * of which TabLayout keeps no view, is non-null once bind returns, because bind throws rather
 * than build a partial binding.
 */
public final class FragmentWaterMainTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * bind looks this up but never checks it, so a missing view leaves it null instead of making
   * bind throw; callers must test it before use.
   */
  @Nullable
  public final TabItem tabItem1;

  @Nullable
  public final TabItem tabItem2;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentWaterMainTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewPager pager, @Nullable TabItem tabItem1,
      @Nullable TabItem tabItem2, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pager = pager;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams from the root's layout_ attributes, and
    // the returned view is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which is what
    // bind must receive; attaching is then done by hand. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_water_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterMainTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so a break leaves it naming the first missing
    // view in lookup order. For example, with both pager and tabLayout absent, the message names
    // pager, not tabLayout.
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

      id = R.id.tabItem1;
      TabItem tabItem1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem2;
      TabItem tabItem2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes, so a root that is not a FrameLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new FragmentWaterMainTabBinding((FrameLayout) rootView, appBarLayout, pager, tabItem1,
          tabItem2, tabLayout);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message reads like ...:id/appBarLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
