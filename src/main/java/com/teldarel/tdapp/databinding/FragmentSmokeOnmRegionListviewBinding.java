/*
 * Gives typed access to one row layout's delete image and region text view under a LinearLayout
 * root. Each inflate overload builds the tree from the layout resource and hands it to bind, which
 * looks up every required child by ID and either returns a binding or throws. bind also accepts a
 * row inflated elsewhere.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeOnmRegionListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgRegionDelete;

  @NonNull
  public final TextView tvRegion;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private FragmentSmokeOnmRegionListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgRegionDelete, @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.ivImgRegionDelete = ivImgRegionDelete;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeOnmRegionListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeOnmRegionListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, since LayoutInflater would otherwise return the parent,
    // and bind needs the row's own root.
    View root = inflater.inflate(R.layout.fragment_smoke_onm_region_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeOnmRegionListviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.iv_imgRegionDelete;
      ImageView ivImgRegionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgRegionDelete == null) {
        break missingId;
      }

      id = R.id.tv_Region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSmokeOnmRegionListviewBinding((LinearLayout) rootView, ivImgRegionDelete,
          tvRegion);
    }
    // Example: with both children absent, iv_imgRegionDelete is checked first, so it is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
