/*
 * Binds a single list row, a LinearLayout with a text label and a delete image. inflate produces a
 * new row from fragment_water_onm_branch_listview and bind wraps it, returning a binding only if
 * both views are present.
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

public final class FragmentWaterOnmBranchListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind throws rather than return a binding where this is null, so callers can use it without a
   * null check.
   */
  @NonNull
  public final ImageView ivImgWaterBranchDelete;

  @NonNull
  public final TextView tvWaterBranch;

  private FragmentWaterOnmBranchListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgWaterBranchDelete, @NonNull TextView tvWaterBranch) {
    this.rootView = rootView;
    this.ivImgWaterBranchDelete = ivImgWaterBranchDelete;
    this.tvWaterBranch = tvWaterBranch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmBranchListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmBranchListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, if asked, added afterward, so the view passed to bind
    // is always this row and never parent.
    View root = inflater.inflate(R.layout.fragment_water_onm_branch_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmBranchListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked first, so a row lacking both views is reported as missing iv_imgWaterBranchDelete.
      id = R.id.iv_imgWaterBranchDelete;
      ImageView ivImgWaterBranchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgWaterBranchDelete == null) {
        break missingId;
      }

      id = R.id.tv_waterBranch;
      TextView tvWaterBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterBranch == null) {
        break missingId;
      }

      return new FragmentWaterOnmBranchListviewBinding((LinearLayout) rootView,
          ivImgWaterBranchDelete, tvWaterBranch);
    }
    // Converts the int id into its readable resource name for the exception text; getResourceName
    // itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
