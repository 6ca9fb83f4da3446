/*
 * Binds the fragment_manhole_onm_region_list layout, a FrameLayout root that must hold two
 * buttons, an EditText, a ListView and a Spinner. The inflate overloads build the view tree and
 * pass its root to bind. bind looks up the five children in the order of its fields and stops at
 * the first absent one to report it. Otherwise it creates an instance whose public fields are all
 * set. The binding keeps no other state, so each inflate call yields a new holder over a freshly
 * inflated tree.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentManholeOnmRegionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnManholeOnMRegionNew;

  @NonNull
  public final Button btnManholeOnMRegionSave;

  @NonNull
  public final EditText editManholeOnMBMRegion;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Spinner spinnerManholeOnMBM;

  private FragmentManholeOnmRegionListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnManholeOnMRegionNew, @NonNull Button btnManholeOnMRegionSave,
      @NonNull EditText editManholeOnMBMRegion, @NonNull ListView listView,
      @NonNull Spinner spinnerManholeOnMBM) {
    this.rootView = rootView;
    this.btnManholeOnMRegionNew = btnManholeOnMRegionNew;
    this.btnManholeOnMRegionSave = btnManholeOnMRegionSave;
    this.editManholeOnMBMRegion = editManholeOnMBMRegion;
    this.listView = listView;
    this.spinnerManholeOnMBM = spinnerManholeOnMBM;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManholeOnmRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeOnmRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while the false argument leaves
    // attaching to the step below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_manhole_onm_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeOnmRegionListBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; on the first missing one, id names it for the error.
    int id;
    missingId: {
      id = R.id.btnManholeOnMRegionNew;
      Button btnManholeOnMRegionNew = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeOnMRegionNew == null) {
        break missingId;
      }

      id = R.id.btnManholeOnMRegionSave;
      Button btnManholeOnMRegionSave = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeOnMRegionSave == null) {
        break missingId;
      }

      id = R.id.editManholeOnMBMRegion;
      EditText editManholeOnMBMRegion = ViewBindings.findChildViewById(rootView, id);
      if (editManholeOnMBMRegion == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The Spinner is the last check, so it is reported only when all four earlier views were
      // found.
      id = R.id.spinnerManholeOnMBM;
      Spinner spinnerManholeOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManholeOnMBM == null) {
        break missingId;
      }

      // Cast to FrameLayout; a root of another type throws ClassCastException.
      return new FragmentManholeOnmRegionListBinding((FrameLayout) rootView,
          btnManholeOnMRegionNew, btnManholeOnMRegionSave, editManholeOnMBMRegion, listView,
          spinnerManholeOnMBM);
    }
    // id still holds the failed lookup's identifier, so getResourceName turns it into a readable
    // package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
