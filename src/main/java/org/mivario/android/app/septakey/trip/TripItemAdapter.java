/*
 * Binds keycard trips to expandable rows in the trip history RecyclerView. The activity passes
 * whole lists to updateList, which uses DiffUtil to compare them with the current list by trip id
 * and content and then dispatches the changes. onBindViewHolder fills the header with the transit
 * icon, the time and fare, the route with a colored marker, and the entry stop as the title. It
 * fills the details with entry and exit lines and the fare product, using "unavailable" strings
 * where fields are null. Tapping a header toggles that row's details.
 */
package org.mivario.android.app.septakey.trip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.mivario.android.app.R;
import org.mivario.android.app.TransitType;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.services.apiinterfaces.model.septakey.trip.TripsResponse;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.view.TextView;

public class TripItemAdapter extends RecyclerView.Adapter<TripItemAdapter.TripItemViewHolder> {
    private static final String TAG = "TripItemAdapter";
    private final Context mContext;
    /**
     * Replaced as a whole by updateList; getTripList returns this same reference, so a caller that
     * builds a new list must copy it first.
     */
    private List<TripsResponse.KeycardTrip> tripList;

    TripItemAdapter(Context context, List<TripsResponse.KeycardTrip> tripList) {
        mContext = context;
        this.tripList = tripList;
    }

