/*
 * Binds the report list screen: a FrameLayout root with CSV, PDF, refresh and trash buttons, a
 * list view and two spinners, all held as final fields. inflate builds the tree from the layout
 * resource and hands it to bind. bind looks up the seven children in field order and returns a
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * first absent ID. The fields are fixed for the binding's life, so a re-inflated layout needs a
 * new binding.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentSmokeReportListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCSV;

  @NonNull
  public final Button btnPDF;

  @NonNull
  public final Button btnReportRefresh;

  @NonNull
  public final Button btnReportTrash;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Spinner spinnerBM;

  @NonNull
  public final Spinner spinnerRegion;

  /**
   * Private, so a binding can only come from bind, which has already checked all seven views.
   */
  private FragmentSmokeReportListBinding(@NonNull FrameLayout rootView, @NonNull Button btnCSV,
      @NonNull Button btnPDF, @NonNull Button btnReportRefresh, @NonNull Button btnReportTrash,
      @NonNull ListView listView, @NonNull Spinner spinnerBM, @NonNull Spinner spinnerRegion) {
    this.rootView = rootView;
    this.btnCSV = btnCSV;
    this.btnPDF = btnPDF;
    this.btnReportRefresh = btnReportRefresh;
    this.btnReportTrash = btnReportTrash;
    this.listView = listView;
    this.spinnerBM = spinnerBM;
    this.spinnerRegion = spinnerRegion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, which keeps the returned view the layout's root for
    // bind.
    View root = inflater.inflate(R.layout.fragment_smoke_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeReportListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order: if btnPDF and spinnerRegion are both absent, the error names
      // btnPDF because it is reached first.
      id = R.id.btnCSV;
      Button btnCSV = ViewBindings.findChildViewById(rootView, id);
      if (btnCSV == null) {
        break missingId;
      }

      id = R.id.btnPDF;
      Button btnPDF = ViewBindings.findChildViewById(rootView, id);
      if (btnPDF == null) {
        break missingId;
      }

      id = R.id.btnReportRefresh;
      Button btnReportRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnReportRefresh == null) {
        break missingId;
      }

      id = R.id.btnReportTrash;
      Button btnReportTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnReportTrash == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.spinnerBM;
      Spinner spinnerBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBM == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSmokeReportListBinding((FrameLayout) rootView, btnCSV, btnPDF,
          btnReportRefresh, btnReportTrash, listView, spinnerBM, spinnerRegion);
    }
    // Reached only through a break, with id holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
