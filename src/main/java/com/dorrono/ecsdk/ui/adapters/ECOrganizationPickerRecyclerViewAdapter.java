package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationCategoryHelper;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.FragmentEcorganizationpickerBinding;
import com.dorrono.ecsdk.ui.fragments.ECOrganizationPickerFragment;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ECOrganizationData}.
 */
public class ECOrganizationPickerRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationPickerRecyclerViewAdapter.ViewHolder> {
    /**
     * Holds only the rows in the current view. In category mode, rows are counted from mCategories
     * instead of this list.
     */
    private List<ECOrganizationData> mValues;    // Organizations currently shown
    private ArrayList<ECOrganizationData> mArrayListValues;  // Unmodified full list of organizations
    /**
     * Positions in mValues where the state differs from the row above. Each of these rows shows a
     * section header.
     */
    private List<Integer> sectionHeadersIndex;
    private HashMap<String, List<ECOrganizationData>> mCategories;
    private final ECOrganizationPickerFragment.OnListFragmentInteractionListener mListener;
    private Boolean mSelectActive = Boolean.FALSE;
    private Boolean mShowCategories = Boolean.FALSE;
    private Context mContext;

    /**
     * mContext is still null when the constructor runs, because it is set first when the adapter
     * is attached. Organizations the app already holds are added to the list at that point.
     */
    public ECOrganizationPickerRecyclerViewAdapter(List<ECOrganizationData> items,
                                                   ECOrganizationPickerFragment.OnListFragmentInteractionListener listener,
                                                   Boolean showCheckmarkOnSelectedRow,
                                                   Boolean showCategories) {

        // Sorts by state and then by name, case-insensitively. compileHeaderRowIndexes depends on
        // rows with the same state being next to each other. A null state or name makes the sort
        // throw.
        Collections.sort(items, new Comparator<ECOrganizationData>() {
            public int compare(ECOrganizationData obj1, ECOrganizationData obj2) {
                // ## Ascending order of state
                int compare = obj1.state.compareToIgnoreCase(obj2.state);

                // If state is the same, sort by name
                if (compare != 0) {
                    return compare;
                } else {
                    return obj1.name.compareToIgnoreCase(obj2.name); // To compare string values
                }
            }
        });

        mValues = new ArrayList<>();

        for (ECOrganizationData org : items) {
            // Organizations that have an access code are hidden unless the app already holds them.
            // All organizations without a code are shown.
            if (org.accessCode == null || (mContext != null && ECOrganizationHelper.getAppOrgs(mContext).contains(org))) {
                mValues.add(org);
            }
        }

        mListener = listener;
        mSelectActive = showCheckmarkOnSelectedRow;
        mArrayListValues = new ArrayList<>();
        // mArrayListValues is a copy of the sorted list. It is the source for every later filter
        // call and keeps that order.
        mArrayListValues.addAll(items);
        mShowCategories = showCategories;
        setupCategories();
        compileHeaderRowIndexes();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
            filter("");
        }
    }

    // Compile a list of which rows should be header rows; these rows will be bound differently in the onBindViewHolder()
    public void compileHeaderRowIndexes() {
        // Starting from "" means index 0 always becomes a header, as long as its state is not
        // empty. For example, states [A, A, B] give headers at [0, 2].
        String currentHeaderVal = "";
        List<Integer> headerRowIndex = new ArrayList<>();

        for (int i = 0; i < mValues.size(); i++) {
            // If this row's state is different than the current state, then make this row a header row
            ECOrganizationData orgData = mValues.get(i);

            if (!currentHeaderVal.equalsIgnoreCase(orgData.state)) {
                currentHeaderVal = orgData.state;
                headerRowIndex.add(i);
            }
        }

        sectionHeadersIndex = headerRowIndex;
    }

    // Used by search filter to build the mValues list containing all organizations matching the search string
    public void filter(String searchText) {
        mValues.clear();

        // If search is blank, repopulate by showing the entire original list
        if (searchText.length() == 0) {
            for (ECOrganizationData org : mArrayListValues) {
                if (org.accessCode == null || ECOrganizationHelper.getAppOrgs(mContext).contains(org)) {
                    mValues.add(org);
                }
            }

            setupCategories();

        } else {
            // If search text is NOT blank, filter by the search/access code value and list those that contain it
            for (ECOrganizationData org : mArrayListValues) {
                // Add an org without access code if the name contains the text
                if ((org.name.toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault())) && org.accessCode == null) ||
                        // or if the access code exactly matches the text (ignoring case)
                        (org.accessCode != null && org.accessCode.equalsIgnoreCase(searchText))) {
                    mValues.add(org);
                }
            }
            mCategories = null;
        }

        // The header indexes must be rebuilt before the notify call, because binding reads them.
        compileHeaderRowIndexes();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentEcorganizationpickerBinding binding = FragmentEcorganizationpickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The adapter's mContext is also set when it is attached; calls made before that run
        // with null.
        mContext = parent.getContext();
        return new ViewHolder(binding, parent.getContext());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mSectionHeader.setVisibility(View.GONE);

        if (mCategories == null) {
            setupOrgRow(holder, position);
        } else {
            setupCategoryRow(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // In category mode there is one row per distinct orgType, not one row per organization.
        return mCategories == null ? mValues.size() : mCategories.size();
    }

    // Setup categories and organizations within the category
    public void setupCategories() {
        if (mShowCategories) {
            mCategories = new HashMap<>();
            for (ECOrganizationData org : mValues) {
                if (!mCategories.containsKey(org.orgType)) {
                    List<ECOrganizationData> orgs = new ArrayList<>();
                    orgs.add(org);
                    mCategories.put(org.orgType, orgs);
                } else {
                    mCategories.get(org.orgType).add(org);
                }
            }
        }
    }

    /**
     * Setup category row data (category name) and define click event listener to open a list of
     * agencies within the category.
     *
     * @param holder   holder containing the cell view attributes
     * @param position row position of the cell
     */
    public void setupCategoryRow(final ViewHolder holder, int position) {
        // The keys are sorted again on every bind, because HashMap order is not stable. This keeps
        // each position mapped to the same category.
        ArrayList<String> categories = new ArrayList<>(mCategories.keySet());
        Collections.sort(categories, String::compareToIgnoreCase);
        final String category = categories.get(position);

        // Main text
        String categoryText = ECOrganizationCategoryHelper.displayName(mContext, category);
        Drawable categoryDrawable = ECOrganizationCategoryHelper.icon(mContext, category);

        holder.mOrgCheckTV.setText(categoryText);
        holder.mOrgIV.setImageDrawable(categoryDrawable);

        // Category icons always get the primary tint. Org rows clear that tint when they load a
        // badge, because holders are reused between the two kinds of row.
        ImageViewCompat.setImageTintList(holder.mOrgIV, ColorStateList.valueOf(ContextCompat.getColor(holder.mContext, R.color.ec_c_primary)));

        // disable checkmark feature in cell
        holder.mOrgCheckTV.setCheckMarkDrawable(null);
        // Clears check state left over from a recycled org row.
        holder.mOrgCheckTV.setChecked(false);

        // Show chevron icon in cell
        holder.mRightChevronIV.setVisibility(View.VISIBLE);

        // adjust spacing of cell
        holder.mOrgCheckTV.setMinimumHeight(180);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Interact with the category, not the specific organization
                    mListener.onListFragmentInteraction(category, mCategories.get(category));
                }
            }
        });
    }

    /**
     * Set up agency row data (agency name), configure optional checkmark to indicate user
     * selected agency
     *
     * @param holder   holder containing the cell view attributes
     * @param position row position of the cell
     */
    public void setupOrgRow(final ViewHolder holder, int position) {
        ECOrganizationData orgData = mValues.get(position);

        // If this position is listed in the Section Headers
        // Index, then it's a header row. Show the state name
        // in the header row's views
        if (sectionHeadersIndex.contains(position)) {
            holder.mSectionHeader.setVisibility(View.VISIBLE);

            // Render state in section header within user's preferred language
            // Take the state and replace all spaces with underscores to match the string resource name
            // Example: "North Dakota" needs to become "North_Dakota" before it can be used in the getString()
            String packageName = holder.mContext.getPackageName();
            // getIdentifier returns 0 when no resource exists, which the branch below checks. For
            // example, "New York" is looked up as "New_York".
            int resource = holder.mContext.getResources().getIdentifier(orgData.state.replace(" ", "_"), "string", packageName);

            // If there's no pre-existing language entry for the state then just display the state as given
            if (resource <= 0) {
                // The else branch is missing, so a non-header row relies on onBindViewHolder
                // having already set this to GONE.
                holder.mSectionHeader.setText(orgData.state);

                // Display the selected language state name
            } else {
                holder.mSectionHeader.setText(resource);
            }
        }

        holder.mItem = orgData;
        holder.mOrgCheckTV.setText(orgData.name);

        // hide chevron icon in cell
        holder.mRightChevronIV.setVisibility(View.GONE);

        // configure agency icon
        if (holder.mItem.badgeImageUrl != null && holder.mContext != null) {
            // The badge's tint is cleared so a tint left by a placeholder or category row does not
            // colour the image.
            Picasso.get().load(holder.mItem.badgeImageUrl).placeholder(R.drawable.image_placeholder).resize(30, 30).centerInside().into(holder.mOrgIV);
            holder.mOrgIV.setVisibility(View.VISIBLE);
            ImageViewCompat.setImageTintList(holder.mOrgIV, null);
        } else {
            // set default placeholder image
            holder.mOrgIV.setImageDrawable(holder.mContext.getDrawable(R.drawable.ic_image_placeholder));
            ImageViewCompat.setImageTintList(holder.mOrgIV, ColorStateList.valueOf(ContextCompat.getColor(holder.mContext, R.color.ec_c_primary)));
        }

        // Orgs that belong to the app are always checked. The active org is also checked, but only
        // when checkmark mode is on. getActiveOrg must not return null.
        if (ECOrganizationHelper.getAppOrgs(mContext).contains(holder.mItem) ||
                (mContext != null && mSelectActive && ECOrganizationHelper.getActiveOrg(mContext).equals(holder.mItem))) {
            TypedValue value = new TypedValue();
            // The platform check-mark drawable is resolved from the theme each time, because the
            // category path may have cleared it.
            holder.mContext.getTheme().resolveAttribute(android.R.attr.textCheckMark, value, true);
            holder.mOrgCheckTV.setCheckMarkDrawable(holder.mContext.getDrawable(value.resourceId));
            holder.mOrgCheckTV.setChecked(true);
        } else {
            holder.mOrgCheckTV.setChecked(false);
            holder.mOrgCheckTV.setCheckMarkDrawable(null);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public CheckedTextView mOrgCheckTV;
        public ImageView mRightChevronIV;
        public TextView mSectionHeader;
        public ECOrganizationData mItem;
        private Context mContext;
        ImageView mOrgIV;

        public ViewHolder(FragmentEcorganizationpickerBinding binding, Context context) {
            super(binding.getRoot());
            mContext = context;
            mView = binding.getRoot();
            mOrgCheckTV = binding.orgCheckedTv;
            mOrgIV = binding.orgIv;
            mRightChevronIV = binding.rightChevronIv;
            mSectionHeader = binding.sectionHeader;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mOrgCheckTV.getText() + "'";
        }
    }
}
