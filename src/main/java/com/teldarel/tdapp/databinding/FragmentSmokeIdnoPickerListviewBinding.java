/*
 * Gives typed access to a LinearLayout-rooted layout holding two TextViews, built from
 * R.layout.fragment_smoke_idno_picker_listview or from a view already inflated. bind resolves both
 * text views and fails on the first one it cannot find. When several rows are built, each call
 * creates an independent holder for its own view tree, so holders never share views.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeIdnoPickerListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIdName;

  @NonNull
  public final TextView tvIdNo;

  /**
   * Both parameters are TextViews, so their order is the only thing that keeps tvIdName and tvIdNo
   * from being swapped.
   */
  private FragmentSmokeIdnoPickerListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIdName, @NonNull TextView tvIdNo) {
    this.rootView = rootView;
    this.tvIdName = tvIdName;
    this.tvIdNo = tvIdNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeIdnoPickerListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row root gets no container layout params, which is why callers holding
    // a parent should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeIdnoPickerListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the row root; attaching, if asked for, is done by
    // hand just after.
    View root = inflater.inflate(R.layout.fragment_smoke_idno_picker_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeIdnoPickerListviewBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Field names drop the underscore from their ids: R.id.tv_idName fills tvIdName and
    // R.id.tv_idNo fills tvIdNo.
    missingId: {
      id = R.id.tv_idName;
      TextView tvIdName = ViewBindings.findChildViewById(rootView, id);
      if (tvIdName == null) {
        break missingId;
      }

      id = R.id.tv_idNo;
      TextView tvIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNo == null) {
        break missingId;
      }

      // Reached only with both text views found; the cast requires the row's root to be a
      // LinearLayout.
      return new FragmentSmokeIdnoPickerListviewBinding((LinearLayout) rootView, tvIdName, tvIdNo);
    }
    // If tv_idName is absent, id still equals R.id.tv_idName, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
