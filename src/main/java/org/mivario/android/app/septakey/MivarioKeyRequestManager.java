package org.mivario.android.app.septakey;

import android.text.TextUtils;

import java.util.ArrayList;

import org.mivario.android.app.septakey.encryption.EncryptionManager;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethodRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.EditProfileRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.EditProfileRequest.UserInfo;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.ProfileInfo;
import org.mivario.android.app.services.apiinterfaces.model.septakey.purchase.PurchaseRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.purchase.PurchaseRequest.OrderInfo.PaymentProfile;
import org.mivario.android.app.services.apiinterfaces.model.septakey.purchase.PurchaseRequest.OrderInfo.Product;

public abstract class MivarioKeyRequestManager {

    private static final String TAG = "MivarioKeyRequestManager";

    /**
     * Generate the Edit Profile request from the difference of updated and original ProfileInfo
     * @param originalInfo Original user profile information before editing
     * @param updatedInfo Updated user profile information after editing
     * @return EditProfileRequest object to be sent to server
     */
    public static EditProfileRequest generateEditProfileRequest(final ProfileInfo originalInfo, final ProfileInfo updatedInfo) {
        // Only fields that differ are set, so the request carries just the edits. TextUtils.equals
        // treats two nulls as equal, but null and "" as different.
        final UserInfo userInfo = new UserInfo();

        if (!TextUtils.equals(originalInfo.getTitle(), updatedInfo.getTitle())) {
            userInfo.setTitle(updatedInfo.getTitle());
        }

        if (!TextUtils.equals(originalInfo.getFirstName(), updatedInfo.getFirstName())) {
            userInfo.setFirstName(updatedInfo.getFirstName());
        }

        if (!TextUtils.equals(originalInfo.getMiddleName(), updatedInfo.getMiddleName())) {
            userInfo.setMiddleName(updatedInfo.getMiddleName());
        }

        if (!TextUtils.equals(originalInfo.getLastName(), updatedInfo.getLastName())) {
            userInfo.setLastName(updatedInfo.getLastName());
        }

        if (!TextUtils.equals(originalInfo.getPreferredLanguage(), updatedInfo.getPreferredLanguage())) {
            userInfo.setPreferredLanguage(updatedInfo.getPreferredLanguage());
        }

        if (!TextUtils.equals(originalInfo.getAddress1(), updatedInfo.getAddress1())) {
            userInfo.setAddress1(updatedInfo.getAddress1());
        }

        if (!TextUtils.equals(originalInfo.getAddress2(), updatedInfo.getAddress2())) {
            userInfo.setAddress2(updatedInfo.getAddress2());
        }

        if (!TextUtils.equals(originalInfo.getCity(), updatedInfo.getCity())) {
            userInfo.setCity(updatedInfo.getCity());
        }

        if (!TextUtils.equals(originalInfo.getState(), updatedInfo.getState())) {
            userInfo.setState(updatedInfo.getState());
        }

        if (!TextUtils.equals(originalInfo.getZip(), updatedInfo.getZip())) {
            userInfo.setZip(updatedInfo.getZip());
        }

        // Make sure to include Address Id if address info was modified
        if (!TextUtils.equals(originalInfo.getAddress1(), updatedInfo.getAddress1()) ||
                !TextUtils.equals(originalInfo.getAddress2(), updatedInfo.getAddress2()) ||
                !TextUtils.equals(originalInfo.getCity(), updatedInfo.getCity()) ||
                !TextUtils.equals(originalInfo.getState(), updatedInfo.getState()) ||
                !TextUtils.equals(originalInfo.getZip(), updatedInfo.getZip())) {
            // The address id goes out whenever any of the five address fields changed, even if
            // only one did.
            userInfo.setAddressId(updatedInfo.getAddressId());
        }

        if (!TextUtils.equals(originalInfo.getPreferredContactMethod(), updatedInfo.getPreferredContactMethod())) {
            userInfo.setPreferredContactMethod(updatedInfo.getPreferredContactMethod());
        }

        if (!TextUtils.equals(originalInfo.getEmail(), updatedInfo.getEmail())) {
            userInfo.setEmail(updatedInfo.getEmail());
        }

        if (!TextUtils.equals(originalInfo.getCellPhone(), updatedInfo.getCellPhone())) {
            userInfo.setCellPhone(updatedInfo.getCellPhone());
        }

        if (!TextUtils.equals(originalInfo.getHomePhone(), updatedInfo.getHomePhone())) {
            userInfo.setHomePhone(updatedInfo.getHomePhone());
        }

        if (!TextUtils.equals(originalInfo.getWorkPhone(), updatedInfo.getWorkPhone())) {
            userInfo.setWorkPhone(updatedInfo.getWorkPhone());
        }

        // Include phone type ONLY if any phone info was modified
        if (!TextUtils.equals(originalInfo.getPreferredPhoneType(), updatedInfo.getPreferredPhoneType()) ||
                !TextUtils.equals(originalInfo.getCellPhone(), updatedInfo.getCellPhone()) ||
                !TextUtils.equals(originalInfo.getHomePhone(), updatedInfo.getHomePhone()) ||
                !TextUtils.equals(originalInfo.getWorkPhone(), updatedInfo.getWorkPhone())) {
            // The phone type is sent when it or any phone number changed, even if the type itself
            // is the same.
            userInfo.setPreferredPhoneType(updatedInfo.getPreferredPhoneType());
        }

        if (!TextUtils.equals(originalInfo.getSecurityQuestion(), updatedInfo.getSecurityQuestion())) {
            userInfo.setSecurityQuestion(updatedInfo.getSecurityQuestion());
        }

        // Comparison is on plain text; only the value placed in the request is encrypted.
        if (!TextUtils.equals(originalInfo.getSecurityAnswer(), updatedInfo.getSecurityAnswer())) {
            // Make sure to encrypt security answer
            userInfo.setSecurityAnswer(EncryptionManager.encrypt(updatedInfo.getSecurityAnswer()));
        }

        return new EditProfileRequest(userInfo);
    }

