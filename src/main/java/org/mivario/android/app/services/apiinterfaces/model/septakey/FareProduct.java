/*
 * Models one product held on a key card, either a travel wallet balance or a pass, as a mutable
 * bean that Gson fills from JSON through @SerializedName keys and that Parceler flattens via
 * FareProduct$$Parcelable using the 21-argument constructor. contentType tells the two kinds apart
 * using the two int constants. Nested enums map category text and pass frequencies to constants
 * and string resources. clone gives a shallow copy, and compareTo orders products by price, trips
 * left, then name.
 */
package org.mivario.android.app.services.apiinterfaces.model.septakey;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.keycard.KeycardProductType;

/**
 * Generic class to represent a product that be placed on a MIVARIO Key Card.
 * <p>
 * This form is compatible with passes and travel wallet balance.
 */
@Parcel
public class FareProduct implements Serializable, Cloneable, Comparable<FareProduct> {

    /**
     * Values for contentType: 0 marks a travel wallet balance and 1 a pass, matching the setter's
     * note that content is either funds or a pass.
     */
    public static final int TRAVEL_WALLET_BALANCE_CONTENT_TYPE = 0;
    public static final int PASS_CONTENT_TYPE = 1;

    @ContentType
    Integer contentType;

    KeycardProductType keycardProductType;

    /**
     * Fields are package-private so FareProduct$$Parcelable, in the same package, reads them
     * directly when writing.
     */
    @SerializedName("product_id")
    String productId; // 75
    @SerializedName("mpd_id")
    String mpdId;
    @SerializedName("product_name")
    String productName; // Weekly RR-Trenton
    @SerializedName("product_type")
    String productType; // 6
    @SerializedName("pass_frequency")
    PassFrequency passFrequency;
    @SerializedName("product_price")
    Double productPrice; // 60.0
    @SerializedName("product_category")
    String productCategory; // Prepaid, TransPass, TrailPass, CrossCounty
    @SerializedName("product_desc")
    String productDesc; // Single ride ticket, Weekly Transporation Pass, Trailhead pass.
    /**
     * java.util.Date is mutable and clone shares these instances, so changing a date on a copy
     * also changes it on the original.
     */
    @SerializedName("purchase_date")
    Date purchaseDate;
    @SerializedName("validity_start_date")
    Date validityStartDate;
    @SerializedName("validity_end_date")
    Date validatyEndDate;
    @SerializedName("sale_start")
    String saleStart; // 2019-03-10 - 10 characters
    @SerializedName("sale_end")
    String saleEnd; // 2019-03-10 - 10 characters
    /**
     * Both trip counts are nullable; compareTo subtracts tripLeft values, so both products need it
     * set whenever their prices are equal.
     */
    @SerializedName("trip_used")
    Integer tripUsed;
    @SerializedName("trip_left")
    Integer tripLeft;
    @SerializedName("is_autoload_available")
    Boolean autoloadAvailable;
    @SerializedName("is_autoload_enabled")
    Boolean autoloadEnabled;
    @SerializedName("is_for_purchase")
    Boolean forPurchase;
    @SerializedName("autoload_amount")
    Double autoloadAmount;

    /**
     * Leaves every field null; clone falls back to this constructor if copying fails.
     */
    public FareProduct() {
        // Default Constructor
    }

    public FareProduct(KeycardProductType keycardProductType) {
        this.keycardProductType = keycardProductType;
    }

    public FareProduct(KeycardProductType keycardProductType, String productId, Double productPrice) {
        this.keycardProductType = keycardProductType;
        this.productId = productId;
        this.productPrice = productPrice;
    }

    /**
     * Parceler rebuilds instances through this constructor, so its parameter order must match the
     * order FareProduct$$Parcelable reads fields; adding a field means updating both.
     */
    @ParcelConstructor
    public FareProduct(Integer contentType,
                       KeycardProductType keycardProductType,
                       String productId,
                       String mpdId,
                       String productName,
                       String productType,
                       PassFrequency passFrequency,
                       Double productPrice,
                       String productCategory,
                       String productDesc,
                       Date purchaseDate,
                       Date validityStartDate,
                       Date validatyEndDate,
                       String saleStart,
                       String saleEnd,
                       Integer tripUsed,
                       Integer tripLeft,
                       Boolean autoloadAvailable,
                       Boolean autoloadEnabled,
                       Boolean forPurchase,
                       Double autoloadAmount) {
        this.contentType = contentType;
        this.keycardProductType = keycardProductType;
        this.productId = productId;
        this.mpdId = mpdId;
        this.productName = productName;
        this.productType = productType;
        this.passFrequency = passFrequency;
        this.productPrice = productPrice;
        this.productCategory = productCategory;
        this.productDesc = productDesc;
        this.purchaseDate = purchaseDate;
        this.validityStartDate = validityStartDate;
        this.validatyEndDate = validatyEndDate;
        this.saleStart = saleStart;
        this.saleEnd = saleEnd;
        this.tripUsed = tripUsed;
        this.tripLeft = tripLeft;
        this.autoloadAvailable = autoloadAvailable;
        this.autoloadEnabled = autoloadEnabled;
        this.forPurchase = forPurchase;
        this.autoloadAmount = autoloadAmount;
    }

    /**
     * Annotation marking the content type of a product.
     */
    public @interface ContentType {
    }

