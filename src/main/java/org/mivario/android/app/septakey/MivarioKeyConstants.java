/*
 * Shared constants: a two-decimal fare formatter, string keys whose values equal their own names,
 * fixed strings that MivarioKeyRequestManager places into requests, and numeric limits for wallet
 * balance, PIN length and saved payment methods.
 */
package org.mivario.android.app.septakey;

import java.text.DecimalFormat;

public interface MivarioKeyConstants {

    /**
     * Always prints two decimals, so 2.5 becomes "2.50" and 3 becomes "3.00"; one instance is
     * shared by every user of the interface.
     */
    DecimalFormat FARE_FORMATTER = new DecimalFormat("0.00");
    String CREDENTIALS = "CREDENTIALS";
    String TOKEN_TYPE = "TOKEN_TYPE";
    String TEMPORARY_AUTHORIZATION_TOKEN = "TEMPORARY_AUTHORIZATION_TOKEN";
    String USERNAME = "USERNAME";
    String TEMPORARY_PASSWORD = "TEMPORARY_PASSWORD";
    String KEYCARD_NUMBER = "KEYCARD_NUMBER";
    String KEYCARD_ALIAS = "KEYCARD_ALIAS";
    String KEYCARD_FARE_PRODUCTS = "KEYCARD_FARE_PRODUCTS";
    String KEYCARD_PASS_FREQUENCY = "KEYCARD_PASS_FREQUENCY";
    String KEYCARD_FARE_MEDIA_ID = "KEYCARD_FARE_MEDIA_ID";
    String TRAVEL_WALLET_BALANCE = "TRAVEL_WALLET_BALANCE";
    String SELECTED_KEYCARD = "SELECTED_KEYCARD";
    String FARE_PRODUCT = "FARE_PRODUCT";
    String PAYMENT_METHOD = "PAYMENT_METHOD";
    String FILTER_DATE = "FILTER_DATE";
    String FILTER_STATUS = "FILTER_STATUS";
    String FILTER_FARE = "FILTER_FARE";
    String FILTER_TOTAL = "FILTER_TOTAL";
    String FILTER_ORDER_NUMBER = "FILTER_ORDER_NUMBER";
    String FILTER_MODE = "FILTER_MODE";
    String FILTER_TYPE = "FILTER_TYPE";
    String IS_FOR_PURCHASE = "IS_FOR_PURCHASE";
    String NEW_PAYMENT_METHOD = "NEW_PAYMENT_METHOD";
    String NUMBER_PAYMENT_METHODS = "NUMBER_PAYMENT_METHODS";

    /**
     * Ends in a space so a token appended right after it stays separated from the scheme word.
     */
    String TOKEN_BEARER_PREFIX = "Bearer ";
    String PRODUCT_TYPE_ELIGIBLE = "eligible";
    String BENEFIT_TYPE_NONE = "None";
    String COUNTRY_USA = "USA";

    // MIVARIO application constants
    String CART_TYPE_ADD_PRODUCT = "Add Product";

    // Payment method constants
    String PAYMENT_METHOD_TRAVEL_WALLET = "MIVARIO Travel Wallet";
    /**
     * generatePaymentMethodRequest sends this as the method type, while the travel-wallet name is
     * used when a purchase has no payment method.
     */
    String PAYMENT_METHOD_CREDIT_CARD = "Credit Card";
    double MAX_TRAVEL_WALLET_BALANCE = 250D; // $250 max stored in MIVARIO Travel Wallet
    int MAX_PIN_DIGITS = 4;
    int MAX_NUMBER_PAYMENT_METHODS = 2;
}
