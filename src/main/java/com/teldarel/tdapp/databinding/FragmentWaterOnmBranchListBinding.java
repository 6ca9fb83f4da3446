/*
 * Binds a form with two spinners, a text field, New and Save buttons and a ListView, every one of
 * them required. Both inflate overloads end in bind, which checks the six ids in a fixed order. It
 * returns a binding only when all six resolve; otherwise the first missing one is reported in a
 * NullPointerException.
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

public final class FragmentWaterOnmBranchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnWaterOnMBranchNew;

  @NonNull
  public final Button btnWaterOnMBranchSave;

  @NonNull
  public final EditText editWaterOnMBMBranch;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Spinner spinnerWaterOnMBM;

  @NonNull
  public final Spinner spinnerWaterOnMRegion;

  /**
   * Private, so an instance exists only after bind has confirmed all six views; nothing else can
   * build one with null fields.
   */
  private FragmentWaterOnmBranchListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnWaterOnMBranchNew, @NonNull Button btnWaterOnMBranchSave,
      @NonNull EditText editWaterOnMBMBranch, @NonNull ListView listView,
      @NonNull Spinner spinnerWaterOnMBM, @NonNull Spinner spinnerWaterOnMRegion) {
    this.rootView = rootView;
    this.btnWaterOnMBranchNew = btnWaterOnMBranchNew;
    this.btnWaterOnMBranchSave = btnWaterOnMBranchSave;
    this.editWaterOnMBMBranch = editWaterOnMBMBranch;
    this.listView = listView;
    this.spinnerWaterOnMBM = spinnerWaterOnMBM;
    this.spinnerWaterOnMRegion = spinnerWaterOnMRegion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created unattached, and its root layout
    // attributes get no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If true were passed here, inflate would return parent and bind would search parent instead
    // of this layout; attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.fragment_water_onm_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmBranchListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnWaterOnMBranchNew;
      // Each lookup is a search under rootView, so a duplicate id in the layout binds whichever
      // match the search reaches first.
      Button btnWaterOnMBranchNew = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMBranchNew == null) {
        break missingId;
      }

      id = R.id.btnWaterOnMBranchSave;
      Button btnWaterOnMBranchSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMBranchSave == null) {
        break missingId;
      }

      id = R.id.editWaterOnMBMBranch;
      EditText editWaterOnMBMBranch = ViewBindings.findChildViewById(rootView, id);
      if (editWaterOnMBMBranch == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The spinners are checked after the list, so if both the list and a spinner are absent, the
      // break at listView comes first and the message names listView.
      id = R.id.spinnerWaterOnMBM;
      Spinner spinnerWaterOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterOnMBM == null) {
        break missingId;
      }

      id = R.id.spinnerWaterOnMRegion;
      Spinner spinnerWaterOnMRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterOnMRegion == null) {
        break missingId;
      }

      return new FragmentWaterOnmBranchListBinding((FrameLayout) rootView, btnWaterOnMBranchNew,
          btnWaterOnMBranchSave, editWaterOnMBMBranch, listView, spinnerWaterOnMBM,
          spinnerWaterOnMRegion);
    }
    // Reached by any of the six breaks; id still holds the value set just before the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
