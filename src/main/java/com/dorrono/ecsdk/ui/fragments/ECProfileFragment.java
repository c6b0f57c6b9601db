/*
 * Edits the stored user profile (first name, last name, email, phone and, when enabled, a group
 * code) held by ECUserData. onCreateView takes the fields from view binding and reads the
 * SHOW_EMPLOYEE_TOGGLE resource to decide whether the employee section shows. It then fills the
 * fields through loadProfileValues. The host calls isValid, which either shows an alert and
 * refuses or saves through saveProfileValues. The host must implement
 * OnFragmentInteractionListener, which onAttach enforces.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.FragmentEcprofileBinding;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;

public class ECProfileFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;

    private String mParam1;
    private String mParam2;

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the generated
     * view references after its view is gone.
     */
    private FragmentEcprofileBinding binding;
    
    EditText firstNameTV;
    EditText lastNameTV;
    EditText emailTV;
    EditText phoneTV;
    EditText badgeTV;

    Switch employeeSwitch;
    EditText groupCodeTV;
    LinearLayout groupCodeContainer;
    LinearLayout employeeContainer;

    /**
     * Stays false until onCreateView reads the resource; until then loadProfileValues, isValid and
     * saveProfileValues all skip the group code.
     */
    boolean showEmployeeToggle = Boolean.FALSE;

    public ECProfileFragment() {
        // Required empty public constructor
    }

    public static ECProfileFragment newInstance(String param1, String param2) {
        ECProfileFragment fragment = new ECProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the group-code row when the switch is on. GONE hides it so it takes no layout space.
     * The switch listener calls it, including when loadProfileValues checks the switch.
     */
    public void employeeToggle(boolean value){
        int show=View.GONE;
        if(value){
            show=View.VISIBLE;
        }
        groupCodeContainer.setVisibility(show);
    }

    /**
     * Fails only when the employee toggle is enabled, the group code is non-empty and the email is
     * empty. For example, group code "A1" with a blank email shows the alert, returns false and
     * saves nothing. It does not look at the switch, so a code typed before switching off still
     * counts. Every other case saves and returns true, so a true result means the profile was
     * written.
     */
    public Boolean isValid(){
        if((this.emailTV!=null && showEmployeeToggle) && (this.groupCodeTV!=null && this.groupCodeTV.getText().toString()!=null && !this.groupCodeTV.getText().toString().isEmpty()) && (this.emailTV.getText().toString()==null || this.emailTV.getText().toString().isEmpty())){
            AlertDialog.Builder msgDialog = new AlertDialog.Builder(getContext());
            // The generic required-field template is formatted with the email label to build the
            // message.
            msgDialog.setMessage(String.format(getString(R.string.report_required_generic_field),getString(R.string.profile_email)));
            msgDialog.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            msgDialog.show();
            return false;
        }
        saveProfileValues();
        return true;
    }

    /**
     * Reads a fresh ECUserData and writes it into the fields. The group code and switch are
     * touched only when the toggle is enabled. The switch is only ever turned on here, for a
     * non-empty stored code, never off.
     */
    public void loadProfileValues(){
        ECUserData data = new ECUserData(getActivity());
        firstNameTV.setText(data.firstName);
        lastNameTV.setText(data.lastName);
        emailTV.setText(data.email);
        phoneTV.setText(data.phone);
        if(showEmployeeToggle){
            groupCodeTV.setText(data.groupCode);
            if(data.groupCode!=null && data.groupCode.length()>0){
                employeeSwitch.setChecked(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time with a message
            // naming the context, not later at the first callback.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentEcprofileBinding.inflate(inflater,container, false);
        View view = binding.getRoot();

        firstNameTV= this.binding.profileFirstNameTv;
        lastNameTV = this.binding.profileLastNameTv;
        emailTV = this.binding.profileEmailTv;
        phoneTV = this.binding.profilePhoneTv;
        badgeTV = this.binding.profileBadgeTv;

        employeeSwitch=this.binding.profileEmployeeSwitch;
        // Attached before loadProfileValues runs, so checking the switch from stored data also
        // reveals the group-code row.
        employeeSwitch.setOnCheckedChangeListener((btn, bln) -> { this.employeeToggle(bln); });
        groupCodeTV=this.binding.profileGroupCodeTv;
        groupCodeContainer=this.binding.profileGroupCodeContainer;
        employeeContainer=this.binding.profileEmployeeContainer;

        this.binding.profilePrivacyBtn.setOnClickListener($->{this.privacyAction();});

        // Keeps the soft keyboard hidden when the screen opens, even though the first-name field
        // requests focus below.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must be read before loadProfileValues, because it decides whether the group code is
        // loaded and whether the employee section shows.
        showEmployeeToggle = this.getResources().getBoolean(R.bool.SHOW_EMPLOYEE_TOGGLE);
        employeeContainer.setVisibility(showEmployeeToggle ? View.VISIBLE : View.GONE);

        firstNameTV.requestFocus();
        loadProfileValues();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops forwarding after the fragment leaves its host.
        mListener = null;
    }

    public void privacyAction(){
        // Passes the "privacy" key to ECUIUtils.openBrowser, which decides what page opens.
        ECUIUtils.openBrowser(getActivity(),"privacy");
    }

    /**
     * Starts from the stored ECUserData and overwrites only fields whose views exist, and the
     * group code only when the toggle is enabled. Any other stored values keep what they had
     * before saveData writes them back.
     */
    public void saveProfileValues(){
        ECUserData data = new ECUserData(getActivity());
        if(this.firstNameTV!=null){
            data.firstName = firstNameTV.getText().toString();
        }
        if(this.lastNameTV!=null){
            data.lastName = lastNameTV.getText().toString();
        }
        if(this.emailTV!=null){
            data.email = emailTV.getText().toString();
        }
        if(this.phoneTV!=null){
            data.phone = phoneTV.getText().toString();
        }
        if(showEmployeeToggle && this.groupCodeTV!=null){
            data.groupCode = groupCodeTV.getText().toString();
        }
        data.saveData(this.getContext());
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
