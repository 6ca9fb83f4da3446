/*
 * Gives typed access to a layout whose root is a NestedScrollView holding three buttons, built
 * either by inflating R.layout.fragment_menu or by wrapping a view tree that already exists. Both
 * inflate overloads end in bind, which looks up each button by id in a fixed order and throws on
 * the first one it cannot find. A returned instance therefore has every field non-null, and the
 * root must really be a NestedScrollView or the final cast fails with a ClassCastException.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnManholeMenu;

  @NonNull
  public final Button btnSmokeMenu;

  @NonNull
  public final Button btnWaterMenu;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private FragmentMenuBinding(@NonNull NestedScrollView rootView, @NonNull Button btnManholeMenu,
      @NonNull Button btnSmokeMenu, @NonNull Button btnWaterMenu) {
    this.rootView = rootView;
    this.btnManholeMenu = btnManholeMenu;
    this.btnSmokeMenu = btnSmokeMenu;
    this.btnWaterMenu = btnWaterMenu;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards lets a non-null parent
    // still supply layout params, while bind always receives the inflated root and not the parent,
    // which is what an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set;
    // a successful pass always leaves through the return.
    missingId: {
      id = R.id.btnManholeMenu;
      Button btnManholeMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnManholeMenu == null) {
        break missingId;
      }

      id = R.id.btnSmokeMenu;
      Button btnSmokeMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSmokeMenu == null) {
        break missingId;
      }

      id = R.id.btnWaterMenu;
      Button btnWaterMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterMenu == null) {
        break missingId;
      }

      return new FragmentMenuBinding((NestedScrollView) rootView, btnManholeMenu, btnSmokeMenu,
          btnWaterMenu);
    }
    // For example, if only btnSmokeMenu is absent, the lookups for btnManholeMenu succeed, id is
    // left at R.id.btnSmokeMenu, and the message ends with its full resource name in
    // package:id/btnSmokeMenu form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
