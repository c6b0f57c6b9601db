package org.mivario.android.app.septakey.payment;

import java.util.UUID;

import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;

/**
 * Display and identifier helpers for payments.
 */
public abstract class PaymentUtils {

    /**
     * A dollar amount with two decimals, for example "$5.00".
     */
    public static String getFormattedPrice(Double price) {
        // A null price is formatted as zero.
        return "$" + MivarioKeyConstants.FARE_FORMATTER.format(price == null ? 0d : price);
    }

    /**
     * The card type and the last four digits of its number, for example "Visa ****1234".
     */
    public static String getCardTypeAndNumber(CreditCard creditCard) {
        String number = creditCard.getCardNumber() == null ? "" : creditCard.getCardNumber();
        // Numbers of four digits or fewer are shown whole. "4111111111111111" gives "1111".
        String lastFour = number.length() > 4 ? number.substring(number.length() - 4) : number;
        String cardType = creditCard.getCardType() == null ? "" : creditCard.getCardType();
        // The trim drops the leading space when the type is missing, giving "****1234".
        return (cardType + " ****" + lastFour).trim();
    }

    /**
     * The expiration date as MM/YY.
     */
    public static String getExpDateText(CreditCard creditCard) {
        String month = creditCard.getExpMonth() == null ? "" : creditCard.getExpMonth();
        String year = creditCard.getExpYear() == null ? "" : creditCard.getExpYear();
        // Month "7" with year "2027" gives "07/27". Missing values leave their side of the slash
        // empty.
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (year.length() > 2) {
            year = year.substring(year.length() - 2);
        }
        return month + "/" + year;
    }

    /**
     * A new purchase number, unique to this purchase attempt; a reversal names the attempt by it.
     */
    public static String generateUniquePurchaseNumber() {
        // The result is 32 hex characters, since the hyphens are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