    @NonNull
    @Override
    public TripItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowItem = LayoutInflater.from(mContext).inflate(R.layout.item_trip, parent, false);
        return new TripItemViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull TripItemViewHolder holder, int position) {
        final TripsResponse.KeycardTrip trip = tripList.get(position);
        // The transit type comes from the trip's mode string and selects both the icon and the
        // route color.
        final TransitType transitType = TransitType.getValue(trip.getMode());

        holder.transitTypeIcon.setImageResource(transitType.getTabActiveImageResource());

        // Locale.US keeps the digits and the AM/PM marker fixed regardless of the device language.
        SimpleDateFormat timestampFormat = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.US);
        if (trip.getEntryTime() != null) {
            // The fare is appended only when it is positive; zero or a negative amount shows the
            // time alone.
            if (trip.getAmount() > 0) {
                holder.timestampFare.setText(mContext.getString(R.string.item_trip_timestamp_fare,
                        timestampFormat.format(trip.getEntryTime()), MivarioKeyConstants.FARE_FORMATTER.format(trip.getAmount())));
            } else { // No positive fare amount
                holder.timestampFare.setText(timestampFormat.format(trip.getEntryTime())); // Just time
            }
        } else {
            if (trip.getAmount() > 0) {
                holder.timestampFare.setText(mContext.getString(R.string.item_trip_timestamp_fare,
                        mContext.getString(R.string.timestamp_unavailable), MivarioKeyConstants.FARE_FORMATTER.format(trip.getAmount())));
            } else {
                holder.timestampFare.setText(R.string.timestamp_unavailable);
            }
        }

        // If route line color is unavailable, a default line color is used.
        int lineColor;
        // getLineColor yields a color resource id, which is then resolved to a color; any
        // exception from either step is logged and replaced with the default line color.
        try {
            lineColor = transitType.getLineColor(trip.getEntryRoute(), mContext);
            lineColor = ContextCompat.getColor(mContext, lineColor);
        } catch (Exception e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Could not retrieve route color for " + trip.getEntryRoute());
            CrashlyticsManager.logException(TAG, e);
            lineColor = ContextCompat.getColor(mContext, R.color.default_line_color);
        }

        // The marker shape is tinted with SRC mode, which replaces its pixels with the line color,
        // and is placed at the start of the route name.
        Drawable lineColorIcon = ContextCompat.getDrawable(mContext, R.drawable.shape_line_marker);
        if (lineColorIcon != null) {
            lineColorIcon.setColorFilter(lineColor, PorterDuff.Mode.SRC);
            holder.routeName.setCompoundDrawablesRelativeWithIntrinsicBounds(lineColorIcon,null, null ,null);
        }
        if (trip.getEntryRoute() != null) {
            holder.routeName.setText(trip.getEntryRoute());
        } else {
            holder.routeName.setText(R.string.route_unavailable);
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        if (trip.getEntryStop() != null) {
            // The entry stop serves as both the collapsed row title and the first detail line.
            holder.tripName.setText(trip.getEntryStop()); // Use entry stop as header
            holder.entryStop.setText(trip.getEntryStop());
        } else {
            holder.tripName.setText(R.string.unavailable); // Header only
            holder.entryStop.setText(R.string.stop_unavailable);
        }

        // The vehicle number joins the time through a format string only when it is known.
        if (trip.getEntryTime() != null) {
            if (trip.getVehicleNumber() == null) {
                holder.entryTimeVehicle.setText(timeFormat.format(trip.getEntryTime()));
            } else {
                holder.entryTimeVehicle.setText(mContext.getString(R.string.item_trip_time_vehicle,
                        timeFormat.format(trip.getEntryTime()), trip.getVehicleNumber()));
            }
        } else {
            if (trip.getVehicleNumber() == null) {
                holder.entryTimeVehicle.setText(R.string.timestamp_unavailable);
            } else {
                holder.entryTimeVehicle.setText(mContext.getString(R.string.item_trip_time_vehicle,
                        mContext.getString(R.string.timestamp_unavailable), trip.getVehicleNumber()));
            }
        }

        // Exit lines appear only when both stop and time exist; they are hidden otherwise because
        // a recycled holder may still show a previous trip's exit.
        if (trip.getExitStop() != null && trip.getExitTime() != null) {
            holder.originDestinationIcon.setVisibility(View.VISIBLE);
            holder.exitStop.setVisibility(View.VISIBLE);
            holder.exitTimeVehicle.setVisibility(View.VISIBLE);
            holder.exitStop.setText(trip.getExitStop());
            if (trip.getVehicleNumber() == null) {
                holder.exitTimeVehicle.setText(timeFormat.format(trip.getExitTime()));
            } else {
                holder.exitTimeVehicle.setText(mContext.getString(R.string.item_trip_time_vehicle,
                        timeFormat.format(trip.getExitTime()), trip.getVehicleNumber()));
            }
        } else {
            holder.originDestinationIcon.setVisibility(View.GONE);
            holder.exitStop.setVisibility(View.GONE);
            holder.exitTimeVehicle.setVisibility(View.GONE);
        }

        // The product id selects the enum that provides both the icon and the short name.
        KeycardProductType productType = KeycardProductType.getEnum(trip.getTripProductId());
        holder.fareProductIcon.setImageResource(productType.getIconResId());
        holder.fareProduct.setText(productType.getProductShortNameResId());

        // Only travel-wallet trips show a remaining balance; both branches set visibility, so
        // recycled rows don't keep a stale balance.
        if (productType == KeycardProductType.TRAVEL_WALLET) {
            holder.remainingBalance.setVisibility(View.VISIBLE);
            holder.remainingBalance.setText(mContext.getString(R.string.item_trip_remaining_balance,
                    MivarioKeyConstants.FARE_FORMATTER.format(trip.getBalance())));
        } else { // Other product types
            holder.remainingBalance.setVisibility(View.GONE);
        }

        // The expanded state lives only in the holder's views, not per trip, and the listener is
        // set again on every bind with the current holder.
        holder.tripHeader.setOnClickListener(v -> {
            if (holder.tripDetails.getVisibility() == View.VISIBLE) {
                holder.buttonToggleDetailsView.setImageResource(R.drawable.ic_expand);
                holder.tripDetails.setVisibility(View.GONE);
            }
            else if (holder.tripDetails.getVisibility() == View.GONE) {
                holder.buttonToggleDetailsView.setImageResource(R.drawable.ic_collapse);
                holder.tripDetails.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    public List<TripsResponse.KeycardTrip> getTripList() {
        return this.tripList;
    }

    /**
     * The diff is computed against the old list before the swap, and dispatched after it, so the
     * adapter reports the new size when RecyclerView applies the changes.
     */
    public void updateList(List<TripsResponse.KeycardTrip> newList) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TripItemDiffCallback(this.tripList, newList));
        this.tripList = newList;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Caches the row's views from item_trip once per holder so binding avoids repeated lookups.
     */
    class TripItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout tripHeader, tripDetails;
        ImageView   transitTypeIcon, originDestinationIcon, fareProductIcon;
        TextView       timestampFare, tripName, routeName, entryStop, entryTimeVehicle,
                exitStop, exitTimeVehicle, fareProduct, remainingBalance;
        ImageButton buttonToggleDetailsView;

        TripItemViewHolder(View view) {
            super(view);

            tripHeader = view.findViewById(R.id.item_trip_header);
            tripDetails = view.findViewById(R.id.item_trip_details);

            transitTypeIcon = view.findViewById(R.id.item_trip_transit_type_icon);
            buttonToggleDetailsView = view.findViewById(R.id.item_trip_collapse_button);


            timestampFare = view.findViewById(R.id.item_trip_timestamp_fare);
            tripName = view.findViewById(R.id.item_trip_name);
            routeName = view.findViewById(R.id.item_trip_route_name);

            originDestinationIcon = view.findViewById(R.id.icon_origin_destination);
            entryStop = view.findViewById(R.id.trip_entry_stop);
            entryTimeVehicle = view.findViewById(R.id.trip_entry_time_vehicle);
            exitStop = view.findViewById(R.id.trip_exit_stop);
            exitTimeVehicle = view.findViewById(R.id.trip_exit_time_vehicle);

            fareProductIcon = view.findViewById(R.id.item_trip_product_used_icon);
            fareProduct = view.findViewById(R.id.item_trip_product_used);
            remainingBalance = view.findViewById(R.id.item_trip_balance);
        }
    }

    /**
     * Compares two trip lists for DiffUtil: identity by trip id, contents by equals.
     */
    private class TripItemDiffCallback extends DiffUtil.Callback {

        private final List<TripsResponse.KeycardTrip> oldTrips;
        private final List<TripsResponse.KeycardTrip> newTrips;

        TripItemDiffCallback(List<TripsResponse.KeycardTrip> oldList, List<TripsResponse.KeycardTrip> newList) {
            this.oldTrips = oldList;
            this.newTrips = newList;
        }

        @Override
        public int getOldListSize() {
            return oldTrips.size();
        }

        @Override
        public int getNewListSize() {
            return newTrips.size();
        }

        /**
         * Called by the DiffUtil to decide whether two objects represent the same Item.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Trip ids are compared ignoring case.
            return oldTrips.get(oldItemPosition).getTripId().equalsIgnoreCase(newTrips.get(newItemPosition).getTripId());
        }

        /**
         * Called by the DiffUtil to check whether two items have the same data.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Relies on whatever equality KeycardTrip.equals defines; unequal items are rebound.
            return oldTrips.get(oldItemPosition).equals(newTrips.get(newItemPosition));
        }
    }
}
