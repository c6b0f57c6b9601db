/*
 * Loads the profile and the card list in onResume and fills the form from the profile. On save it
 * builds an edited copy, and its differences from the loaded profile go out in one request. The
 * three listener interfaces return results through callbacks: profileInfo is the baseline, and
 * updatedProfileInfo becomes the baseline only once the server accepts the save. Both loads share
 * one progress view, which is hidden only once the profile is present. A new security answer waits
 * in the answer row's view tag until the next save.
 */
package org.mivario.android.app.septakey.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityMyProfileBinding;
import org.mivario.android.app.databinding.DialogEditSecurityQaBinding;
import org.mivario.android.app.databinding.ItemPaymentMethodBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyRequestManager;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.password.ChangePasswordActivity;
import org.mivario.android.app.septakey.payment.AddPaymentMethodActivity;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.EditProfileRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.ProfileInfo;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;

/**
 * Shows the signed-in user's profile and stored payment cards. The fields can be edited in place
 * and saved from the menu; only the changed fields are sent. Cards open their details, the
 * password row opens the password change.
 */
public class MyProfileActivity extends BaseActivity implements MivarioKeyServiceManager.ProfileInfoListener,
        MivarioKeyServiceManager.EditProfileListener, MivarioKeyServiceManager.PaymentMethodsListener {

    private static final String TAG = MyProfileActivity.class.getSimpleName();

    private ActivityMyProfileBinding binding;

    /**
     * The profile as the server last sent or accepted it; edits are compared against it.
     */
    private ProfileInfo profileInfo;
    /**
     * The copy that onSaveClicked builds and sends. It replaces profileInfo only in
     * onProfileSaved, so after a failed save the next save is compared against the same baseline.
     */
    private ProfileInfo updatedProfileInfo;
    /**
     * Final and shared with the adapter, which reads it by position. Each load refills it in place
     * rather than replacing it.
     */
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();
    private PaymentMethodAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity();
        // The binding must exist before initializeView, which sets the adapter and the click
        // listeners on its views.
        binding = ActivityMyProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.my_profile_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);
        binding.progressView.setVisibility(View.VISIBLE);
        // The profile is fetched only the first time, so coming back from the card or password
        // screens keeps any unsaved edits in the fields. The card callback then hides the progress
        // view because profileInfo is already set.
        if (profileInfo == null) {
            MivarioKeyServiceManager.getProfileInfo(this);
        }
        // Cards may have been added, edited or deleted on the card screen.
        MivarioKeyServiceManager.getPaymentMethods(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onProfileInfoLoaded(ProfileInfo loadedProfileInfo) {
        profileInfo = loadedProfileInfo;
        showProfile(profileInfo);
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onProfileInfoLoadFailed() {
        Toast.makeText(this, R.string.error_msg_profile_info, Toast.LENGTH_SHORT).show();
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onProfileSaved() {
        // The sent copy becomes the new baseline, so a later save only carries changes made after
        // this one.
        profileInfo = updatedProfileInfo;
        Toast.makeText(this, R.string.my_profile_saved, Toast.LENGTH_SHORT).show();
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onProfileSaveFailed() {
        // The fields keep their edits and profileInfo stays as it was, so saving again sends the
        // same changes.
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentMethodsLoaded(List<PaymentMethod> loadedPaymentMethods) {
        paymentMethods.clear();
        paymentMethods.addAll(loadedPaymentMethods);
        mAdapter.notifyDataSetChanged();
        // The add row shows while the count is below the limit. With a limit of N, N cards hide it
        // and N minus one cards show it.
        binding.profileAddPaymentMethod.setVisibility(
                paymentMethods.size() < MivarioKeyConstants.MAX_NUMBER_PAYMENT_METHODS ? View.VISIBLE : View.GONE);
        // While the profile is still loading, the spinner stays up for onProfileInfoLoaded to
        // hide, so it covers both loads.
        if (profileInfo != null) {
            binding.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaymentMethodsLoadFailed() {
        Toast.makeText(this, R.string.error_msg_payment_methods_failed, Toast.LENGTH_SHORT).show();
        if (profileInfo != null) {
            binding.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    private void initializeActivity() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void initializeView() {
        mAdapter = new PaymentMethodAdapter();
        binding.profilePaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        binding.profilePaymentMethods.setAdapter(mAdapter);

        binding.profileAddPaymentMethod.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddPaymentMethodActivity.class);
            // The card screen gets the current count under NUMBER_PAYMENT_METHODS, read at the
            // moment of the tap rather than when the listener was set.
            intent.putExtra("NUMBER_PAYMENT_METHODS", paymentMethods.size());
            startActivity(intent);
        });
        binding.profilePasswordChevron.setOnClickListener(view ->
                startActivity(new Intent(this, ChangePasswordActivity.class)));
        binding.profileState.setOnClickListener(view -> showStateChoices());
        // The question row and the answer row both open the same dialog, because the two are
        // changed together.
        binding.profileSecurityQuestion.setOnClickListener(view -> showSecurityQuestionDialog());
        binding.profileSecurityAnswer.setOnClickListener(view -> showSecurityQuestionDialog());
    }

    private void showProfile(ProfileInfo info) {
        binding.profileUsername.setText(info.getUsername());
        binding.profileTitle.setText(info.getTitle());
        // The title row is hidden when the title is null or empty.
        binding.profileTitleContainer.setVisibility(isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
        binding.profileFirstName.setText(info.getFirstName());
        binding.profileMiddleName.setText(info.getMiddleName());
        binding.profileLastName.setText(info.getLastName());
        binding.profileEmail.setText(info.getEmail());
        binding.profileAddress1.setText(info.getAddress1());
        binding.profileAddress2.setText(info.getAddress2());
        binding.profileCity.setText(info.getCity());
        binding.profileState.setText(info.getState());
        binding.profileZip.setText(info.getZip());
        binding.profileCellPhone.setText(info.getCellPhone());
        binding.profileHomePhone.setText(info.getHomePhone());
        binding.profilePrefContact.setText(info.getPreferredContactMethod());
        binding.profilePrefLanguage.setText(info.getPreferredLanguage());
        binding.profilePrefPhone.setText(info.getPreferredPhoneType());
        binding.profileSecurityQuestion.setText(info.getSecurityQuestion());
        // The answer is never shown.
        binding.profileSecurityAnswer.setText(R.string.my_profile_security_answer_hidden);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private void showStateChoices() {
        final String[] stateAbbreviations = getResources().getStringArray(R.array.my_profile_state_abbreviated);
        // indexOf gives -1 when the shown text is not one of the abbreviations, for example when
        // it is empty, and max turns that into the first choice. The choices array and the
        // abbreviations array must have the same order and length, because the tapped index picks
        // from the abbreviations.
        int selection = Math.max(0, Arrays.asList(stateAbbreviations).indexOf(String.valueOf(binding.profileState.getText())));
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_profile_state_label)
                .setSingleChoiceItems(R.array.my_profile_state_choices, selection, (dialog, which) -> {
                    // The field holds the abbreviation, not the label that was tapped, and save
                    // sends it unchanged.
                    binding.profileState.setText(stateAbbreviations[which]);
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Picks a new security question and its answer; they are sent with the next save.
     */
    private void showSecurityQuestionDialog() {
        DialogEditSecurityQaBinding dialogBinding = DialogEditSecurityQaBinding.inflate(getLayoutInflater());
        String[] questions = getResources().getStringArray(R.array.my_profile_security_question_choices);
        dialogBinding.editSecurityQuestion.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, questions));
        // Preselects the current question, or the first one when the current text is not in the
        // list.
        dialogBinding.editSecurityQuestion.setSelection(Math.max(0,
                Arrays.asList(questions).indexOf(String.valueOf(binding.profileSecurityQuestion.getText()))));
        dialogBinding.editSecurityAnswerErrorMsg.setVisibility(View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.my_profile_security_question_label)
                .setView(dialogBinding.getRoot())
                .setNegativeButton(R.string.button_cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.button_ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The answer is trimmed first, so an answer of only spaces counts as empty.
            String answer = String.valueOf(dialogBinding.editSecurityAnswer.getText()).trim();
            if (answer.isEmpty()) {
                dialogBinding.editSecurityAnswerErrorMsg.setVisibility(View.VISIBLE);
                return;
            }
            binding.profileSecurityQuestion.setText(String.valueOf(dialogBinding.editSecurityQuestion.getSelectedItem()));
            // The answer goes in the view's tag, not its text, so the row keeps showing the hidden
            // placeholder. A non-null tag is what tells onSaveClicked to send the question and
            // answer.
            binding.profileSecurityAnswer.setTag(answer);
            dialog.dismiss();
        }));
        dialog.show();
    }

    /**
     * Marks every field that is empty or malformed; true when there is none.
     */
    private boolean validateInputs() {
        boolean valid = true;
        // No check returns early, so every bad field gets its error mark in one pass.
        for (EditText name : new EditText[]{binding.profileFirstName, binding.profileLastName}) {
            if (!InputValidator.isRequiredNameValid(String.valueOf(name.getText()))) {
                name.setError(getString(R.string.name_format_error_msg));
                valid = false;
            }
        }
        if (!InputValidator.isEmailValid(String.valueOf(binding.profileEmail.getText()))) {
            binding.profileEmail.setError(getString(R.string.email_format_error_msg));
            valid = false;
        }
        for (EditText required : new EditText[]{binding.profileAddress1, binding.profileCity}) {
            if (!InputValidator.isTextNonEmpty(String.valueOf(required.getText()).trim())) {
                required.setError(getString(R.string.required_field_error_msg));
                valid = false;
            }
        }
        // Accepts five digits, optionally followed by a dash and four more: 12345 and 12345-6789
        // pass, while 1234 and 12345-67 fail.
        if (!String.valueOf(binding.profileZip.getText()).trim().matches("\\d{5}(-\\d{4})?")) {
            binding.profileZip.setError(getString(R.string.zip_format_error_msg));
            valid = false;
        }
        for (EditText phone : new EditText[]{binding.profileCellPhone, binding.profileHomePhone}) {
            String number = String.valueOf(phone.getText()).trim();
            // Phones are optional: an empty one passes, and only a filled one is checked.
            if (!number.isEmpty() && !InputValidator.isPhoneNumberValid(number)) {
                phone.setError(getString(R.string.phone_format_error_msg));
                valid = false;
            }
        }
        return valid;
    }

    private void onSaveClicked() {
        GeneralUtils.hideSoftKeyboard(this, binding.myProfileRootview);
        // Without a loaded profile there is nothing to compare against, so the tap does nothing.
        // Invalid inputs also stop here, after validateInputs has marked them.
        if (profileInfo == null || !validateInputs()) {
            return;
        }
        // The setters below act on this new object, so profileInfo stays the baseline until the
        // server accepts the save.
        updatedProfileInfo = new ProfileInfo(profileInfo);
        updatedProfileInfo.setFirstName(String.valueOf(binding.profileFirstName.getText()).trim());
        updatedProfileInfo.setMiddleName(String.valueOf(binding.profileMiddleName.getText()).trim());
        updatedProfileInfo.setLastName(String.valueOf(binding.profileLastName.getText()).trim());
        updatedProfileInfo.setEmail(String.valueOf(binding.profileEmail.getText()).trim());
        updatedProfileInfo.setAddress1(String.valueOf(binding.profileAddress1.getText()).trim());
        updatedProfileInfo.setAddress2(String.valueOf(binding.profileAddress2.getText()).trim());
        updatedProfileInfo.setCity(String.valueOf(binding.profileCity.getText()).trim());
        // Not trimmed, since the state only comes from the picker.
        updatedProfileInfo.setState(String.valueOf(binding.profileState.getText()));
        updatedProfileInfo.setZip(String.valueOf(binding.profileZip.getText()).trim());
        updatedProfileInfo.setCellPhone(String.valueOf(binding.profileCellPhone.getText()).trim());
        updatedProfileInfo.setHomePhone(String.valueOf(binding.profileHomePhone.getText()).trim());
        // If the dialog was never confirmed, the question and answer stay as copied from the
        // baseline.
        if (binding.profileSecurityAnswer.getTag() != null) {
            updatedProfileInfo.setSecurityQuestion(String.valueOf(binding.profileSecurityQuestion.getText()));
            updatedProfileInfo.setSecurityAnswer(String.valueOf(binding.profileSecurityAnswer.getTag()));
        }

        EditProfileRequest request = MivarioKeyRequestManager.generateEditProfileRequest(profileInfo, updatedProfileInfo);
        // Stays visible until onProfileSaved or onProfileSaveFailed hides it.
        binding.progressView.setVisibility(View.VISIBLE);
        MivarioKeyServiceManager.editProfileInfo(this, request);
    }

    /**
     * The stored cards; a card opens its details for editing or deleting.
     */
    private class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemPaymentMethodBinding item = ItemPaymentMethodBinding.inflate(LayoutInflater.from(MyProfileActivity.this), parent, false);
            // An empty anonymous subclass, because ViewHolder is abstract. The item's views are
            // found again with bind in onBindViewHolder.
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PaymentMethod paymentMethod = paymentMethods.get(position);
            ItemPaymentMethodBinding item = ItemPaymentMethodBinding.bind(holder.itemView);
            // Boolean.TRUE.equals treats a null primary flag as false, so such a card gets the
            // secondary label.
            item.paymentMethodName.setText(Boolean.TRUE.equals(paymentMethod.getPrimary())
                    ? R.string.my_profile_primary_card_label : R.string.my_profile_secondary_card_label);
            item.paymentMethodCardNumber.setText(PaymentUtils.getCardTypeAndNumber(paymentMethod.getCreditCardInfo()));
            item.paymentMethodContainer.setOnClickListener(v -> {
                Intent intent = new Intent(MyProfileActivity.this, AddPaymentMethodActivity.class);
                // The listener captures the card bound at this position, so a tap opens that card
                // along with the current count.
                intent.putExtra("PAYMENT_METHOD", paymentMethod);
                intent.putExtra("NUMBER_PAYMENT_METHODS", paymentMethods.size());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return paymentMethods.size();
        }
    }
}
