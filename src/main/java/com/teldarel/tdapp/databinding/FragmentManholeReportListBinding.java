/*
 * Holds the views of the fragment_manhole_report_list layout, a FrameLayout root that must contain
 * four buttons, a ListView and two spinners. Both inflate overloads inflate the layout detached
 * and pass its root to bind. They attach it to parent afterwards only when asked. bind resolves
 * the seven children one by one in the order of the constructor's parameters and throws on the
 * first that is absent, so a returned instance always has every field set.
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

public final class FragmentManholeReportListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnManholeCSV;

  @NonNull
  public final Button btnManholePDF;

  @NonNull
  public final Button btnManholeReportRefresh;

  @NonNull
  public final Button btnManholeReportTrash;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Spinner spinnerManholeBM;

  @NonNull
  public final Spinner spinnerManholeRegion;

  private FragmentManholeReportListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnManholeCSV, @NonNull Button btnManholePDF,
      @NonNull Button btnManholeReportRefresh, @NonNull Button btnManholeReportTrash,
      @NonNull ListView listView, @NonNull Spinner spinnerManholeBM,
      @NonNull Spinner spinnerManholeRegion) {
    this.rootView = rootView;
    this.btnManholeCSV = btnManholeCSV;
    this.btnManholePDF = btnManholePDF;
    this.btnManholeReportRefresh = btnManholeReportRefresh;
    this.btnManholeReportTrash = btnManholeReportTrash;
    this.listView = listView;
    this.spinnerManholeBM = spinnerManholeBM;
    this.spinnerManholeRegion = spinnerManholeRegion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied only for layout params, and attaching is done separately. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_manhole_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeReportListBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      // Lookups run in a fixed order: buttons first, then the ListView, then the spinners. The
      // first null decides which name the error reports.
      id = R.id.btnManholeCSV;
      Button btnManholeCSV = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeCSV == null) {
        break missingId;
      }

      id = R.id.btnManholePDF;
      Button btnManholePDF = ViewBindings.findChildViewById(rootView, id);
      if (btnManholePDF == null) {
        break missingId;
      }

      id = R.id.btnManholeReportRefresh;
      Button btnManholeReportRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeReportRefresh == null) {
        break missingId;
      }

      id = R.id.btnManholeReportTrash;
      Button btnManholeReportTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeReportTrash == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.spinnerManholeBM;
      Spinner spinnerManholeBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeBM == null) {
        break missingId;
      }

      // This is the last lookup: a missing spinnerManholeRegion is reported only when the six
      // views before it were all found.
      id = R.id.spinnerManholeRegion;
      Spinner spinnerManholeRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeRegion == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A view of any other type passed to bind throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentManholeReportListBinding((FrameLayout) rootView, btnManholeCSV,
          btnManholePDF, btnManholeReportRefresh, btnManholeReportTrash, listView,
          spinnerManholeBM, spinnerManholeRegion);
    }
    // For example, if btnManholePDF and listView are both absent, the break fires at the PDF
    // button, so only R.id.btnManholePDF appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
