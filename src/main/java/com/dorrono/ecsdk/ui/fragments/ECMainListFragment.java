package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A section of the main screen's list. On attach it tells the host which section it shows, so the
 * host can set its title.
 */
public class ECMainListFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    public interface OnFragmentInteractionListener {
        void onMainListFragmentAttach(int position);
    }

    public ECMainListFragment() {
        // Required empty public constructor
    }

    /**
     * The position is kept in the arguments so that it survives the system recreating the
     * fragment.
     */
    public static ECMainListFragment newInstance(int position) {
        ECMainListFragment fragment = new ECMainListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Without arguments, or without the key, section 0 is reported.
            int position = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 0;
            ((OnFragmentInteractionListener) context).onMainListFragmentAttach(position);
        }
    }
}
