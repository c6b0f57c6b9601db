/*
 * Keeps one process-wide instance of each account-related view model, so every screen using
 * AccountState shares the same data. refreshAccountState updates account, payment-method, key-card
 * and keytix data, while refreshProducts updates only the last two. passwordValidations pairs
 * localized messages with checks run on a password string.
 */
package org.mivario.mobile.multiplatform.android.screen.account.state

import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.model.account.AccountVM
import org.mivario.mobile.multiplatform.model.account.ForgotPasswordVM
import org.mivario.mobile.multiplatform.model.keycard.KeyCardVM
import org.mivario.mobile.multiplatform.model.keytix.KeyTixVM
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsVM
import org.mivario.mobile.multiplatform.platform.StringResources

object AccountState {
    val accountVM = AccountVM()
    val paymentMethodsVM = PaymentMethodsVM()
    val keyCardVM = KeyCardVM()
    val keytixVM = KeyTixVM()
    val forgotVM = ForgotPasswordVM()

    fun refreshAccountState() {
        accountVM.update()
        paymentMethodsVM.update()
        keyCardVM.update()
        keytixVM.update()
    }

    fun refreshProducts() {
        keyCardVM.update()
        keytixVM.update()
    }

    /**
     * Each check passes on at least eight characters, or on at least one ASCII uppercase letter,
     * lowercase letter or digit; "Abcdefg1" passes all four, while "abcdefgh" fails the uppercase
     * and digit checks.
     */
    val passwordValidations = listOf(
        TextValidation.Validation(StringResources.getString("passwordLengthReq")) { it.length >= 8 },
        TextValidation.Validation(StringResources.getString("passwordUppercaseReq")) {
            Regex("[A-Z]+").containsMatchIn(
                it
            )
        },
        TextValidation.Validation(StringResources.getString("passwordLowercaseReq")) {
            Regex("[a-z]+").containsMatchIn(
                it
            )
        },
        TextValidation.Validation(StringResources.getString("passwordNumberReq")) {
            Regex(
                "[0-9]+"
            ).containsMatchIn(it)
        })

    fun submitPasswordReset(securityA: String, recaptchaKey: String) {
        // The reset goes through the shared forgot-password model, with a callback bound to the
        // shared account model.
        forgotVM.submitPasswordReset(securityA, recaptchaKey, accountVM::resetPasswordFullyRequested)
    }
}
