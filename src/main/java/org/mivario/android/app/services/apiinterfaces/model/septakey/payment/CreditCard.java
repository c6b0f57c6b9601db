/*
 * A mutable bean with one getter and one setter per field, plus a copy constructor. Gson fills it
 * from replies and writes it into requests, using the SerializedName keys wherever the Java name
 * differs. Nothing here validates, encrypts or masks any value.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment card as the MIVARIO Key service sends and takes it under "credit_card_info". Card
 * number and CVV travel encrypted when a card is stored or paid with.
 */
public class CreditCard implements Serializable {

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("card_number")
    private String cardNumber;

    @SerializedName("exp_month")
    private String expMonth;

    @SerializedName("exp_year")
    private String expYear;

    /**
     * Goes out under "cvv", its Java name, as do the address fields below.
     */
    private String cvv;

    @SerializedName("benefit_type")
    private String benefitType;

    /**
     * The cardholder names use "cardholder_firstname" and "cardholder_lastname", unlike the plain
     * "firstname" and "lastname" keys in the account and profile bodies.
     */
    @SerializedName("cardholder_firstname")
    private String firstName;

    @SerializedName("cardholder_lastname")
    private String lastName;

    private String address1;

    private String address2;

    private String city;

    private String state;

    private String zip;

    private String country;

    /**
     * Starts with every field null, for filling a card through the setters.
     */
    public CreditCard() {
    }

    /**
     * Copies each field, so setting a value on the copy, say an encrypted card number, leaves the
     * source unchanged. The Strings themselves are shared, being immutable. A null source throws
     * NullPointerException at the first getter.
     */
    public CreditCard(CreditCard creditCard) {
        this.cardType = creditCard.getCardType();
        this.cardNumber = creditCard.getCardNumber();
        this.expMonth = creditCard.getExpMonth();
        this.expYear = creditCard.getExpYear();
        this.cvv = creditCard.getCvv();
        this.benefitType = creditCard.getBenefitType();
        this.firstName = creditCard.getFirstName();
        this.lastName = creditCard.getLastName();
        this.address1 = creditCard.getAddress1();
        this.address2 = creditCard.getAddress2();
        this.city = creditCard.getCity();
        this.state = creditCard.getState();
        this.zip = creditCard.getZip();
        this.country = creditCard.getCountry();
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Returns whatever was last set or parsed, so it may be the plain number or an encrypted one,
     * depending on the caller.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Month and year are strings whose format and range are never checked here.
     */
    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getCvv() {
        return cvv;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Setters store values without checks; a null value makes Gson leave that key out of the JSON.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
