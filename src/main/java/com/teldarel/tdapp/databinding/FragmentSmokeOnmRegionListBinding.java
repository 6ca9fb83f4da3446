/*
 * Binds the fragment_smoke_onm_region_list layout: a FrameLayout root with two buttons, a text
 * field, a list and a spinner. inflate builds the tree and hands the root to bind. bind looks up
 * the five children in a fixed order and throws on the first missing one, so a returned binding
 * has no null field.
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

public final class FragmentSmokeOnmRegionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOnMRegionNew;

  @NonNull
  public final Button btnOnMRegionSave;

  @NonNull
  public final EditText editOnMBMRegion;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Spinner spinnerOnMBM;

  private FragmentSmokeOnmRegionListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOnMRegionNew, @NonNull Button btnOnMRegionSave,
      @NonNull EditText editOnMBMRegion, @NonNull ListView listView,
      @NonNull Spinner spinnerOnMBM) {
    this.rootView = rootView;
    this.btnOnMRegionNew = btnOnMRegionNew;
    this.btnOnMRegionSave = btnOnMRegionSave;
    this.editOnMBMRegion = editOnMBMRegion;
    this.listView = listView;
    this.spinnerOnMBM = spinnerOnMBM;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeOnmRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeOnmRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. Attaching is done by
    // addView below only when requested, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_smoke_onm_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeOnmRegionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Breaking from this block is the only path to the throw; a full pass returns the binding from
    // inside it.
    missingId: {
      id = R.id.btnOnMRegionNew;
      Button btnOnMRegionNew = ViewBindings.findChildViewById(rootView, id);
      if (btnOnMRegionNew == null) {
        break missingId;
      }

      id = R.id.btnOnMRegionSave;
      Button btnOnMRegionSave = ViewBindings.findChildViewById(rootView, id);
      if (btnOnMRegionSave == null) {
        break missingId;
      }

      id = R.id.editOnMBMRegion;
      EditText editOnMBMRegion = ViewBindings.findChildViewById(rootView, id);
      if (editOnMBMRegion == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.spinnerOnMBM;
      Spinner spinnerOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOnMBM == null) {
        // spinnerOnMBM is checked last, so its id appears in the message only when all four
        // earlier views were found.
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentSmokeOnmRegionListBinding((FrameLayout) rootView, btnOnMRegionNew,
          btnOnMRegionSave, editOnMBMRegion, listView, spinnerOnMBM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
