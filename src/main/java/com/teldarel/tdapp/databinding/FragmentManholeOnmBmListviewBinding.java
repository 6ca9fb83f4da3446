/*
 * Holds the views of the fragment_manhole_onm_bm_listview layout: a LinearLayout root with an
 * ImageView ivImgManholeBMDelete and a TextView tvManholeBM. Inflation always goes through bind,
 * which finds both children under the root. It builds the instance only when both are present.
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

public final class FragmentManholeOnmBmListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgManholeBMDelete;

  @NonNull
  public final TextView tvManholeBM;

  private FragmentManholeOnmBmListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgManholeBMDelete, @NonNull TextView tvManholeBM) {
    this.rootView = rootView;
    this.ivImgManholeBMDelete = ivImgManholeBMDelete;
    this.tvManholeBM = tvManholeBM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeOnmBmListviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeOnmBmListviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added to parent afterwards,
    // which requires a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_manhole_onm_bm_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeOnmBmListviewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      // The ImageView is checked before the TextView, so when both are missing the error names
      // iv_imgManholeBMDelete.
      id = R.id.iv_imgManholeBMDelete;
      ImageView ivImgManholeBMDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgManholeBMDelete == null) {
        break missingId;
      }

      id = R.id.tv_manholeBM;
      TextView tvManholeBM = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeBM == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind accepts only a root of that type; any other view type
      // throws ClassCastException after both lookups succeed.
      return new FragmentManholeOnmBmListviewBinding((LinearLayout) rootView,
          ivImgManholeBMDelete, tvManholeBM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
