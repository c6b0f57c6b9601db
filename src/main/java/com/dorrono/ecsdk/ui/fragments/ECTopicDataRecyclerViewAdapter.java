/*
 * Binds each ECTopicData to a row with its name and a check mark that shows whether it is
 * subscribed. Tapping a row calls ECSDK.subscribeToTopics or unsubscribeToTopics for that one
 * topic in the active organization, behind a loading dialog. The callbacks set the topic's
 * subscribed flag and write it back into the shared list at the bound position. They update the
 * check mark only if the holder still shows the same topic, because RecyclerView can reuse a
 * holder while a request is running.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import dmax.dialog.SpotsDialog;

import java.util.Arrays;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ECTopicData}.
 */
public class ECTopicDataRecyclerViewAdapter extends RecyclerView.Adapter<ECTopicDataRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so callbacks that set entries in it change the caller's
     * list too.
     */
    private final List<ECTopicData> mValues;

    public ECTopicDataRecyclerViewAdapter(List<ECTopicData> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_topic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Recorded so the click handler and the request callbacks know which topic this row shows.
        holder.mItem = mValues.get(position);
        holder.mContentView.setText(mValues.get(position).name);
        // INVISIBLE keeps the icon's space, so names stay aligned whether or not a topic is
        // subscribed.
        holder.mCheckMark.setVisibility(mValues.get(position).subscribed? View.VISIBLE : View.INVISIBLE);
        // The MULTIPLY filter tints the check mark with the selected-icon color.
        holder.mCheckMark.setColorFilter(ContextCompat.getColor(holder.mView.getContext(), R.color.ec_c_icon_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
        // The subscribed state is read at click time, so after a callback flips it the next tap
        // runs the opposite action. The position is fixed at bind time.
        holder.itemView.setOnClickListener(v-> {
            if(holder.mItem.subscribed){
                holder.unsubscribe(position);
            }else {
                holder.subscribe(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mCheckMark;
        public final TextView mContentView;
        public ECTopicData mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCheckMark = (ImageView) view.findViewById(R.id.selected_checkmark);
            mContentView = (TextView) view.findViewById(R.id.content);
        }

        public void subscribe(Integer pos){
            ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(mView.getContext());
            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setContext(mView.getContext())
                    .setMessage(mView.getContext().getResources().getString(R.string.text_sending))
                    .build();
            loadingDialog.show();
            ECClientData client = new ECClientData(mView.getContext());
            // The topic is captured so callbacks update the one that was tapped even if the holder
            // is rebound to another topic meanwhile.
            final ECTopicData item = mItem;
            ECSDK.subscribeToTopics(mView.getContext(), new ECAPIListener() {

                @Override
                public void onAPIProgress(long total, long progress) {
                }

                @Override
                public void onAPIError(ECError error) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    // Identity check: the check mark is changed only when this holder still shows
                    // the requested topic.
                    if(mItem == item){
                        mCheckMark.setVisibility(View.INVISIBLE);
                    }
                    // On failure the topic goes back to unsubscribed and is stored again at its
                    // bound position. For example, a failed tap on row 2 writes row 2.
                    item.subscribed = Boolean.FALSE;
                    mValues.set(pos,item);
                }

                @Override
                public void onAPICompleted(Object data) {
                    if(mItem == item){
                        mCheckMark.setVisibility(View.VISIBLE);
                    }
                    item.subscribed = Boolean.TRUE;
                    mValues.set(pos,item);
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            }, client, organization, Arrays.asList(mItem));
        }

        /**
         * The reverse of subscribe. Success clears the flag and hides the mark, and failure
         * restores the flag and the mark, with the same check that the holder still shows this
         * topic.
         */
        public void unsubscribe(Integer pos){
            ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(mView.getContext());

            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setContext(mView.getContext())
                    .setMessage(" ")
                    .build();
            loadingDialog.show();

            ECClientData client = new ECClientData(mView.getContext());
            final ECTopicData item = mItem;
            ECSDK.unsubscribeToTopics(mView.getContext(), new ECAPIListener() {

                @Override
                public void onAPIProgress(long total, long progress) {

                }

                @Override
                public void onAPIError(ECError error) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    if(mItem == item){
                        mCheckMark.setVisibility(View.VISIBLE);
                    }
                    item.subscribed = Boolean.TRUE;
                    mValues.set(pos,item);

                }

                @Override
                public void onAPICompleted(Object data) {
                    if(mItem == item){
                        mCheckMark.setVisibility(View.INVISIBLE);
                    }
                    item.subscribed = Boolean.FALSE;
                    mValues.set(pos,item);

                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            }, client, organization, Arrays.asList(mItem));
        }

        @Override
        public String toString() {
            // Appends the row's text to the default description, for logging.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
