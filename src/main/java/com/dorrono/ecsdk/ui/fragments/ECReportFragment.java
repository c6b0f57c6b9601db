/*
 * Edits an ECReportEventData through the shared create-message base class. The form is rebuilt
 * from the active organization: title and hint, a media strip, one selectable row for each
 * report-type or report-location item, and an anonymous toggle when allowed. Choices, text and the
 * toggle are written straight into the message. onPause stores the message as JSON, and onCreate
 * reloads that draft when nothing else is passed in. sendReport checks the base rules plus each
 * required item before handing off to sendMessage. The send result reaches the host only if this
 * form had a send running.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECGenericData;
import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventDataType;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECReportItemData;
import com.dorrono.ecsdk.api.model.organization.ECReportItemDataType;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECGenericDataAdapter;
import com.dorrono.ecsdk.ui.adapters.ECReportMediaAdapter;
import com.dorrono.ecsdk.ui.databinding.FragmentEcreportBinding;
import com.dorrono.ecsdk.ui.databinding.ViewOptionSelectBinding;
import com.dorrono.ecsdk.ui.databinding.ViewReportOptionListBinding;
import com.dorrono.ecsdk.ui.databinding.ViewReportOptionToggleBinding;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The incident report form: a description, photos or videos, and the report items the active
 * organization asks for (report type, location) plus the anonymous toggle when it allows one. The
 * host is told once the report it sent has gone out, or failed to.
 */
public class ECReportFragment extends ECCreateMessageFragment {

    /**
     * Preference key under which the unfinished report is kept as JSON.
     */
    private static final String PREF_SAVED_REPORT = "saved_report";

    public interface OnFragmentInteractionListener {
        void onReportSent(List<ECEventBaseData> sentEvents, ECError error);
    }

    /**
     * True once anything was entered, so leaving asks before the report is dropped.
     */
    public boolean showDiscardPrompt = false;

    private OnFragmentInteractionListener mListener;
    private FragmentEcreportBinding binding;
    private ECReportMediaAdapter mMediaAdapter;
    /**
     * Insertion order follows the form's rows, so sendReport reports missing items in the same
     * order the user sees them. Entries live only as long as the view that holds the bindings.
     */
    private final Map<ECReportItemData, ViewReportOptionListBinding> mOptionRows = new LinkedHashMap<>();

    public ECReportFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the report being written so the form comes back with it; null forgets it.
     */
    public static void saveMessageForRestore(Context context, ECMessageEventData message) {
        if (message == null) {
            ECPreferenceManager.remove(context, PREF_SAVED_REPORT);
        } else {
            // A non-null message is saved as JSON. A null message removes the key, so the next
            // loadMessageForRestore returns null.
            ECPreferenceManager.putString(context, PREF_SAVED_REPORT, ECUtils.getAsJSONString(message));
        }
    }

    private static ECReportEventData loadMessageForRestore(Context context) {
        String saved = ECPreferenceManager.getString(context, PREF_SAVED_REPORT, null);
        // The stored JSON is read back as a report, whatever subtype of message was saved.
        return saved == null ? null : ECUtils.getFromJSONString(saved, ECReportEventData.class);
    }

    @Override
    public void createMessage(String thread, String eventType) {
        // The report instance is created before initMessage, so initMessage fills in this object.
        // The eventType argument is ignored, and REPORT is always used.
        mMessageEvent = new ECReportEventData();
        initMessage(thread, ECEventDataType.REPORT);
    }

