/*
 * Wraps the fragment_manhole_report_listview layout, a LinearLayout root holding one ImageView and
 * six TextViews: tvManholeDepth, tvManholeMapNo, tvManholeNo, tvManholeRegionName, tvRestFrom and
 * tvRestTime. The inflate overloads build the tree and hand its root to bind. bind finds the seven
 * children beneath it in a fixed order and builds the holder only when none is missing. The
 * instance keeps references to these views and the root, nothing else.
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

public final class FragmentManholeReportListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgManholeDelete;

  @NonNull
  public final TextView tvManholeDepth;

  @NonNull
  public final TextView tvManholeMapNo;

  @NonNull
  public final TextView tvManholeNo;

  @NonNull
  public final TextView tvManholeRegionName;

  @NonNull
  public final TextView tvRestFrom;

  @NonNull
  public final TextView tvRestTime;

  private FragmentManholeReportListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgManholeDelete, @NonNull TextView tvManholeDepth,
      @NonNull TextView tvManholeMapNo, @NonNull TextView tvManholeNo,
      @NonNull TextView tvManholeRegionName, @NonNull TextView tvRestFrom,
      @NonNull TextView tvRestTime) {
    this.rootView = rootView;
    this.ivImgManholeDelete = ivImgManholeDelete;
    this.tvManholeDepth = tvManholeDepth;
    this.tvManholeMapNo = tvManholeMapNo;
    this.tvManholeNo = tvManholeNo;
    this.tvManholeRegionName = tvManholeRegionName;
    this.tvRestFrom = tvRestFrom;
    this.tvRestTime = tvRestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeReportListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeReportListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manhole_report_listview, parent, false);
    // The root is attached here instead of by the inflater, which keeps bind working on the layout
    // root. parent must be non-null when this runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeReportListviewBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      // The ImageView is checked first, so it is named in the error whenever it is missing,
      // whatever else is absent too.
      id = R.id.iv_imgManholeDelete;
      ImageView ivImgManholeDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgManholeDelete == null) {
        break missingId;
      }

      // The six TextView lookups follow. Their ids mix the tv_Manhole and tv_rest prefixes, and a
      // layout lacking any one of them makes that lookup return null.
      id = R.id.tv_ManholeDepth;
      TextView tvManholeDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeDepth == null) {
        break missingId;
      }

      id = R.id.tv_ManholeMapNo;
      TextView tvManholeMapNo = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeMapNo == null) {
        break missingId;
      }

      id = R.id.tv_ManholeNo;
      TextView tvManholeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeNo == null) {
        break missingId;
      }

      id = R.id.tv_ManholeRegionName;
      TextView tvManholeRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeRegionName == null) {
        break missingId;
      }

      id = R.id.tv_restFrom;
      TextView tvRestFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvRestFrom == null) {
        break missingId;
      }

      id = R.id.tv_restTime;
      TextView tvRestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTime == null) {
        break missingId;
      }

      // Every lookup returned non-null by this point; the cast demands a LinearLayout root.
      return new FragmentManholeReportListviewBinding((LinearLayout) rootView, ivImgManholeDelete,
          tvManholeDepth, tvManholeMapNo, tvManholeNo, tvManholeRegionName, tvRestFrom,
          tvRestTime);
    }
    // For example, if only tv_restTime is missing, six lookups pass, id holds R.id.tv_restTime,
    // and the exception reads Missing required view with ID: followed by its
    // package:id/tv_restTime name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
