/*
 * Binds the fragment_smoke_onm_bm_listview layout, a LinearLayout holding a delete image and one
 * text view. bind looks up both beneath the root, delete image first, and throws naming the first
 * that is absent, so a returned binding never holds null.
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

public final class FragmentSmokeOnmBmListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgBMDelete;

  @NonNull
  public final TextView tvBM;

  private FragmentSmokeOnmBmListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgBMDelete, @NonNull TextView tvBM) {
    this.rootView = rootView;
    this.ivImgBMDelete = ivImgBMDelete;
    this.tvBM = tvBM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeOnmBmListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeOnmBmListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root, and a non-null parent only
    // lends layout params. addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_smoke_onm_bm_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeOnmBmListviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // The resource id is iv_imgBMDelete, and the error message uses this resource name, for
      // example package:id/iv_imgBMDelete, not the field name ivImgBMDelete.
      id = R.id.iv_imgBMDelete;
      ImageView ivImgBMDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBMDelete == null) {
        break missingId;
      }

      id = R.id.tv_BM;
      TextView tvBM = ViewBindings.findChildViewById(rootView, id);
      if (tvBM == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new FragmentSmokeOnmBmListviewBinding((LinearLayout) rootView, ivImgBMDelete, tvBM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
