/*
 * Wraps the fragment_manhole_onm_region_listview layout, a LinearLayout root carrying an ImageView
 * ivImgManholeRegionDelete and a TextView tvManholeRegion. bind finds both under the root and
 * creates the holder only if both exist. Both inflate overloads inflate the layout and then call
 * bind, so every path returns a fully populated instance or throws.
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

public final class FragmentManholeOnmRegionListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgManholeRegionDelete;

  @NonNull
  public final TextView tvManholeRegion;

  private FragmentManholeOnmRegionListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgManholeRegionDelete, @NonNull TextView tvManholeRegion) {
    this.rootView = rootView;
    this.ivImgManholeRegionDelete = ivImgManholeRegionDelete;
    this.tvManholeRegion = tvManholeRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeOnmRegionListviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeOnmRegionListviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manhole_onm_region_listview, parent, false);
    // Without a parent this addView would throw, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeOnmRegionListviewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      id = R.id.iv_imgManholeRegionDelete;
      ImageView ivImgManholeRegionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgManholeRegionDelete == null) {
        break missingId;
      }

      id = R.id.tv_manholeRegion;
      TextView tvManholeRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeRegion == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentManholeOnmRegionListviewBinding((LinearLayout) rootView,
          ivImgManholeRegionDelete, tvManholeRegion);
    }
    // For example, with the image present but tv_manholeRegion absent, id holds
    // R.id.tv_manholeRegion and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
