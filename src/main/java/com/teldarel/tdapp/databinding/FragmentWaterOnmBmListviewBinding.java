/*
 * Binds one list row layout, a LinearLayout holding a label and a delete icon. inflate creates a
 * fresh row from fragment_water_onm_bm_listview. bind can wrap any view that already contains both
 * ids.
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

public final class FragmentWaterOnmBmListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgWaterBMDelete;

  @NonNull
  public final TextView tvWaterBM;

  private FragmentWaterOnmBmListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgWaterBMDelete, @NonNull TextView tvWaterBM) {
    this.rootView = rootView;
    this.ivImgWaterBMDelete = ivImgWaterBMDelete;
    this.tvWaterBM = tvWaterBM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmBmListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmBmListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the inflater still builds the root's LayoutParams
    // for that parent but leaves adding the row to the caller.
    View root = inflater.inflate(R.layout.fragment_water_onm_bm_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmBmListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_imgWaterBMDelete;
      ImageView ivImgWaterBMDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgWaterBMDelete == null) {
        break missingId;
      }

      id = R.id.tv_waterBM;
      TextView tvWaterBM = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterBM == null) {
        break missingId;
      }

      // Reached only if both lookups succeed; a root that is not a LinearLayout fails at this cast
      // with ClassCastException.
      return new FragmentWaterOnmBmListviewBinding((LinearLayout) rootView, ivImgWaterBMDelete,
          tvWaterBM);
    }
    // The message carries the full resource name of whichever id was checked last,
    // iv_imgWaterBMDelete if the icon was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
