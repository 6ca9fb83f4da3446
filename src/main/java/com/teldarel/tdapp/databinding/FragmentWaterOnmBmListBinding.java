/*
 * Holds typed references to a screen with New and Save buttons, a text field and a ListView, all
 * four required. inflate loads fragment_water_onm_bm_list and hands the root to bind. bind checks
 * the ids in field order and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentWaterOnmBmListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with its concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnWaterOnMBMNew;

  @NonNull
  public final Button btnWaterOnMBMSave;

  @NonNull
  public final EditText editWaterOnMBM;

  @NonNull
  public final ListView listView;

  private FragmentWaterOnmBmListBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnWaterOnMBMNew, @NonNull Button btnWaterOnMBMSave,
      @NonNull EditText editWaterOnMBM, @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnWaterOnMBMNew = btnWaterOnMBMNew;
    this.btnWaterOnMBMSave = btnWaterOnMBMSave;
    this.editWaterOnMBM = editWaterOnMBM;
    this.listView = listView;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterOnmBmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterOnmBmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps root as the inflated layout instead of
    // parent, which inflate would otherwise return when attaching.
    View root = inflater.inflate(R.layout.fragment_water_onm_bm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterOnmBmListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnWaterOnMBMNew;
      // findChildViewById searches the views below rootView, so an id set on the root itself would
      // not be found here.
      Button btnWaterOnMBMNew = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMBMNew == null) {
        break missingId;
      }

      id = R.id.btnWaterOnMBMSave;
      Button btnWaterOnMBMSave = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterOnMBMSave == null) {
        break missingId;
      }

      id = R.id.editWaterOnMBM;
      EditText editWaterOnMBM = ViewBindings.findChildViewById(rootView, id);
      if (editWaterOnMBM == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentWaterOnmBmListBinding((FrameLayout) rootView, btnWaterOnMBMNew,
          btnWaterOnMBMSave, editWaterOnMBM, listView);
    }
    // Reached only through a break. id is the last one assigned, for example editWaterOnMBM when
    // both buttons were found but the field was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
