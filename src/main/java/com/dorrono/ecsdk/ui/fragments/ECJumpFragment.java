/*
 * Shows a header with the active organization's badge and background images. It also shows either
 * the organization's name or a "powered by" label, and a chevron when the app has more than one
 * organization. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView. While the view exists, each ECOrganizationChangedEvent redraws through
 * updateOrganizationUI. Tapping the organization area shows a selection dialog or opens the
 * powered-by page, depending on jump_powered_at_bottom. Choosing an organization only calls
 * setActiveOrg; the dialog does not redraw anything itself.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ECJumpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ECJumpFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ImageView backgroundIV;
    ImageView badgeIV;
    ImageView orgSelectIV;
    protected TextView appNameTV;
    protected TextView orgNameTV;
    protected LinearLayout orgSelectContainer;

    public ECJumpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ECJumpFragment.
     */
    public static ECJumpFragment newInstance(String param1, String param2) {
        ECJumpFragment fragment = new ECJumpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ecjump, container, false);

        appNameTV = (TextView) view.findViewById(R.id.jump_app_name_tv);
        orgNameTV = (TextView) view.findViewById(R.id.jump_selected_org_tv);
        backgroundIV = (ImageView) view.findViewById(R.id.jump_background_iv);
        badgeIV = (ImageView) view.findViewById(R.id.jump_badge_iv);
        orgSelectIV = (ImageView) view.findViewById(R.id.ic_org_select_chevron);
        orgSelectContainer = (LinearLayout) view.findViewById(R.id.jump_selected_org_container);

        // Registration is paired with the unregister in onDestroyView. Each view creation
        // therefore registers once, and events can only touch views that exist.
        EventBus.getDefault().register(this);

        // Runs after all the view lookups, since it writes to the name, badge, background and
        // chevron views.
        updateOrganizationUI();

        orgSelectContainer.setClickable(true);
        orgSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // org selection dialog is shown if true, the powered-by page is opened if false
                if (getResources().getBoolean(R.bool.jump_powered_at_bottom)) {
                    changeOrgs(true);
                } else {
                    // bring up launch URL for current active network
                    ECOrganizationData activeOrg1 = ECOrganizationHelper.getActiveOrg(getActivity());
                    // A null active organization passes a null type to the browser helper rather
                    // than failing.
                    String orgType = activeOrg1 != null ? activeOrg1.orgType : null;
                    ECUIUtils.openBrowser(getContext(), "powered", orgType);
                }
            }
        });

        // The chevron appears only with two or more organizations, matching the condition in
        // changeOrgs that shows the dialog.
        orgSelectIV.setVisibility(ECOrganizationHelper.getAppOrgs(getActivity()).size() > 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void changeOrgs(Boolean cancellable) {
        final List<ECOrganizationData> selectedOrgs = ECOrganizationHelper.getAppOrgs(getContext());
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getContext());

        // With zero or one organization there is nothing to pick, so no dialog appears.
        if (selectedOrgs.size() <= 1) {
            // only one org, don't provide org selection dialog
            return;
        }

        // put org names in an array for AlertDialog.Builder
        List<CharSequence> names = new ArrayList<CharSequence>();
        for (ECOrganizationData org : selectedOrgs) {
            names.add(org.name);
        }
        // The names keep the order of selectedOrgs, so the clicked index "which" maps straight to
        // the matching organization.
        final CharSequence[] items = names.toArray(new CharSequence[names.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_activity_ecorganization_picker));

        // With false, back or an outside touch will not dismiss the dialog, forcing a choice.
        builder.setCancelable(cancellable);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores any index past the end of the list instead of throwing.
                if (selectedOrgs.size() > which) {
                    ECOrganizationData selectedOrg = selectedOrgs.get(which);
                    ECOrganizationHelper.setActiveOrg(getContext(), selectedOrg);
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Delivered on the main thread, so it can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent change) {
        updateOrganizationUI();
    }

    public void updateOrganizationUI() {
        // If 'powered by' is shown at the top, show 'powered by' in the org name view
        // If at the bottom, show the active organization's name
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getActivity());
        RequestCreator backgroundPath;
        RequestCreator badgePath;
        if (activeOrg != null) {
            // With the label at the top, the name view shows "powered by" at a fixed 14sp.
            if (!getResources().getBoolean(R.bool.jump_powered_at_bottom)) {
                orgNameTV.setText(getString(R.string.powered_by));
                orgNameTV.setVisibility(View.VISIBLE);

                // On a TextView with auto-size on, setTextSize has no effect, so auto-size is
                // switched off first. The auto-size API exists only from Android O.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    orgNameTV.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
                orgNameTV.setTextSize(14f);
            } else {
                if (activeOrg.name != null) {
                    orgNameTV.setText(activeOrg.name);
                    // The content description adds the picker title after the name, so screen
                    // readers announce the view as the org selector.
                    orgNameTV.setContentDescription(activeOrg.name + ". " + getString(R.string.title_activity_ecorganization_picker));
                    orgNameTV.setVisibility(View.VISIBLE);
                } else {
                    orgNameTV.setVisibility(View.GONE);
                }
            }

            // Use the local images when the org has no usable badge or background URL
            if ((activeOrg.badgeImageUrl != null && !getResources().getBoolean(R.bool.check_download_prefix))
                    || (activeOrg.badgeImageUrl != null && getResources().getBoolean(R.bool.check_download_prefix)
                    && activeOrg.badgeImageUrl.toLowerCase().contains(getString(R.string.download_prefix)))) {
                // A remote badge is used when the URL is non-null and either prefix checking is
                // off or the lowercased URL contains download_prefix. For example, a null URL, or
                // a URL without the prefix while checking is on, falls back to the local
                // jump_badge.
                badgePath = Picasso.get().load(activeOrg.badgeImageUrl);
                // fit() makes Picasso wait until the view has a size before loading.
                badgePath.fit().centerInside().into(badgeIV);
            } else {
                badgeIV.setImageResource(R.drawable.jump_badge);
            }

            // Applies the same URL rule as the badge to the background, with jump_bg as the local
            // fallback.
            if ((activeOrg.backgroundImageUrl != null && !getResources().getBoolean(R.bool.check_download_prefix))
                    || (activeOrg.backgroundImageUrl != null && getResources().getBoolean(R.bool.check_download_prefix)
                    && activeOrg.backgroundImageUrl.toLowerCase().contains(getString(R.string.download_prefix)))) {
                backgroundPath = Picasso.get().load(activeOrg.backgroundImageUrl);
            } else {
                backgroundPath = Picasso.get().load(R.drawable.jump_bg);
            }
        } else {
            // With no active organization, the name is hidden and both images use local resources.
            orgNameTV.setVisibility(View.GONE);
            badgeIV.setImageResource(R.drawable.jump_badge);
            backgroundPath = Picasso.get().load(R.drawable.jump_bg);
        }

        // Each branch above assigns backgroundPath, so this one call loads the remote or local
        // background in every case.
        backgroundPath.fit().centerCrop(48).into(backgroundIV);

        // Repeated here so the chevron also updates after an organization change, not only when
        // the view is created.
        orgSelectIV.setVisibility(ECOrganizationHelper.getAppOrgs(getActivity()).size() > 1 ? View.VISIBLE : View.GONE);
    }
}
