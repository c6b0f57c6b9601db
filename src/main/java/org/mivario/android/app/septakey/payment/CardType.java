package org.mivario.android.app.septakey.payment;

import android.content.Context;

import org.mivario.android.app.R;

/**
 * Payment card brands as the MIVARIO Key service names them, with the CVC length each uses. A
 * brand is recognised from a card number's leading digits.
 */
public enum CardType {
    /**
     * Each constant takes the brand's name resource, then its CVC digit count.
     */
    VISA(R.string.card_type_visa, 3),
    MASTERCARD(R.string.card_type_mastercard, 3),
    AMEX(R.string.card_type_amex, 4),
    DISCOVER(R.string.card_type_discover, 3),
    JCB(R.string.card_type_jcb, 3),
    DINERS_CLUB(R.string.card_type_diners_club, 3),
    MAESTRO(R.string.card_type_maestro, 3),
    UNKNOWN(R.string.card_type_unknown, 3);

    private final int nameResId;
    private final int cvcLimit;

    CardType(int nameResId, int cvcLimit) {
        this.nameResId = nameResId;
        this.cvcLimit = cvcLimit;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getCvcLimit() {
        return cvcLimit;
    }

    /**
     * The brand with the given name, ignoring case; UNKNOWN when none matches.
     */
    public static CardType getEnum(Context context, String cardTypeName) {
        for (CardType cardType : values()) {
            // The match is against the name as the resources give it, so it depends on the strings
            // in use.
            if (context.getString(cardType.nameResId).equalsIgnoreCase(cardTypeName)) {
                return cardType;
            }
        }
        return UNKNOWN;
    }

    /**
     * The brand a card number belongs to, from its leading digits.
     */
    public static CardType getEnumForCardNumber(String cardNumber) {
        // Only leading digits are read. "6011…" gives DISCOVER, while "56…" and the empty string
        // give UNKNOWN. A null number throws.
        if (cardNumber.startsWith("4")) {
            return VISA;
        } else if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
            return AMEX;
        } else if (cardNumber.startsWith("35")) {
            return JCB;
        } else if (cardNumber.startsWith("30") || cardNumber.startsWith("36")) {
            return DINERS_CLUB;
        } else if (cardNumber.matches("^5[1-5].*")) {
            return MASTERCARD;
        } else if (cardNumber.matches("^(50|58|63|67).*")) {
            return MAESTRO;
        } else if (cardNumber.matches("^(60|62|64|65).*")) {
            return DISCOVER;
        }
        return UNKNOWN;
    }
}
