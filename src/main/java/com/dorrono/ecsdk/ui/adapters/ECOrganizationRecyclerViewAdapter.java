/*
 * Shows a list of organizations in a RecyclerView, each row with its name, editable registration
 * fields, an active-organization star, a leave button and the names of its subscribed alert
 * topics. The constructor sorts the list and starts a topics request. When the topic map arrives
 * it is stored in mTopics, organizations never auto-subscribed get their topics subscribed in one
 * request each, and the whole list is rebound. The inner ViewHolder reads the adapter's context,
 * topic map and isFinishing flag, and edits topic and field objects in place, so changes from
 * dialogs and text boxes show up on the next bind. Network calls go through ECSDK and
 * ECOrganizationHelper, with ECAPIListener callbacks.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.MatrixCursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.FragmentOrganizationBinding;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Rows come from mValues in its sorted order. Topic data comes from mTopics, which stays null
 * until the topics request in getAvailableTopics succeeds; while it is null, bind shows no topics.
 */
public class ECOrganizationRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationRecyclerViewAdapter.ViewHolder> {

    /**
     * Topics per organization, keyed by the organization id as a decimal string, so id 7 uses the
     * key "7". Filled by the topics request and read by bind and the topics dialog.
     */
    private Map<String, List<ECTopicData>> mTopics;
    /**
     * The same list the caller passed in, sorted in place by the constructor; getItemCount and
     * onBindViewHolder read it by position.
     */
    private final List<ECOrganizationData> mValues;
    private Context mContext;
    /**
     * Set by finishViewAdapter. Callbacks that arrive after it is set leave their loading dialogs
     * showing instead of dismissing them.
     */
    private boolean isFinishing = false;
    /**
     * Reused for each organization in the topics callback; it holds that organization's stored
     * auto-subscribe flag only until the next organization is read.
     */
    private Boolean autoSubscribed = false;

    /**
     * Sorts the caller's list in place by name, ignoring case, so "alpha" comes before "Beta",
     * then starts the topics request. Rows bind with no topics until that request returns.
     */
    public ECOrganizationRecyclerViewAdapter(List<ECOrganizationData> items, Context context) {
        Collections.sort(items, new Comparator<ECOrganizationData>() {
            @Override
            public int compare(ECOrganizationData obj1, ECOrganizationData obj2) {
                // ## Ascending order
                return obj1.name.compareToIgnoreCase(obj2.name);
            }
        });
        mValues = items;
        mContext = context;
        getAvailableTopics(items);
    }

    /**
     * To be called when the host is closing, so that network callbacks arriving afterwards do not
     * dismiss loading dialogs.
     */
    public void finishViewAdapter() {
        this.isFinishing = true;
    }

