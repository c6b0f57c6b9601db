/*
 * Shows organizations that are not yet activated as a list, sorted by name without regard to case,
 * and gives each row delete, resend-activation and refresh buttons. The adapter holds the sorted
 * list and the context, and each ViewHolder reads them through its enclosing adapter instance.
 * Each button action runs only when the context is non-null. It shows a loading dialog, calls an
 * SDK or helper method with a listener, and closes the dialog when that call completes or fails.
 * Remove and resend both send the row's organization along with client data built from the
 * context.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.databinding.FragmentOrganizationNotActivatedBinding;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import dmax.dialog.SpotsDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ECOrganizationData}.
 */
public class ECOrganizationNotActivatedRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationNotActivatedRecyclerViewAdapter.ViewHolder> {
    private final List<ECOrganizationData> mValues;
    private Context mContext;

    public ECOrganizationNotActivatedRecyclerViewAdapter(List<ECOrganizationData> items, Context context) {
        // Sorts the caller's list in place, so the caller sees the new order too; a null name
        // throws a NullPointerException. For example, "beta", "Alpha" becomes "Alpha", "beta".
        Collections.sort(items, new Comparator<ECOrganizationData>() {
            public int compare(ECOrganizationData obj1, ECOrganizationData obj2) {
                // ## Ascending order
                return obj1.name.compareToIgnoreCase(obj2.name); // To compare string values
            }
        });

        // Keeps the caller's list object itself. getItemCount reads its size on each call, so
        // changes the caller makes to that list change the rows this adapter reports.
        mValues = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentOrganizationNotActivatedBinding binding = FragmentOrganizationNotActivatedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is assigned before the null check, so a recycled holder never keeps the previous
        // row's organization. A null entry still leaves the name text from the earlier bind on
        // screen.
        holder.mItem = mValues.get(position);

        if (holder.mItem == null)
            return;

        holder.mOrgNameTV.setText(mValues.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mOrgNameTV;
        public ECOrganizationData mItem;

        public ViewHolder(FragmentOrganizationNotActivatedBinding binding) {
            super(binding.getRoot());
            mView = binding.getRoot();
            mOrgNameTV = binding.addOrgItemNameTv;

            // The buttons are wired once per holder. Each handler reads mItem when clicked, so it
            // acts on whichever organization was bound to the holder most recently.
            binding.deletePrivateOrgBtn.setOnClickListener(this::removeOrganizationActivation);
            binding.privateOrgResendActivationBtn.setOnClickListener(view -> resendActivation());
            binding.privateOrgRefreshBtn.setOnClickListener(view -> refreshOrgs());
        }

        public void refreshOrgs() {
            if (mContext != null) {
                AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
                loadingDialog.show();

                // Both callbacks only close the dialog; they do not use the result map or notify
                // this adapter of any change.
                ECOrganizationHelper.apiOrganizationList(mContext, Boolean.FALSE, new ECAPIListener<Map<String, List<ECOrganizationData>>>() {
                    @Override
                    public void onAPICompleted(Map<String, List<ECOrganizationData>> result) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }

                    @Override
                    public void onAPIError(ECError error) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }

                    @Override
                    public void onAPIProgress(long fileSizeDownloaded, long totalBytes) {

                    }
                });
            }
        }

        public void removeOrganizationActivation(View view) {
            if (mContext != null) {
                AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(mContext)
                        .setMessage(" ").build();
                loadingDialog.show();

                ECClientData cd = new ECClientData(mContext);
                // Copies mItem into a final local so the callback works with the organization that
                // was bound at click time, even if the holder is rebound to another row before the
                // response arrives.
                final ECOrganizationData item = mItem;
                ECSDK.removeActivation(mContext, new ECAPIListener() {
                    @Override
                    public void onAPICompleted(Object result) {
                        ECOrganizationHelper.removeNotActivatedOrg(mContext, item);
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onAPIError(ECError error) {
                        // On error the dialog closes and the error is not shown, so the row stays
                        // as it was.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAPIProgress(long fileSizeDownloaded, long totalBytes) {

                    }
                }, cd, item);
            }
        }

        public void resendActivation() {
            if (mContext != null) {
                AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(mContext)
                        .setMessage(" ").build();
                loadingDialog.show();

                ECClientData cd = new ECClientData(mContext);
                final ECOrganizationData item = mItem;
                ECSDK.resendActivation(mContext, new ECAPIListener() {
                    @Override
                    public void onAPICompleted(Object result) {
                        // A successful resend also passes the organization to
                        // removeNotActivatedOrg, which is the same step taken after a successful
                        // removal.
                        ECOrganizationHelper.removeNotActivatedOrg(mContext, item);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAPIError(ECError error) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAPIProgress(long fileSizeDownloaded, long totalBytes) {

                    }
                }, cd, item);
            }
        }

        @Override
        public String toString() {
            // Adds the displayed organization name to the default holder description, which helps
            // when reading logs.
            return super.toString() + " '" + mOrgNameTV.getText() + "'";
        }
    }
}
