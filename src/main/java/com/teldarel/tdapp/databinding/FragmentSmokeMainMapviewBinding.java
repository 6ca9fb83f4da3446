/*
 * Gives typed access to a FrameLayout-rooted layout holding three Buttons, a Google Maps MapView
 * and a TextView. inflate builds the tree from R.layout.fragment_smoke_main_mapview and passes it
 * to bind, which resolves the five children in order and fails on the first absent id. The holder
 * only stores references; any other work on the MapView is left to its caller.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.teldarel.tdapp.R;

public final class FragmentSmokeMainMapviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnCurrentGPS;

  @NonNull
  public final Button btnSave;

  /**
   * This holder forwards no lifecycle calls; a Google Maps MapView renders only after its owner
   * calls its lifecycle methods such as onCreate and onResume.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView txtGPS;

  /**
   * Three Button parameters come first in a row, so their order is the only thing that binds
   * btnClose, btnCurrentGPS and btnSave to the right views.
   */
  private FragmentSmokeMainMapviewBinding(@NonNull FrameLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnCurrentGPS, @NonNull Button btnSave, @NonNull MapView map,
      @NonNull TextView txtGPS) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCurrentGPS = btnCurrentGPS;
    this.btnSave = btnSave;
    this.map = map;
    this.txtGPS = txtGPS;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmokeMainMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither sized by a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmokeMainMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the FrameLayout root; attaching, when asked for, is done
    // on the next lines.
    View root = inflater.inflate(R.layout.fragment_smoke_main_mapview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmokeMainMapviewBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Each lookup sets id first so that the error path reports the exact view that was absent.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCurrentGPS;
      Button btnCurrentGPS = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentGPS == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The view with this id must be a MapView or the lookup throws a ClassCastException.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.txtGPS;
      TextView txtGPS = ViewBindings.findChildViewById(rootView, id);
      if (txtGPS == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a FrameLayout for the
      // cast.
      return new FragmentSmokeMainMapviewBinding((FrameLayout) rootView, btnClose, btnCurrentGPS,
          btnSave, map, txtGPS);
    }
    // For example, with map absent, the three buttons are found, id stays at R.id.map, and txtGPS
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
