/*
 * Holds the signed-in account's profile as Gson maps it from and to JSON. Each field with
 * @SerializedName uses the key named there, often snake_case or all lowercase. The other fields
 * use a key equal to the field name. The no-argument constructor serves deserialization, and the
 * copy constructor clones every field so a caller can change a copy through the setters while the
 * original stays as it was. All values are plain strings, so the class does no parsing or
 * checking, and a key absent from the JSON leaves its field null.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's account profile as the MIVARIO Key service returns it.
 */
public class ProfileInfo implements Serializable {

    /**
     * Gson reads and writes this as "contact_id". Without the annotation it would look for
     * "contactId" and leave the field null.
     */
    @SerializedName("contact_id")
    private String contactId;

    /**
     * No annotation, so the JSON key must be exactly "username"; renaming the field breaks the
     * mapping.
     */
    private String username;

    private String title;

    /**
     * The service spells this key all lowercase, "firstname", unlike the camel-case field; the
     * middle and last names follow the same pattern.
     */
    @SerializedName("firstname")
    private String firstName;

    @SerializedName("middlename")
    private String middleName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("preferred_language")
    private String preferredLanguage;

    @SerializedName("address_id")
    private String addressId;

    /**
     * The address lines, city, state and zip map to keys of the same names as the fields, so
     * renaming any of them breaks the mapping.
     */
    private String address1;

    private String address2;

    private String city;

    private String state;

    private String zip;

    @SerializedName("preferred_contact_method")
    private String preferredContactMethod;

    private String email;

    @SerializedName("preferred_phone_type")
    private String preferredPhoneType;

    @SerializedName("cell_phone")
    private String cellPhone;

    @SerializedName("home_phone")
    private String homePhone;

    @SerializedName("work_phone")
    private String workPhone;

    /**
     * The service abbreviates these two keys to "security_q" and "security_a". Gson uses the
     * annotation values both when reading and when writing, so changing them breaks both
     * directions.
     */
    @SerializedName("security_q")
    private String securityQuestion;

    @SerializedName("security_a")
    private String securityAnswer;

    /**
     * Gson calls this constructor when deserializing; every field stays null until Gson sets the
     * ones present in the JSON.
     */
    public ProfileInfo() {
    }

    /**
     * Copies all 21 fields one by one. Since Strings are immutable, the copy and the original can
     * then be changed independently. A null argument throws NullPointerException at the first
     * read. A field added to the class must also be copied here, or copies lose it.
     */
    public ProfileInfo(ProfileInfo profileInfo) {
        this.contactId = profileInfo.contactId;
        this.username = profileInfo.username;
        this.title = profileInfo.title;
        this.firstName = profileInfo.firstName;
        this.middleName = profileInfo.middleName;
        this.lastName = profileInfo.lastName;
        this.preferredLanguage = profileInfo.preferredLanguage;
        this.addressId = profileInfo.addressId;
        this.address1 = profileInfo.address1;
        this.address2 = profileInfo.address2;
        this.city = profileInfo.city;
        this.state = profileInfo.state;
        this.zip = profileInfo.zip;
        this.preferredContactMethod = profileInfo.preferredContactMethod;
        this.email = profileInfo.email;
        this.preferredPhoneType = profileInfo.preferredPhoneType;
        this.cellPhone = profileInfo.cellPhone;
        this.homePhone = profileInfo.homePhone;
        this.workPhone = profileInfo.workPhone;
        this.securityQuestion = profileInfo.securityQuestion;
        this.securityAnswer = profileInfo.securityAnswer;
    }

    /**
     * The getters return stored values unchanged, null where the JSON lacked the key.
     */
    public String getContactId() {
        return contactId;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getAddressId() {
        return addressId;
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

    public String getPreferredContactMethod() {
        return preferredContactMethod;
    }

    public String getEmail() {
        return email;
    }

    public String getPreferredPhoneType() {
        return preferredPhoneType;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    /**
     * The setters store their value with no checks, so null and empty strings are accepted.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public void setPreferredContactMethod(String preferredContactMethod) {
        this.preferredContactMethod = preferredContactMethod;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPreferredPhoneType(String preferredPhoneType) {
        this.preferredPhoneType = preferredPhoneType;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }
}