    /**
     * Pass product categories
     */
    public enum ProductCategory {
        /**
         * Each constant holds the exact text getEnum matches; UNKNOWN holds an empty string, so an
         * empty category maps to UNKNOWN without a log.
         */
        UNKNOWN(""),
        PREPAID("Prepaid"),
        TRANSPASS("TransPass"),
        TRAILPASS("TrailPass"),
        CROSSCOUNTY("CrossCounty"),
        CONVENIENCE("Convenience Pass"),
        INDEPENDENCE("Independence Pass");

        String value;

        ProductCategory(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose text equals value
         * case-sensitively, e.g. "TransPass" gives TRANSPASS but "transpass" gives UNKNOWN after
         * an error log; null matches nothing and also yields UNKNOWN.
         */
        public static ProductCategory getEnum(String value) {
            for(ProductCategory p : ProductCategory.values()){
                if(p.getValue().equals(value)) return p;
            }
            Log.e(ProductCategory.class.getSimpleName(), "ProductCategory lookup not found for: " + value);
            return UNKNOWN;
        }
    }

    /**
     * Enum used to characterize the frequency of a pass product.
     */
    public enum PassFrequency implements Serializable {
        Unknown(R.string.keycard_products_passes),
        Day(R.string.keycard_products_daily_passes),
        Weekly(R.string.keycard_products_weekly_passes),
        Monthly(R.string.keycard_products_monthly_passes);

        int nameResId;

        PassFrequency(int nameResId) {
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }

        /**
         * Changing the resource ID mutates the shared enum constant, so it affects every product
         * with that frequency for the rest of the process.
         */
        public void setNameResId(int nameResId) {
            this.nameResId = nameResId;
        }
    }

    @ContentType
    public Integer getContentType() {
        return contentType;
    }

    /**
     * Used to specify the type content.  Currently either funds or a pass.
     */
    public void setContentType(@ContentType Integer contentType) {
        this.contentType = contentType;
    }

    public KeycardProductType getKeycardProductType() {
        return keycardProductType;
    }

    public void setKeycardProductType(KeycardProductType keycardProductType) {
        this.keycardProductType = keycardProductType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMpdId() {
        return mpdId;
    }

    public void setMpdId(String mpdId) {
        this.mpdId = mpdId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public PassFrequency getPassFrequency() {
        return passFrequency;
    }

    public void setPassFrequency(PassFrequency passFrequency) {
        this.passFrequency = passFrequency;
    }

    public Double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Date getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(Date validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public Date getValidatyEndDate() {
        return validatyEndDate;
    }

    public void setValidatyEndDate(Date validatyEndDate) {
        this.validatyEndDate = validatyEndDate;
    }

    public String getSaleStart() {
        return saleStart;
    }

    public void setSaleStart(String saleStart) {
        this.saleStart = saleStart;
    }

    public String getSaleEnd() {
        return saleEnd;
    }

    public void setSaleEnd(String saleEnd) {
        this.saleEnd = saleEnd;
    }

    public Integer getTripUsed() {
        return tripUsed;
    }

    public void setTripUsed(Integer tripUsed) {
        this.tripUsed = tripUsed;
    }

    public Integer getTripLeft() {
        return tripLeft;
    }

    public void setTripLeft(Integer tripLeft) {
        this.tripLeft = tripLeft;
    }

    /**
     * These flag getters return Boolean, which is null when the JSON omits the key, so unboxing
     * them directly can throw.
     */
    public Boolean isAutoloadAvailable() {
        return autoloadAvailable;
    }

    public void setAutoloadAvailable(Boolean autoloadAvailable) {
        this.autoloadAvailable = autoloadAvailable;
    }

    public Boolean isAutoloadEnabled() {
        return autoloadEnabled;
    }

    public void setAutoloadEnabled(Boolean autoloadEnabled) {
        this.autoloadEnabled = autoloadEnabled;
    }

    public Boolean isForPurchase() {
        return forPurchase;
    }

    public void setForPurchase(Boolean forPurchase) {
        this.forPurchase = forPurchase;
    }

    public Double getAutoloadAmount() {
        return autoloadAmount;
    }

    public void setAutoloadAmount(Double autoloadAmount) {
        this.autoloadAmount = autoloadAmount;
    }

    @Override
    public FareProduct clone() {
        FareProduct fareProduct;
        try {
            // Object.clone copies each field reference, so dates and strings are shared with the
            // original rather than duplicated.
            fareProduct = (FareProduct) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; if it did, the result would be
            // an empty product, not a copy.
            e.printStackTrace();
            fareProduct = new FareProduct();
        }
        return fareProduct;
    }

    @Override
    public int compareTo(FareProduct o) {
        // Orders by price first; both prices must be non-null because Double.compare unboxes them.
        int result = Double.compare(this.getProductPrice(), o.getProductPrice());

        if (result == 0) {
            // Ties fall through, e.g. prices 60.0 and 60.0 tie, then tripLeft 3 and 5 give -2, so
            // the first sorts earlier; if trips also tie, names compare case-sensitively, "A"
            // before "B".
            result = this.getTripLeft() - o.getTripLeft();
        }
        if (result == 0) {
            result = this.getProductName().compareTo(o.getProductName());
        }
        return result;
    }
}
