/*
 * Binds one row layout: a LinearLayout holding a text label and a delete image. inflate builds the
 * row from fragment_water_onm_region_listview and bind wraps it, requiring both views and throwing
 * otherwise.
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

public final class FragmentWaterOnmRegionListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bind returns, because a lookup that finds nothing breaks to the exception.
   */
  @NonNull
  public final ImageView ivImgWaterRegionDelete;

  @NonNull
  public final TextView tvWaterRegion;

  private FragmentWaterOnmRegionListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgWaterRegionDelete, @NonNull TextView tvWaterRegion) {
    this.rootView = rootView;
    this.ivImgWaterRegionDelete = ivImgWaterRegionDelete;
    this.tvWaterRegion = tvWaterRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmRegionListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmRegionListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is set, so bind always gets the
    // row's own root.
    View root = inflater.inflate(R.layout.fragment_water_onm_region_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmRegionListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_imgWaterRegionDelete;
      ImageView ivImgWaterRegionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgWaterRegionDelete == null) {
        break missingId;
      }

      // Looked up second, so it is named in the failure only when the delete image was found.
      id = R.id.tv_waterRegion;
      TextView tvWaterRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterRegion == null) {
        break missingId;
      }

      return new FragmentWaterOnmRegionListviewBinding((LinearLayout) rootView, ivImgWaterRegionDelete,
          tvWaterRegion);
    }
    // id holds tv_waterRegion or iv_imgWaterRegionDelete here, whichever lookup failed, and its
    // full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