    private ECReportEventData getReport() {
        // The cast assumes mMessageEvent is a report, as both createMessage and
        // loadMessageForRestore produce.
        return (ECReportEventData) mMessageEvent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A report left unfinished on an earlier visit is picked up when none is passed in.
        if (savedInstanceState == null && (getArguments() == null || !getArguments().containsKey(ARG_MESSAGE))) {
            // The draft is set before super.onCreate, so it is already in place when the base
            // class's onCreate runs. It may be null if nothing was saved.
            mMessageEvent = loadMessageForRestore(getContext());
        }
        super.onCreate(savedInstanceState);
        // After super.onCreate a message must exist, because it is dereferenced here. A draft or
        // passed message without media gets an empty list, which the media adapter and the
        // emptiness checks rely on.
        if (mMessageEvent.media == null) {
            mMessageEvent.media = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEcreportBinding.inflate(inflater, container, false);
        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(getActivity());

        // The organization's title and hint override the layout's defaults only when set. An empty
        // title string still replaces the default, while an empty hint does not.
        if (organization != null && organization.reportTitle != null) {
            binding.textView.setText(organization.reportTitle);
        }
        if (organization != null && !TextUtils.isEmpty(organization.reportPlaceholderText)) {
            binding.reportDetails.setHint(organization.reportPlaceholderText);
        }
        // The text is restored before the watcher is attached, so this setText does not run the
        // watcher. updateMediaViews at the end of onCreateView still sets showDiscardPrompt for
        // the restored text.
        binding.reportDetails.setText(mMessageEvent.message);
        binding.reportDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mMessageEvent != null) {
                    mMessageEvent.message = s.toString();
                }
                updateDiscardPrompt();
            }
        });

        binding.reportCameraBtn.setOnClickListener(v -> showSelectMediaPrompt(true));

        // The adapter shows the message's own media list, so changes to that list appear once
        // updateMediaViews notifies it.
        mMediaAdapter = ECReportMediaAdapter.initialize(getContext(), R.layout.adapter_ecreport_media, mMessageEvent.media);
        binding.reportImageRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.reportImageRv.setAdapter(mMediaAdapter);

        setupOptions(organization);

        binding.reportSend.setOnClickListener(v -> sendReport());
        updateMediaViews();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            // Every pause stores the current state, so a half-written report survives leaving the
            // screen. Only a call with null clears it.
            saveMessageForRestore(getContext(), mMessageEvent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // The bindings in mOptionRows belong to the destroyed view. Clearing them keeps sendReport
        // off stale rows until setupOptions fills the map again.
        mOptionRows.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void addMedia(ECMediaData media) {
        super.addMedia(media);
        updateMediaViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAdapterUpdateEvent event) {
        updateMediaViews();
    }

    /**
     * Only the send this form started ends it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent apiEventSendEvent) {
        // A send result that arrives while this form has no send running is ignored, and the host
        // is not told.
        if (!sendingMessage) {
            return;
        }
        // The flag is cleared before the host is called, so a second result for the same send is
        // ignored.
        sendingMessage = false;
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
        if (mListener != null) {
            mListener.onReportSent(apiEventSendEvent.events, apiEventSendEvent.error);
        }
    }

    private void updateMediaViews() {
        if (binding == null || mMessageEvent == null) {
            return;
        }
        mMediaAdapter.notifyDataSetChanged();
        // The strip is hidden when there is no media. One added photo makes it visible.
        binding.reportImageRv.setVisibility(mMessageEvent.media.isEmpty() ? View.GONE : View.VISIBLE);
        updateDiscardPrompt();
    }

    private void updateDiscardPrompt() {
        // Text made only of whitespace does not count, so "   " with no media leaves
        // showDiscardPrompt false.
        boolean hasText = mMessageEvent != null && mMessageEvent.message != null && !mMessageEvent.message.trim().isEmpty();
        boolean hasMedia = mMessageEvent != null && mMessageEvent.media != null && !mMessageEvent.media.isEmpty();
        showDiscardPrompt = hasText || hasMedia;
    }

    /*****************************
     * Report items
     *****************************/

    private void setupOptions(ECOrganizationData organization) {
        // Old rows are removed first, so rebuilding never duplicates them. With no active
        // organization the form has no option rows at all.
        binding.reportOptionsContainer.removeAllViews();
        mOptionRows.clear();
        if (organization == null) {
            return;
        }
        if (organization.report != null && organization.report.items != null) {
            for (ECReportItemData item : organization.report.items) {
                // Only report-type and report-location items get a row. Items of any other type
                // are neither shown nor checked in sendReport.
                if (ECReportItemDataType.REPORT_TYPE.equals(item.type) || ECReportItemDataType.REPORT_LOCATION.equals(item.type)) {
                    addListOption(item);
                }
            }
        }
        // A null allowAnonymous counts as false.
        if (Boolean.TRUE.equals(organization.allowAnonymous)) {
            addAnonymousOption();
        }
    }

    private boolean isLocation(ECReportItemData item) {
        return ECReportItemDataType.REPORT_LOCATION.equals(item.type);
    }

    private String selectedName(ECReportItemData item) {
        if (isLocation(item)) {
            List<ECLocationData> locations = mMessageEvent.locations;
            // The selected location is the first entry's name. A null or empty list means no
            // choice, which sendReport treats as missing.
            return locations == null || locations.isEmpty() ? null : locations.get(0).name;
        }
        // A type below 0 counts as no choice. For example, type -1 gives null even if typeName
        // holds text.
        return getReport().type >= 0 ? getReport().typeName : null;
    }

    private void addListOption(ECReportItemData item) {
        ViewReportOptionListBinding row = ViewReportOptionListBinding.inflate(getLayoutInflater(), binding.reportOptionsContainer, false);
        row.reportOptionIcon.setImageResource(isLocation(item) ? R.drawable.ic_report_location : R.drawable.ic_report_type);
        // The label shows the chosen value first, then the item's own name, then a generic prompt
        // for the item's kind.
        String selected = selectedName(item);
        if (selected != null) {
            row.reportOptionListText.setText(selected);
        } else if (!TextUtils.isEmpty(item.name)) {
            row.reportOptionListText.setText(item.name);
        } else {
            row.reportOptionListText.setText(isLocation(item) ? R.string.report_select_location : R.string.report_select_type);
        }
        row.reportOptionListTextError.setVisibility(View.GONE);
        // A row always opens the item's top-level choices. Nested choices are reached only through
        // showOptionSelect.
        row.getRoot().setOnClickListener(v -> showOptionSelect(item, item.list, row));
        binding.reportOptionsContainer.addView(row.getRoot());
        mOptionRows.put(item, row);
    }

    private void addAnonymousOption() {
        ViewReportOptionToggleBinding row = ViewReportOptionToggleBinding.inflate(getLayoutInflater(), binding.reportOptionsContainer, false);
        row.reportOptionIcon.setImageResource(R.drawable.ic_report_anonymous);
        row.reportOptionToggleText.setText(R.string.report_anonymous);
        row.reportOptionToggle.setChecked(mMessageEvent.anonymous);
        // The toggle writes straight into the message, so the next onPause saves it with the
        // draft.
        row.reportOptionToggle.setOnCheckedChangeListener((button, checked) -> mMessageEvent.anonymous = checked);
        binding.reportOptionsContainer.addView(row.getRoot());
    }

    /**
     * Lists the choices of a report item; a choice with choices of its own opens those next.
     */
    private void showOptionSelect(ECReportItemData item, List<ECGenericData> choices, ViewReportOptionListBinding row) {
        if (choices == null || choices.isEmpty()) {
            return;
        }
        // The choices are copied before sorting, so the item's own list keeps its order. The sort
        // uses ECGenericData's natural ordering.
        List<ECGenericData> sorted = new ArrayList<>(choices);
        Collections.sort(sorted);
        ViewOptionSelectBinding select = ViewOptionSelectBinding.inflate(getLayoutInflater());
        select.dialogTitle.setText(item.name != null ? item.name : getString(R.string.report_select));
        ECGenericDataAdapter adapter = new ECGenericDataAdapter(getContext(), sorted);
        select.list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(select.getRoot())
                .setNegativeButton(R.string.text_cancel, (d, which) -> d.dismiss())
                .create();
        select.dialogSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the adapter's contents.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        select.list.setOnItemClickListener((parent, view, position, id) -> {
            // The item is taken from the adapter, not from the sorted list, because filtering
            // changes which entry sits at each position.
            ECGenericData choice = (ECGenericData) adapter.getItem(position);
            dialog.dismiss();
            // A choice with choices of its own opens another dialog for the same row. For example,
            // a choice holding two sub-choices opens a dialog listing those two. Only a choice
            // with no sub-choices is stored.
            if (choice.list != null && !choice.list.isEmpty()) {
                showOptionSelect(item, choice.list, row);
            } else {
                selectOption(item, choice, row);
            }
        });
        dialog.show();
    }

    private void selectOption(ECReportItemData item, ECGenericData choice, ViewReportOptionListBinding row) {
        if (isLocation(item)) {
            // A location choice replaces any earlier locations with a single modifiable list, so
            // the first entry is always the current choice.
            mMessageEvent.locations = new ArrayList<>(Collections.singletonList(new ECLocationData(choice.id, choice.name)));
        } else {
            // The type id and name are stored together. selectedName reads the name only while the
            // id is 0 or more, so a choice with a negative id still reads as unselected.
            getReport().type = choice.id;
            getReport().typeName = choice.name;
        }
        row.reportOptionListText.setText(choice.name);
        // A successful choice clears any earlier "required" error on the row.
        row.reportOptionListTextError.setVisibility(View.GONE);
    }

    /*****************************
     * Sending
     *****************************/

    /**
     * Sends only a report with a description or media whose required items are chosen; otherwise
     * the missing parts are shown and nothing is saved.
     */
    public void sendReport() {
        // The list starts with the base class's checks and is appended to below, so it must be
        // modifiable.
        List<String> errors = checkMessageComplete();
        for (Map.Entry<ECReportItemData, ViewReportOptionListBinding> option : mOptionRows.entrySet()) {
            ECReportItemData item = option.getKey();
            // Only an item whose required flag is true can block sending. A null flag counts as
            // optional.
            if (Boolean.TRUE.equals(item.required) && selectedName(item) == null) {
                // The error names the item, or falls back to the generic prompt for its kind when
                // it has no name.
                String name = item.name != null ? item.name : getString(isLocation(item) ? R.string.report_select_location : R.string.report_select_type);
                String error = getString(R.string.report_required_field, name);
                option.getValue().reportOptionListTextError.setText(error);
                option.getValue().reportOptionListTextError.setVisibility(View.VISIBLE);
                errors.add(error);
            }
        }
        // All problems are shown together, one per line. For example, a missing description and an
        // unchosen required location give a two-line message.
        if (!errors.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.report_error_generic_title)
                    .setMessage(TextUtils.join("\n", errors))
                    .setPositiveButton(R.string.text_ok, (dialog, id) -> dialog.dismiss())
                    .show();
            return;
        }
        // Reached only with no errors. From here the base class sends the message.
        sendMessage();
    }
}