    /**
     * Generate the Add Payment Method request from the credit card of payment method & specified isPrimary flag
     * @param isPrimary Whether or not this will be new primary payment method
     * @param creditCard Credit card object generated from payment method fields
     * @return PaymentMethodRequest object to be sent to server
     */
    public static PaymentMethodRequest generatePaymentMethodRequest(final boolean isPrimary, final CreditCard creditCard) {
        // Encrypt credit card info before sending to server
        if (creditCard.getCardNumber() != null) {
            // This mutates the caller's CreditCard in place, so passing the same object twice
            // encrypts the number twice.
            creditCard.setCardNumber(EncryptionManager.encrypt(creditCard.getCardNumber()));
        }

        if (creditCard.getCvv() != null) {
            creditCard.setCvv(EncryptionManager.encrypt(creditCard.getCvv()));
        }

        // The country is always overwritten, whatever the card held.
        creditCard.setCountry(MivarioKeyConstants.COUNTRY_USA);

        return new PaymentMethodRequest(MivarioKeyConstants.PAYMENT_METHOD_CREDIT_CARD, isPrimary, creditCard);
    }

    /**
     * Generate the Purchase request from the product and payment method selected
     * @param orderNumber Order number of the purchase
     * @param productList Fare product to purchase
     * @param paymentMethod Selected payment method for purchase
     * @return PurchaseRequest object to be sent to server
     */
    public static PurchaseRequest generatePurchaseRequest(final String orderNumber, final FareProduct productList, PaymentMethod paymentMethod) {
        // The one FareProduct's price is used both as the product price and as the payment amount.
        PaymentProfile paymentProfile;
        // Three cases: a saved method with a non-empty profile id, a method without one (new card
        // details), or null (Travel Wallet).
        if (paymentMethod != null) {
            // Saved payment method: send its profile id and cvv
            if (paymentMethod.getPaymentProfileId() != null && !paymentMethod.getPaymentProfileId().isEmpty()) {
                // A saved method sends only its profile id and cvv, so getCreditCardInfo() must be
                // non-null here.
                paymentProfile = new PaymentProfile(paymentMethod.getPaymentMethod(), productList.getProductPrice(),
                        paymentMethod.getPaymentProfileId(), paymentMethod.getCreditCardInfo().getCvv());

                // Encrypt cvv for paymentProfile
                if (paymentProfile.getCreditCard().getCvv() != null) {
                    paymentProfile.getCreditCard().setCvv(EncryptionManager.encrypt(paymentProfile.getCreditCard().getCvv()));
                }
            } else {
                // A method without a profile id sends full card details, so both card number and
                // cvv are encrypted below.
                paymentProfile = new PaymentProfile(paymentMethod.getPaymentMethod(), productList.getProductPrice(), paymentMethod.getCreditCardInfo());

                // Encrypt credit card fields before sending to add payment method
                if (paymentProfile.getCreditCard().getCardNumber() != null) {
                    paymentProfile.getCreditCard().setCardNumber(EncryptionManager.encrypt(paymentProfile.getCreditCard().getCardNumber()));
                }

                if (paymentProfile.getCreditCard().getCvv() != null) {
                    paymentProfile.getCreditCard().setCvv(EncryptionManager.encrypt(paymentProfile.getCreditCard().getCvv()));
                }
            }
        } else {
            // No credit card information added as payment profile - Assume MIVARIO Travel Wallet is used for purchase
            paymentProfile = new PaymentProfile(MivarioKeyConstants.PAYMENT_METHOD_TRAVEL_WALLET, productList.getProductPrice());
        }

        // This final copy exists because the anonymous list initializer below can only capture
        // effectively final locals.
        final PaymentProfile selectedPaymentProfile = paymentProfile;

        // The double-brace initializer makes an anonymous ArrayList subclass holding exactly one
        // product.
        ArrayList<Product> products = new ArrayList<Product>() {
            {
                add(new Product(productList.getProductId(), productList.getProductPrice()));
            }
        };

        ArrayList<PaymentProfile> paymentProfiles = new ArrayList<PaymentProfile>() {
            {
                add(selectedPaymentProfile);
            }
        };

        // The cart type is always "Add Product", with one product and one payment profile.
        return new PurchaseRequest(orderNumber, MivarioKeyConstants.CART_TYPE_ADD_PRODUCT, products, paymentProfiles);
    }
}
