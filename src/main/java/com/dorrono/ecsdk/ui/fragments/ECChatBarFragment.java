/*
 * Implements a chat input bar that fills in a message draft from the base class and sends it. It
 * builds the draft from the text field and an optional media item. onCreate reads the thread,
 * reply id, organization id, anonymous flag and photo permission from the arguments that
 * newInstance or newInstanceFor supply. onCreateView wires the views and then calls
 * setupNewMessage, which needs those views to exist. Each text edit copies into mMessageEvent and
 * recolors the send button through isMessageComplete. After a send, a fresh draft is started at
 * once when USE_THREAD_ACTIVITIES is true, or otherwise when a successful ECAPIEventSendEvent
 * arrives.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.FragmentEcchatBarBinding;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECUtils;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ECChatBarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ECChatBarFragment extends ECCreateMessageFragment {

    public static final int CODE_TEXT_FIELD_SELECTED = 1;

    @Override
    public void addMedia(ECMediaData media) {
        // Tints the media button as selected before the item is handed to the base class.
        ImageViewCompat.setImageTintList(mMediaBtn, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_c_icon_selected)));
        // When the draft already holds two or more media items they are all dropped first. A draft
        // with exactly one item is left as is before the new one is added.
        if (mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 1) {
            mMessageEvent.media.clear();
        }
        super.addMedia(media);
        // Re-evaluates completeness so the send button color reflects the new media.
        isMessageComplete();
    }

    /**
     * Leaves the decision to the base class and only recolors the send button. sendMessage relies
     * on the returned value to block incomplete sends.
     */
    @Override
    public boolean isMessageComplete() {
        if (super.isMessageComplete()) {
            mSendBtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ec_c_send_enabled).getDefaultColor());
            return true;
        } else {
            mSendBtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ec_c_send_disabled).getDefaultColor());
            return false;
        }

    }

    /**
     * Must be implemented by the hosting context, as onAttach enforces; it receives
     * CODE_TEXT_FIELD_SELECTED when the text field is touched.
     */
    public interface OnFragmentInteractionListener {
        public void onChatBarFragmentInteraction(int code);
    }

    private OnFragmentInteractionListener mListener;

    Button mSendBtn;
    ImageButton mMediaBtn;
    TextView mMessageTV;

    public static final String ARG_THREAD = "thread";
    public static final String ARG_MESSAGE_ID = "messageId";
    public static final String ARG_ORGANIZATION_ID = "organizationId";
    public static final String ARG_IS_ANONYMOUS = "isAnonymous";
    public static final String ARG_ALLOW_PHOTOS = "allowPhotos";

    private String mMessageType = "message";
    /**
     * Each new fragment starts with a random thread id; onCreate replaces it only when ARG_THREAD
     * was supplied.
     */
    private String mMessageThread = UUID.randomUUID().toString();
    private int mMessageReplyId = 0;
    private int mOrganizationId = 0;
    private boolean mIsAnonymous = false;
    private Boolean mAllowPhotos = true;

    public ECChatBarFragment() {
        // Required empty public constructor
    }

    public static ECChatBarFragment newInstance(String thread) {
        ECChatBarFragment fragment = new ECChatBarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_THREAD, thread);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prepares a reply: the replied message's id becomes the reply id, and its organization and
     * thread are reused.
     */
    public static ECChatBarFragment newInstanceFor(ECEventBaseData message, Boolean allowPhotos) {
        ECChatBarFragment fragment = new ECChatBarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, message.id);
        args.putInt(ARG_ORGANIZATION_ID, message.organizationId);
        args.putString(ARG_THREAD, message.thread);
        args.putBoolean(ARG_ALLOW_PHOTOS, allowPhotos);

        // set anonymous if type is message or report
        if (message.getClass() == ECMessageEventData.class || message.getClass() == ECReportEventData.class) {
            args.putBoolean(ARG_IS_ANONYMOUS, ((ECMessageEventData) message).anonymous);
        }

        // getClass() comparisons match only these exact classes, not subclasses. For any other
        // type ARG_IS_ANONYMOUS is never stored, so onCreate keeps false.
        if (message.getClass() == ECAlertEventData.class) {
            args.putBoolean(ARG_IS_ANONYMOUS, ((ECAlertEventData) message).anonymous);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentEcchatBarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a missing argument keeps its field default. A thread
        // stored as null also falls back to a fresh random UUID through the getString default.
        if (getArguments() != null && getArguments().containsKey(ARG_THREAD)) {
            mMessageThread = getArguments().getString(ARG_THREAD, UUID.randomUUID().toString());
        }
        if (getArguments() != null && getArguments().containsKey(ARG_MESSAGE_ID)) {
            mMessageReplyId = getArguments().getInt(ARG_MESSAGE_ID);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_ORGANIZATION_ID)) {
            mOrganizationId = getArguments().getInt(ARG_ORGANIZATION_ID);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_IS_ANONYMOUS)) {
            mIsAnonymous = getArguments().getBoolean(ARG_IS_ANONYMOUS, false);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_ALLOW_PHOTOS)) {
            mAllowPhotos = getArguments().getBoolean(ARG_ALLOW_PHOTOS, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // get the views
        binding = FragmentEcchatBarBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        mSendBtn = binding.sendBtn;
        // Sending goes through the overridden sendMessage, which enforces the completeness and
        // test-device checks.
        mSendBtn.setOnClickListener(view1 -> sendMessage());

        mMediaBtn = binding.mediaBtn;
        mMediaBtn.setOnClickListener(view12 -> selectMedia());

        mMessageTV = binding.messageText;

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // photos are disallowed.
        mMediaBtn.setVisibility(!mAllowPhotos ? View.INVISIBLE : View.VISIBLE);

        // Must run after the views above are assigned, because setupNewMessage writes to
        // mMessageTV and mMediaBtn.
        setupNewMessage();

        mMessageTV.setOnTouchListener((view13, motionEvent) -> {
            if (mListener != null) {
                mListener.onChatBarFragmentInteraction(CODE_TEXT_FIELD_SELECTED);
            }
            // Returning false lets the touch continue to the text view, so focus and the keyboard
            // still work.
            return false;
        });

        mMessageTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the full text into the draft on every edit. Because setText(null) in
                // setupNewMessage also triggers this, the new draft's message becomes an empty
                // string.
                if (mMessageEvent != null && mMessageTV != null) {
                    mMessageEvent.message = mMessageTV.getText().toString();
                }

                isMessageComplete();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held through it.
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast enforces the listener contract; a failing cast is rethrown with a message
            // naming the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent sendEvent) {
        // Closes the progress dialog whatever the outcome.
        if (this.sendingDialog != null) {
            sendingDialog.dismiss();
        }
        // With thread activities on, sendMessage has already started a new draft, so only the
        // other mode resets here. It resets only when the event has no error, so a failed send
        // keeps the user's text and media.
        if (!getResources().getBoolean(R.bool.USE_THREAD_ACTIVITIES)) {
            if (sendEvent != null && sendEvent.error != null) {
                // We got an error reported. Keep the message around so users can see their content
            } else {
                // On task complete, reset the message to a new one
                setupNewMessage();
            }
        }
    }

    @Override
    public void removeMedia(ECMediaData data) {
        // Restores the default camera icon and unselected tint, undoing what addMedia applied.
        mMediaBtn.setImageResource(R.drawable.ic_report_camera);
        ImageViewCompat.setImageTintList(mMediaBtn, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_c_icon_unselected)));
        super.removeMedia(data);
        isMessageComplete();
    }

    public void selectMedia() {
        showSelectMediaPrompt(true);
    }

    @Override
    public void sendMessage() {
        if (!isMessageComplete()) {
            return;
        }

        if (ECUtils.isTestDevice(getActivity())) {
            ECUIUtils.showGenericDialog("Test devices can't use this feature", getActivity());
            return;
        }

        super.sendMessage();

        // With thread activities, start a new message right away
        if (getResources().getBoolean(R.bool.USE_THREAD_ACTIVITIES)) {
            setupNewMessage();
        }
    }

    public void setupNewMessage() {
        // createMessage replaces mMessageEvent, so the reply, organization, thread and anonymous
        // values must be copied onto it again each time.
        createMessage(mMessageThread, mMessageType);
        mMessageEvent.replyId = mMessageReplyId;
        mMessageEvent.organizationId = mOrganizationId;
        mMessageEvent.thread = mMessageThread;
        mMessageEvent.anonymous = mIsAnonymous;
        // Clears the field, which through the watcher also blanks the draft text; the icon is then
        // reset and the button recolored.
        mMessageTV.setText(null);
        mMediaBtn.setImageResource(R.drawable.ic_report_camera);
        ImageViewCompat.setImageTintList(mMediaBtn, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_c_icon_unselected)));
        isMessageComplete();
    }
}
