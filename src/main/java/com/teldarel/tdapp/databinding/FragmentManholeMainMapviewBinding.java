/*
 * Binds the fragment_manhole_main_mapview layout to typed fields: three buttons, three text
 * inputs, a MapView and the FrameLayout root. inflate inflates the layout and passes the root to
 * bind, which requires each child id in turn and throws on the first one that is absent. The root
 * appears twice, as the private rootView behind getRoot() and as the public frameLayout field, and
 * both refer to the same object.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.teldarel.tdapp.R;

public final class FragmentManholeMainMapviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnManholeMapCurrent;

  @NonNull
  public final Button btnManholeMapSave;

  @NonNull
  public final Button btnManholeMapSearch;

  @NonNull
  public final EditText editLocationAddr;

  @NonNull
  public final EditText editManholeAddress;

  @NonNull
  public final EditText editManholeMapGPS;

  /**
   * Not a child view: bind sets this to the root itself, so it is the same FrameLayout that
   * getRoot() returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A MapView does not follow its host's lifecycle by itself; the owning fragment must forward
   * calls such as onCreate and onResume to it before the map will render.
   */
  @NonNull
  public final MapView map;

  private FragmentManholeMainMapviewBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnManholeMapCurrent, @NonNull Button btnManholeMapSave,
      @NonNull Button btnManholeMapSearch, @NonNull EditText editLocationAddr,
      @NonNull EditText editManholeAddress, @NonNull EditText editManholeMapGPS,
      @NonNull FrameLayout frameLayout, @NonNull MapView map) {
    this.rootView = rootView;
    this.btnManholeMapCurrent = btnManholeMapCurrent;
    this.btnManholeMapSave = btnManholeMapSave;
    this.btnManholeMapSearch = btnManholeMapSearch;
    this.editLocationAddr = editLocationAddr;
    this.editManholeAddress = editManholeAddress;
    this.editManholeMapGPS = editManholeMapGPS;
    this.frameLayout = frameLayout;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is attached to nothing; the caller must add getRoot() to a
   * container or return it from the fragment.
   */
  @NonNull
  public static FragmentManholeMainMapviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManholeMainMapviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the inflated root
    // rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.fragment_manhole_main_mapview, parent, false);
    // True requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManholeMainMapviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnManholeMapCurrent;
      Button btnManholeMapCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeMapCurrent == null) {
        break missingId;
      }

      id = R.id.btnManholeMapSave;
      Button btnManholeMapSave = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeMapSave == null) {
        break missingId;
      }

      id = R.id.btnManholeMapSearch;
      Button btnManholeMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeMapSearch == null) {
        break missingId;
      }

      id = R.id.editLocationAddr;
      EditText editLocationAddr = ViewBindings.findChildViewById(rootView, id);
      if (editLocationAddr == null) {
        break missingId;
      }

      id = R.id.editManholeAddress;
      EditText editManholeAddress = ViewBindings.findChildViewById(rootView, id);
      if (editManholeAddress == null) {
        break missingId;
      }

      id = R.id.editManholeMapGPS;
      EditText editManholeMapGPS = ViewBindings.findChildViewById(rootView, id);
      if (editManholeMapGPS == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches only below
      // rootView and would never return the root; if the root is not a FrameLayout, this throws
      // before the map lookup runs.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentManholeMainMapviewBinding((FrameLayout) rootView, btnManholeMapCurrent,
          btnManholeMapSave, btnManholeMapSearch, editLocationAddr, editManholeAddress,
          editManholeMapGPS, frameLayout, map);
    }
    // id holds the last id tried, which is the first one missing in lookup order; because the root
    // has already been cast by this point, a missing map still reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
