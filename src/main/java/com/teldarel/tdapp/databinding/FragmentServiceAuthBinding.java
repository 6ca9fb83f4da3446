/*
 * Gives typed access to a FrameLayout-rooted layout holding a button, two EditText fields, a
 * Spinner and a TextView. inflate builds the tree from R.layout.fragment_service_auth and passes
 * it to bind, which resolves the five children in declaration order and stops at the first one it
 * cannot find. Callers read the public fields directly; each inflate call creates a new view tree
 * and a new holder, and nothing is shared between instances.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class FragmentServiceAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnServiceAuth;

  @NonNull
  public final EditText editUserHP;

  @NonNull
  public final EditText editUserName;

  @NonNull
  public final Spinner spinnerCompany;

  @NonNull
  public final TextView txtAuthDesc;

  /**
   * Parameters are positional and the two EditText ones share a type, so swapping them would still
   * compile but would wire editUserHP and editUserName to each other's views.
   */
  private FragmentServiceAuthBinding(@NonNull FrameLayout rootView, @NonNull Button btnServiceAuth,
      @NonNull EditText editUserHP, @NonNull EditText editUserName,
      @NonNull Spinner spinnerCompany, @NonNull TextView txtAuthDesc) {
    this.rootView = rootView;
    this.btnServiceAuth = btnServiceAuth;
    this.editUserHP = editUserHP;
    this.editUserName = editUserName;
    this.spinnerCompany = spinnerCompany;
    this.txtAuthDesc = txtAuthDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the inflated FrameLayout; when attachToParent
    // is true the root is added to the parent by hand instead.
    View root = inflater.inflate(R.layout.fragment_service_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceAuthBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Each step reassigns id before its lookup so that the error path below knows which view was
    // absent.
    missingId: {
      id = R.id.btnServiceAuth;
      // findChildViewById searches only the descendants of rootView, so the root itself can never
      // satisfy one of these ids.
      Button btnServiceAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceAuth == null) {
        break missingId;
      }

      id = R.id.editUserHP;
      EditText editUserHP = ViewBindings.findChildViewById(rootView, id);
      if (editUserHP == null) {
        break missingId;
      }

      id = R.id.editUserName;
      EditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.spinnerCompany;
      Spinner spinnerCompany = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompany == null) {
        break missingId;
      }

      id = R.id.txtAuthDesc;
      TextView txtAuthDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthDesc == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned non-null; the cast throws a
      // ClassCastException if the root is not a FrameLayout.
      return new FragmentServiceAuthBinding((FrameLayout) rootView, btnServiceAuth, editUserHP,
          editUserName, spinnerCompany, txtAuthDesc);
    }
    // If, say, spinnerCompany is absent, id holds R.id.spinnerCompany and the exception names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
