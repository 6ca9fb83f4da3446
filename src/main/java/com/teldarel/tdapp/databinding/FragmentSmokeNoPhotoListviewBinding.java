/*
 * Binds the fragment_smoke_no_photo_listview layout, a LinearLayout with a delete image and seven
 * text views. inflate produces the tree, and bind looks up each of the eight children below the
 * root in field order, throwing on the first absent one. As a result, a returned binding has no
 * null field.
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

public final class FragmentSmokeNoPhotoListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtFileName3;

  @NonNull
  public final TextView txtFileName4;

  @NonNull
  public final TextView txtSmokeAddr;

  @NonNull
  public final TextView txtSmokeDesc;

  @NonNull
  public final TextView txtSmokeGu;

  @NonNull
  public final TextView txtSmokeNo;

  /**
   * Called only from bind once every lookup has returned a view; it assigns without checks.
   */
  private FragmentSmokeNoPhotoListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDelete, @NonNull TextView txtFileName, @NonNull TextView txtFileName3,
      @NonNull TextView txtFileName4, @NonNull TextView txtSmokeAddr,
      @NonNull TextView txtSmokeDesc, @NonNull TextView txtSmokeGu, @NonNull TextView txtSmokeNo) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.txtFileName = txtFileName;
    this.txtFileName3 = txtFileName3;
    this.txtFileName4 = txtFileName4;
    this.txtSmokeAddr = txtSmokeAddr;
    this.txtSmokeDesc = txtSmokeDesc;
    this.txtSmokeGu = txtSmokeGu;
    this.txtSmokeNo = txtSmokeNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeNoPhotoListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeNoPhotoListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root, and a given parent only
    // shapes the root's layout params. addView attaches it when asked; attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smoke_no_photo_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeNoPhotoListviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Any null result breaks to the throw after this block, so the return is reached only when all
    // eight views exist.
    missingId: {
      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        // imgDelete is looked up first, so a root with none of these views, or a root that is not
        // a ViewGroup, fails naming imgDelete.
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtFileName3;
      TextView txtFileName3 = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName3 == null) {
        break missingId;
      }

      id = R.id.txtFileName4;
      TextView txtFileName4 = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName4 == null) {
        break missingId;
      }

      id = R.id.txtSmokeAddr;
      TextView txtSmokeAddr = ViewBindings.findChildViewById(rootView, id);
      if (txtSmokeAddr == null) {
        break missingId;
      }

      id = R.id.txtSmokeDesc;
      TextView txtSmokeDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSmokeDesc == null) {
        break missingId;
      }

      id = R.id.txtSmokeGu;
      TextView txtSmokeGu = ViewBindings.findChildViewById(rootView, id);
      if (txtSmokeGu == null) {
        break missingId;
      }

      id = R.id.txtSmokeNo;
      TextView txtSmokeNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSmokeNo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentSmokeNoPhotoListviewBinding((LinearLayout) rootView, imgDelete, txtFileName,
          txtFileName3, txtFileName4, txtSmokeAddr, txtSmokeDesc, txtSmokeGu, txtSmokeNo);
    }
    // When txtSmokeNo, the last lookup, is the only view missing, the message ends with
    // package:id/txtSmokeNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
