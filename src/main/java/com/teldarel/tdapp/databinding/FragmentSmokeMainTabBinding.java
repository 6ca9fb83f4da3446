/*
 * Binds the views of the fragment_smoke_main_tab layout. inflate builds the view tree and hands
 * its root to bind. bind looks up the app bar, pager and tab layout beneath that root and keeps
 * them in final fields. bind throws as soon as one of those three is missing, so any instance it
 * returns holds non-null appBarLayout, pager and tabLayout, and only the three tab items may be
 * null.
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

public final class FragmentSmokeMainTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager pager;

  @Nullable
  public final TabItem tabItem1;

  @Nullable
  public final TabItem tabItem2;

  @Nullable
  public final TabItem tabItem3;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only bind calls this, after every required view has been found, so only the TabItems are
   * null.
   */
  private FragmentSmokeMainTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewPager pager, @Nullable TabItem tabItem1,
      @Nullable TabItem tabItem2, @Nullable TabItem tabItem3, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pager = pager;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, so bind receives the
    // FrameLayout. Attaching is left to addView, which needs a non-null parent when attachToParent
    // is true or it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smoke_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeMainTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Breaking out of this labeled block is the only path to the throw; a complete pass returns
    // the binding from inside it.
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
      // TabLayout takes its TabItem children as tabs and keeps no view of them, so these lookups
      // find none and the tabItem fields stay null; the tabs are tabLayout.getTabAt(0) to (2).
      TabItem tabItem1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem2;
      TabItem tabItem2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabItem3;
      TabItem tabItem3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        // The tab item lookups reassign id, but tabLayout's own assignment comes after them, so a
        // missing tabLayout is reported by its own id rather than a tab item's.
        break missingId;
      }

      return new FragmentSmokeMainTabBinding((FrameLayout) rootView, appBarLayout, pager, tabItem1,
          tabItem2, tabItem3, tabLayout);
    }
    // getResourceName turns the id into a full name, for example package:id/pager when the pager
    // is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