    /**
     * With an empty list no request is made and mTopics stays null. On success the map replaces
     * mTopics, and each organization that has topics, none of them subscribed and no stored
     * auto-subscribe flag, gets all its topics subscribed in one request. The final
     * notifyDataSetChanged rebinds rows at once, and each subscribe callback rebinds again when it
     * finishes. Errors on the topics request are only logged.
     */
    public void getAvailableTopics(List<ECOrganizationData> orgs) {
        if (orgs.size() <= 0) {
            return;
        }
        ECOrganizationHelper.apiTopicsList(mContext, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object o) {
                mTopics = (Map<String, List<ECTopicData>>) o;
                // Check autoSubscribed topics
                ECClientData eclientData = new ECClientData(mContext);
                for (ECOrganizationData orgData : orgs) {
                    List<ECTopicData> topics = mTopics.get(String.valueOf(orgData.id));
                    // The flag is stored per organization under a key ending with its id, so
                    // organization 7 uses topic_auto_subscribed7.
                    autoSubscribed = ECPreferenceManager.getBoolean(mContext, "topic_auto_subscribed" + String.valueOf(orgData.id), false);
                    int subscribedTopics = 0;
                    if (topics != null && topics.size() > 0) {
                        for (ECTopicData topicData : topics) {
                            if (topicData.subscribed) {
                                subscribedTopics++;
                            }
                        }
                    }
                    // A stored true flag, any topic already subscribed, or an empty or missing
                    // topic list skips auto-subscribe for this organization.
                    if (!autoSubscribed && subscribedTopics == 0 && topics != null && topics.size() > 0) {
                        ECSDK.subscribeToTopics(mContext, new ECAPIListener() {
                            @Override
                            public void onAPICompleted(Object o) {
                                // Storing true stops later adapter instances from subscribing
                                // again; the local topic objects are flagged subscribed so the row
                                // lists them without another fetch.
                                ECPreferenceManager.putBoolean(mContext, "topic_auto_subscribed" + String.valueOf(orgData.id), Boolean.TRUE);
                                for (ECTopicData topicData : topics) {
                                    topicData.subscribed = true;
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onAPIError(ECError ecError) {
                                // Storing false keeps the condition above true, so the next
                                // adapter built for this organization tries the subscription
                                // again.
                                ECPreferenceManager.putBoolean(mContext, "topic_auto_subscribed" + String.valueOf(orgData.id), Boolean.FALSE);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onAPIProgress(long bytesRead, long total) {

                            }
                        }, eclientData, orgData, topics);
                    }
                }
                // Rebinds every row so topic buttons and names appear now that mTopics is set.
                notifyDataSetChanged();
            }

            @Override
            public void onAPIError(ECError ecError) {
                Timber.e("Failed to get topics list: %s", ecError.errorMessage);
            }

            @Override
            public void onAPIProgress(long bytesRead, long total) {

            }
        }, orgs);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row inflates its own binding. The ViewHolder keeps references to its views and
        // wires the click listeners once, so bind only sets data.
        FragmentOrganizationBinding binding = FragmentOrganizationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null entry in the list is skipped without binding.
        ECOrganizationData item = mValues.get(position);
        if (item == null) {
            return;
        }

        holder.bind(item, mContext);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Non-static so it can read mContext, mTopics and isFinishing and call notifyDataSetChanged on
     * the adapter. mItem is the organization last bound, and every button handler acts on it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mOrgNameTV, mSubscribedTopics;
        public ImageButton mSelectOrgBtn;
        public Button mDeleteOrgBtn;
        public LinearLayout mExtraFieldsContainerLL, mTopicsBtn;
        public ECOrganizationData mItem;

        public ViewHolder(FragmentOrganizationBinding binding) {
            super(binding.getRoot());
            mView = binding.getRoot();
            initViews(binding);
        }

        /**
         * Listeners are set once per holder and read mItem when clicked, so they follow whatever
         * organization the holder was rebound to.
         */
        public void initViews(FragmentOrganizationBinding binding) {
            mSelectOrgBtn = binding.selectedOrgIB;
            mSelectOrgBtn.setOnClickListener(v -> {
                setActiveOrg((ImageButton) v);
            });

            mOrgNameTV = binding.addOrgItemNameTv;

            mExtraFieldsContainerLL = binding.addOrgExtraFieldsLl;

            mDeleteOrgBtn = binding.deleteOrgBtn;
            mDeleteOrgBtn.setOnClickListener(this::removeOrganization);

            mSubscribedTopics = binding.subscribedTopics;
            mTopicsBtn = binding.subscribedAlertTopicsBtn;
            mTopicsBtn.setOnClickListener(this::openSubscribedAlertTopics);
        }

        /**
         * Builds one editable row per registration field of mItem inside mExtraFieldsContainerLL.
         * Each text box writes its text back into the field object on every change, so edits live
         * in mItem itself. Every new view is inserted at index 1, which reverses iteration order.
         * Because bind sorts fields from Z to A, fields b then a leave the container as [first, a,
         * b, last], which is A to Z on screen.
         */
        public void setupRegFields() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //Remove previously added views
            if (mExtraFieldsContainerLL.getChildCount() > 2) {
                // Only the children between the first and the last are removed: with 5 children,
                // removeViews(1, 3) drops indexes 1 to 3. This clears views inserted by an earlier
                // bind of a recycled holder while the two end children stay.
                mExtraFieldsContainerLL.removeViews(1, mExtraFieldsContainerLL.getChildCount() - 2);
            }
            for (ECRegistrationFieldData regField : mItem.registrationFields) {
                // A field named group_code, in any case, gets a fixed translated label and a
                // switch that shows or hides its text box. Other fields use their own name as
                // label.
                if (regField.name.equalsIgnoreCase("group_code")) {
                    View v = inflater.inflate(R.layout.view_organization_registration_field, (ViewGroup) mView, false);

                    TextView label = v.findViewById(R.id.org_info_field_label);
                    label.setText(v.getResources().getString(R.string.profile_group_code));

                    TextView value = v.findViewById(R.id.org_info_field_tv);
                    value.setText(regField.value);
                    value.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                            regField.value = s.toString();
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });

                    Switch switchControl = new Switch(v.getContext());
                    switchControl.setText(v.getResources().getString(R.string.profile_employee));
                    final float scale = v.getResources().getDisplayMetrics().density;
                    // Converts dp to pixels with rounding: 20 dp at density 1.5 is 20 * 1.5 + 0.5
                    // = 30.5, cast to 30 px; 8 dp gives 12 px.
                    int dp2 = (int) (20 * scale + 0.5f);
                    int dp1 = (int) (8 * scale + 0.5f);
                    switchControl.setPadding(dp2, dp1, dp2, dp1);
                    switchControl.setBackgroundColor(ContextCompat.getColorStateList(v.getContext(), R.color.ec_c_background).getDefaultColor());
                    // A 48 dp minimum height; at density 2.0 this is 96.5, cast to 96 px.
                    int dp3 = (int) (48 * scale + 0.5f);
                    switchControl.setMinHeight(dp3);

                    // The switch starts on exactly when the field already holds text, so a saved
                    // group code is shown and a null or empty one stays hidden.
                    if (regField.value == null || regField.value.isEmpty()) {
                        v.setVisibility(View.GONE);
                        switchControl.setChecked(false);
                    } else {
                        v.setVisibility(View.VISIBLE);
                        switchControl.setChecked(true);
                    }

                    // Toggling only changes visibility; text already typed stays in regField.
                    switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                            if (isChecked) {
                                v.setVisibility(View.VISIBLE);
                            } else {
                                v.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Adding IME Options
                    value.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    // Inserting the field and then the switch at index 1 puts the switch directly
                    // above its field.
                    mExtraFieldsContainerLL.addView(v, 1);
                    //Add switch above the field
                    mExtraFieldsContainerLL.addView(switchControl, 1);
                } else {
                    View v = inflater.inflate(R.layout.view_organization_registration_field, (ViewGroup) mView, false);

                    TextView label = v.findViewById(R.id.org_info_field_label);
                    label.setText(regField.name);

                    TextView value = v.findViewById(R.id.org_info_field_tv);
                    value.setText(regField.value);
                    value.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                            regField.value = s.toString();
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });

                    // Uses the same index 1 insertion as above, which together with the reversed
                    // sort gives A to Z order.
                    mExtraFieldsContainerLL.addView(v, 1);
                }
            }
        }

        /**
         * Stores mItem as the active organization through the helper; the star icons of the rows
         * change only on their next bind.
         */
        public void setActiveOrg(ImageButton v) {
            if (mContext != null) {
                ECOrganizationHelper.setActiveOrg(mContext, mItem);
            }
        }

        /**
         * Sets every view from org each time, since holders are reused for other organizations.
         * Registration fields are sorted Z to A in place before setupRegFields, which reverses
         * them back to A to Z.
         */
        public void bind(ECOrganizationData org, Context context) {
            mItem = org;
            mOrgNameTV.setText(mItem.name);

            List<ECRegistrationFieldData> registrationFields = mItem.registrationFields;
            if (registrationFields != null && !registrationFields.isEmpty()) {
                mExtraFieldsContainerLL.setVisibility(View.VISIBLE);
                Collections.sort(this.mItem.registrationFields, (obj1, obj2) -> {
                    return obj2.name.compareToIgnoreCase(obj1.name);
                });
                setupRegFields();
            } else {
                mExtraFieldsContainerLL.setVisibility(View.GONE);
            }

            // Compares by id with the stored active organization. The match gets a filled star
            // with the selected tint; others get an outline star with the primary tint. The
            // content description names the action the star stands for.
            if (ECOrganizationHelper.getActiveOrg(context) != null && mItem.id == ECOrganizationHelper.getActiveOrg(context).id) {
                mSelectOrgBtn.setImageDrawable(context.getDrawable(R.drawable.ic_star_filled));
                ImageViewCompat.setImageTintList(mSelectOrgBtn,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ec_c_icon_selected)));
                mSelectOrgBtn.setContentDescription(context.getString(R.string.active_organization) + " " + mItem.name);
            } else {
                mSelectOrgBtn.setImageDrawable(context.getDrawable(R.drawable.ic_star));
                ImageViewCompat.setImageTintList(mSelectOrgBtn,
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ec_c_primary)));
                mSelectOrgBtn.setContentDescription(context.getString(R.string.set_active_organization) + " " + mItem.name);
            }

            mDeleteOrgBtn.setContentDescription(context.getString(R.string.text_delete) + " " + mItem.name);

            // Cleared and hidden first so a recycled holder never keeps the previous
            // organization's topics. The button shows only when this organization has at least one
            // topic.
            mSubscribedTopics.setText("");
            mTopicsBtn.setVisibility(View.GONE);
            if (mTopics != null) {
                List<ECTopicData> topics = mTopics.get(Integer.toString(mItem.id));
                if (topics != null && topics.size() > 0) {
                    mTopicsBtn.setVisibility(View.VISIBLE);
                    // Sorted in place, so the list stored in mTopics keeps A to Z order for the
                    // dialog as well.
                    Collections.sort(topics, (obj1, obj2) -> {
                        // ## Ascending order
                        return obj1.name.compareToIgnoreCase(obj2.name);
                    });
                    ArrayList<ECTopicData> subscribedTopics = new ArrayList<>();
                    StringBuilder topicsString = new StringBuilder();
                    for (ECTopicData topic : topics) {
                        if (topic.subscribed) {
                            subscribedTopics.add(topic);
                            topicsString.append(topic.name).append(",");
                        }
                    }
                    if (subscribedTopics.size() > 0) {
                        // Drops the trailing comma, so Fire,Flood, becomes Fire,Flood. The size
                        // check ensures an empty builder is never cut.
                        String tString = topicsString.substring(0, topicsString.toString().length() - 1);
                        mSubscribedTopics.setText(tString);
                    }
                }
            }

        }

        /**
         * Shows a spinner and asks the server to leave mItem, sent as a one-element list. The
         * organization is removed locally through the helper only on success; an error just closes
         * the spinner.
         */
        public void removeOrganization(View v) {
            if (mContext != null) {
                AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
                loadingDialog.show();
                ECSDK.leaveOrganizations(mContext, new ECAPIListener() {
                    @Override
                    public void onAPIProgress(long bytesRead, long total) {

                    }

                    @Override
                    public void onAPICompleted(Object obj) {
                        ECOrganizationHelper.removeOrganization(mContext, mItem);
                        // Dismissal is skipped once finishViewAdapter has been called.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (!isFinishing) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onAPIError(ECError error) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (!isFinishing) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }, new ECClientData(mContext), new ArrayList<>(Arrays.asList(mItem)));
            }
        }

        @Override
        public String toString() {
            // Adds the shown organization name to the default holder text for logging.
            return super.toString() + " '" + mOrgNameTV.getText() + "'";
        }

        /**
         * Opens a multi-choice dialog of mItem's topics. Cursor rows are added in the order of the
         * sorted topics list, so the index which in the click callback matches topics.get(which).
         * Choices change the shared ECTopicData flags at once and fill two lists that OK sends as
         * separate requests. For example, with A subscribed and B not, checking B gives subscribe
         * [A, B], and then unchecking A gives subscribe [B] and unsubscribe [A].
         */
        public void openSubscribedAlertTopics(View v) {
            if (mTopics == null) {
                return;
            }
            List<ECTopicData> topics = mTopics.get(Integer.toString(mItem.id));
            if (topics == null) {
                return;
            }
            Collections.sort(topics, (obj1, obj2) -> {
                // ## Ascending order
                return obj1.name.compareToIgnoreCase(obj2.name);
            });
            final List<ECTopicData> subscribedTopics = new ArrayList<>();
            // Starts with the currently subscribed topics; checked ones are added to it
            final List<ECTopicData> topicsToSubscribe = subscribedTopics;
            final List<ECTopicData> topicsToUnsubscribe = new ArrayList<>();
            // The dialog reads the checked state from the subscribed column, 1 or 0, and the label
            // from name; the _id column is required by Android cursor adapters.
            final MatrixCursor[] cursor = {new MatrixCursor(new String[]{
                    "_id",
                    "name",
                    "subscribed"
            })};

            for (ECTopicData topic : topics) {
                cursor[0].newRow()
                        .add("_id", topic.id)
                        .add("name", topic.name)
                        .add("subscribed", topic.subscribed ? 1 : 0);
                if (topic.subscribed) {
                    subscribedTopics.add(topic);
                }
            }
            // Snapshot of each topic's flag by position, used to restore flags on cancel or after
            // a failed request.
            final boolean[] originalSubscribed = new boolean[topics.size()];
            for (int i = 0; i < topics.size(); i++) {
                originalSubscribed[i] = topics.get(i).subscribed;
            }
            new androidx.appcompat.app.AlertDialog.Builder(mContext)
                    .setMultiChoiceItems(cursor[0], "subscribed", "name", (dialog, which, isChecked) -> {
                        ECTopicData topic = topics.get(which);
                        if (isChecked) {
                            // The flag on the shared ECTopicData is set at once, before OK or
                            // Cancel. Cancel, Back, or a failed request, puts it back to its
                            // earlier value.
                            topic.subscribed = true;
                            topicsToSubscribe.add(topic);
                            if (topicsToUnsubscribe.contains(topic)) {
                                topicsToUnsubscribe.remove(topic);
                            }
                        } else {
                            // Unchecking acts only on topics in topicsToSubscribe. Every topic
                            // shown checked is in that list, since it either started subscribed or
                            // was checked here.
                            if (topicsToSubscribe.contains(topic)) {
                                topic.subscribed = false;
                                topicsToSubscribe.remove(topic);
                                topicsToUnsubscribe.add(topic);
                            }
                        }
                    })
                    .setTitle(mContext.getString(R.string.SUBSCRIBED_ALERT_TOPICS))
                    .setPositiveButton("OK", (dialog, which) -> {
                        // One spinner covers both requests; whichever callback runs while it is
                        // still showing dismisses it.
                        AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
                        loadingDialog.show();
                        ECClientData eclientData = new ECClientData(mContext);
                        // Because topicsToSubscribe starts with the already subscribed topics,
                        // this request is sent whenever any topic is left checked, not only when
                        // new ones were added.
                        if (topicsToSubscribe.size() > 0) {
                            ECSDK.subscribeToTopics(mContext, new ECAPIListener() {
                                @Override
                                public void onAPICompleted(Object o) {
                                    notifyDataSetChanged();
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        if (!isFinishing) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onAPIError(ECError ecError) {
                                    // Restores each topic in the failed request to its flag from
                                    // when the dialog opened, found by its index in topics.
                                    for (ECTopicData t : topicsToSubscribe) {
                                        t.subscribed = originalSubscribed[topics.indexOf(t)];
                                    }
                                    notifyDataSetChanged();
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        if (!isFinishing) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onAPIProgress(long bytesRead, long total) {

                                }
                            }, eclientData, mItem, topicsToSubscribe);
                        }
                        if (topicsToUnsubscribe.size() > 0) {
                            ECSDK.unsubscribeToTopics(mContext, new ECAPIListener() {
                                @Override
                                public void onAPICompleted(Object o) {
                                    notifyDataSetChanged();
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        if (!isFinishing) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onAPIError(ECError ecError) {
                                    for (ECTopicData t : topicsToUnsubscribe) {
                                        t.subscribed = originalSubscribed[topics.indexOf(t)];
                                    }
                                    notifyDataSetChanged();
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        if (!isFinishing) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onAPIProgress(long bytesRead, long total) {

                                }
                            }, eclientData, mItem, topicsToUnsubscribe);
                        }
                        // With nothing to send, no callback will run, so the spinner is closed
                        // here.
                        if (topicsToUnsubscribe.size() == 0 && topicsToSubscribe.size() == 0) {
                            if (loadingDialog.isShowing()) {
                                if (!isFinishing) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        // Unlike dismiss, cancel fires the OnCancelListener below, so Cancel and
                        // Back share one rollback path.
                        dialog.cancel();
                    })
                    .setOnCancelListener(dialog -> {
                        // Puts every topic's flag back to its snapshot, undoing the checks made in
                        // the dialog.
                        for (int i = 0; i < topics.size(); i++) {
                            topics.get(i).subscribed = originalSubscribed[i];
                        }
                    })
                    .create()
                    .show();
        }
    }
}
