/*
 * Binds a form with one spinner, a text field, New and Save buttons and a ListView, all required.
 * The inflate overloads load fragment_water_onm_region_list and pass its root to bind. bind
 * resolves the five ids in order and either constructs the binding or throws a
 * NullPointerException naming the first absent view.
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

public final class FragmentWaterOnmRegionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnWaterOnMRegionNew;

  @NonNull
  public final Button btnWaterOnMRegionSave;

  @NonNull
  public final EditText editWaterOnMBMRegion;

  @NonNull
  public final ListView listView;

  /**
   * Resolved from R.id.spinnerWaterOnMBM, the same id the branch form uses; lookups run only
   * within this root, so the two layouts do not clash.
   */
  @NonNull
  public final Spinner spinnerWaterOnMBM;

  private FragmentWaterOnmRegionListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnWaterOnMRegionNew, @NonNull Button btnWaterOnMRegionSave,
      @NonNull EditText editWaterOnMBMRegion, @NonNull ListView listView,
      @NonNull Spinner spinnerWaterOnMBM) {
    this.rootView = rootView;
    this.btnWaterOnMRegionNew = btnWaterOnMRegionNew;
    this.btnWaterOnMRegionSave = btnWaterOnMRegionSave;
    this.editWaterOnMBMRegion = editWaterOnMBMRegion;
    this.listView = listView;
    this.spinnerWaterOnMBM = spinnerWaterOnMBM;
  }

  /**
   * Returns the root as FrameLayout; bind has already cast it, so a root of any other type never
   * gets this far.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root; a true attachToParent
    // then needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_water_onm_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmRegionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id still set.
    missingId: {
      id = R.id.btnWaterOnMRegionNew;
      Button btnWaterOnMRegionNew = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMRegionNew == null) {
        break missingId;
      }

      id = R.id.btnWaterOnMRegionSave;
      Button btnWaterOnMRegionSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMRegionSave == null) {
        break missingId;
      }

      id = R.id.editWaterOnMBMRegion;
      EditText editWaterOnMBMRegion = ViewBindings.findChildViewById(rootView, id);
      if (editWaterOnMBMRegion == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.spinnerWaterOnMBM;
      Spinner spinnerWaterOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterOnMBM == null) {
        break missingId;
      }

      // The constructor runs only when all five lookups returned views, matching the @NonNull on
      // every field.
      return new FragmentWaterOnmRegionListBinding((FrameLayout) rootView, btnWaterOnMRegionNew,
          btnWaterOnMRegionSave, editWaterOnMBMRegion, listView, spinnerWaterOnMBM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
