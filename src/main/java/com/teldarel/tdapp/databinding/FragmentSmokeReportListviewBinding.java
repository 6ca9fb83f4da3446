/*
 * Binds a list row layout: a LinearLayout root with a delete image and six text views, each stored
 * in a final field. The inflate overloads build the row from the layout resource, optionally add
 * it to a parent, and pass it to bind. bind finds each child by ID in field order and throws on
 * the first one that is absent. bind can also be applied to an existing row view, so one binding
 * holds a row's views without repeated lookups.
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

public final class FragmentSmokeReportListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgDelete;

  @NonNull
  public final TextView tvCheckLength;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvManholeNo;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvRestFrom;

  @NonNull
  public final TextView tvRestTime;

  /**
   * Only bind reaches this, and only once all seven children have been found.
   */
  private FragmentSmokeReportListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgDelete, @NonNull TextView tvCheckLength, @NonNull TextView tvIdNo,
      @NonNull TextView tvManholeNo, @NonNull TextView tvRegionName, @NonNull TextView tvRestFrom,
      @NonNull TextView tvRestTime) {
    this.rootView = rootView;
    this.ivImgDelete = ivImgDelete;
    this.tvCheckLength = tvCheckLength;
    this.tvIdNo = tvIdNo;
    this.tvManholeNo = tvManholeNo;
    this.tvRegionName = tvRegionName;
    this.tvRestFrom = tvRestFrom;
    this.tvRestTime = tvRestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeReportListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the row is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeReportListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row itself; adding it to the parent, when
    // asked, happens separately below.
    View root = inflater.inflate(R.layout.fragment_smoke_report_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeReportListviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Example: a row missing only tv_restTime passes the first six checks and fails on the last,
      // so the error names tv_restTime.
      id = R.id.iv_imgDelete;
      ImageView ivImgDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivImgDelete == null) {
        break missingId;
      }

      id = R.id.tv_CheckLength;
      TextView tvCheckLength = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLength == null) {
        break missingId;
      }

      id = R.id.tv_IdNo;
      TextView tvIdNo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_ManholeNo;
      TextView tvManholeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvManholeNo == null) {
        break missingId;
      }

      id = R.id.tv_RegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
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

      // Requires the row's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSmokeReportListviewBinding((LinearLayout) rootView, ivImgDelete,
          tvCheckLength, tvIdNo, tvManholeNo, tvRegionName, tvRestFrom, tvRestTime);
    }
    // The message carries the resource name of the failing ID, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
