/*
 * Inflates the menu layout and wires three buttons that switch the host activity to the smoke,
 * water or manhole work screen.
 */
package com.teldarel.tdapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.MenuActivity;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.databinding.FragmentMenuBinding;

/**
 * The home screen: one button for each survey's work screen.
 */
public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMenuBinding binding = FragmentMenuBinding.inflate(inflater, container, false);
        // The host must be a MenuActivity or this cast throws on tap, and requireActivity throws
        // if the fragment is no longer attached.
        binding.btnSmokeMenu.setOnClickListener(v -> ((MenuActivity) requireActivity()).showScreen(R.id.smoke_work));
        binding.btnWaterMenu.setOnClickListener(v -> ((MenuActivity) requireActivity()).showScreen(R.id.water_work));
        binding.btnManholeMenu.setOnClickListener(v -> ((MenuActivity) requireActivity()).showScreen(R.id.manhole_work));
        // Only the root view is kept; the binding is not stored.
        return binding.getRoot();
    }
}
