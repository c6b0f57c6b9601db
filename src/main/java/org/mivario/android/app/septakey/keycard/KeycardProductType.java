/*
 * Maps each keycard fare product to its short name, long name, icon and description resource IDs,
 * and to the product ID string that identifies it. getEnum turns a product ID back into a constant
 * by scanning the constants in declaration order. When nothing matches, it logs an error through
 * CrashlyticsManager and falls back to UNKNOWN. Code in this package reads the getters, for
 * example TRAVEL_WALLET's product ID when KeycardPanelFragment builds a travel wallet fare
 * product.
 */
package org.mivario.android.app.septakey.keycard;

import android.util.Log;

import org.mivario.android.app.R;
import org.mivario.android.app.support.CrashlyticsManager;

public enum KeycardProductType {
    /**
     * Fallback returned by getEnum. Its names and description all point at the empty_string
     * resource, and it reuses the travel wallet icon.
     */
    UNKNOWN(R.string.empty_string, R.string.empty_string, R.drawable.ic_septakey_travelwallet, "", R.string.empty_string),

    // Test
    CAPTECH_TEST(R.string.keycard_product_test_name, R.string.keycard_product_test_name, R.drawable.ic_septakey_travelwallet,
            "test-demo", R.string.keycard_product_test_description),

    // Mobile Ticket
    MOBILE_TICKET(R.string.buy_tickets_transit_header, R.string.buy_tickets_transit_header, R.drawable.ic_mobile_transit_ticket, "", R.string.buy_tickets_transit_details),

    // Travel Wallet
    TRAVEL_WALLET(R.string.keycard_product_travel_wallet, R.string.keycard_product_travel_wallet_longname, R.drawable.ic_septakey_travelwallet, "OjBcSQM3BxgE", R.string.keycard_product_travel_wallet_description),

    /**
     * The convenience pass variants share a short name and icon and differ in long name,
     * description and product ID.
     */
    ONE_DAY_CONVENIENCE_PASS(R.string.keycard_product_convenience_pass, R.string.keycard_product_one_day_convenience_pass_longname, R.drawable.ic_fareproduct_conveniencepass, "MjhcSQM3BwcR", R.string.keycard_product_one_day_convenience_pass_description),
    THREE_DAY_CONVENIENCE_PASS(R.string.keycard_product_convenience_pass, R.string.keycard_product_three_day_convenience_pass_longname, R.drawable.ic_fareproduct_conveniencepass, "AABcSWUje3oBMg", R.string.keycard_product_three_day_convenience_pass_description),

    /**
     * Independence and neighborhood passes all use the same icon, and each pair shares a short
     * name.
     */
    ONE_DAY_INDEPENDENCE_PASS(R.string.keycard_product_independence_pass, R.string.keycard_product_one_day_independence_pass_longname, R.drawable.ic_fareproduct_independencepass, "Yh5cSQM3Bwge", R.string.keycard_product_one_day_independence_pass_description),
    THREE_BUNDLE_INDEPENDENCE_PASS(R.string.keycard_product_independence_pass, R.string.keycard_product_three_day_independence_pass_longname, R.drawable.ic_fareproduct_independencepass, "Yh5cSWU9AwULPA", R.string.keycard_product_three_day_independence_pass_description),

    ONE_DAY_NEIGHBORHOOD_PASS(R.string.keycard_product_neighborhood_pass, R.string.keycard_product_one_day_neighborhood_pass_longname, R.drawable.ic_fareproduct_independencepass, "BztcSWdZfH0ZKQU", R.string.keycard_product_one_day_neighborhood_pass_description),
    THREE_BUNDLE_NEIGHBORHOOD_PASS(R.string.keycard_product_neighborhood_pass, R.string.keycard_product_three_day_neighborhood_pass_longname, R.drawable.ic_fareproduct_independencepass, "PA1cSWdZfH0ZN3g", R.string.keycard_product_three_day_neighborhood_pass_description),

    /**
     * In the weekly products, the trail pass zones share a short name and icon and are told apart
     * by long name, description and product ID.
     */
    WEEKLY_TRANSPASS(R.string.keycard_product_weekly_transpass, R.string.keycard_product_weekly_transpass, R.drawable.ic_fareproduct_transpass, "GDFcSQM4fBxm", R.string.keycard_product_weekly_transpass_description),
    WEEKLY_TRAILPASS_ZONE1(R.string.keycard_product_weekly_trailpass, R.string.keycard_product_weekly_trailpass_zone1, R.drawable.ic_fareproduct_trailpass, "GDFcSQM4Ynlm", R.string.keycard_product_weekly_trailpass_zone1_description),
    WEEKLY_TRAILPASS_ZONE2(R.string.keycard_product_weekly_trailpass, R.string.keycard_product_weekly_trailpass_zone2, R.drawable.ic_fareproduct_trailpass, "AABcSQM4YnkU", R.string.keycard_product_weekly_trailpass_zone2_description),
    WEEKLY_TRAILPASS_ZONE3(R.string.keycard_product_weekly_trailpass,  R.string.keycard_product_weekly_trailpass_zone3, R.drawable.ic_fareproduct_trailpass, "OjBcSQM4YnkE", R.string.keycard_product_weekly_trailpass_zone3_description),
    WEEKLY_TRAILPASS_ZONE4(R.string.keycard_product_weekly_trailpass, R.string.keycard_product_weekly_trailpass_zone4, R.drawable.ic_fareproduct_trailpass, "", R.string.keycard_product_weekly_trailpass_zone4_description),
    WEEKLY_TRAILPASS_ANYWHERE(R.string.keycard_product_weekly_trailpass, R.string.keycard_product_weekly_trailpass_anywhere, R.drawable.ic_fareproduct_trailpass, "MjhcSQU9DRIR", R.string.keycard_product_weekly_trailpass_anywhere_description),
    WEEKLY_CROSS_COUNTYPASS(R.string.keycard_product_crosscountypass, R.string.keycard_product_weekly_crosscountypass, R.drawable.ic_fareproduct_crosscounty, "Oz9cSWEqAx8ANA", R.string.keycard_product_crosscountypass_description),

    /**
     * The monthly products mirror the weekly set with their own long names, descriptions and
     * product IDs.
     */
    MONTHLY_TRANSPASS(R.string.keycard_product_monthly_transpass, R.string.keycard_product_monthly_transpass, R.drawable.ic_fareproduct_transpass, "AABcSQM4YngG", R.string.keycard_product_monthly_transpass_description),
    MONTHLY_TRAILPASS_ZONE1(R.string.keycard_product_monthly_trailpass, R.string.keycard_product_monthly_trailpass_zone1, R.drawable.ic_fareproduct_trailpass, "HQZcSQM3B3Nj", R.string.keycard_product_monthly_trailpass_zone1_description),
    MONTHLY_TRAILPASS_ZONE2(R.string.keycard_product_monthly_trailpass, R.string.keycard_product_monthly_trailpass_zone2, R.drawable.ic_fareproduct_trailpass, "MjhcSQM3B3MR", R.string.keycard_product_monthly_trailpass_zone2_description),
    MONTHLY_TRAILPASS_ZONE3(R.string.keycard_product_monthly_trailpass, R.string.keycard_product_monthly_trailpass_zone3, R.drawable.ic_fareproduct_trailpass, "BTJcSQM3B3Mc", R.string.keycard_product_monthly_trailpass_zone3_description),
    MONTHLY_TRAILPASS_ZONE4(R.string.keycard_product_monthly_trailpass, R.string.keycard_product_monthly_trailpass_zone4, R.drawable.ic_fareproduct_trailpass, "", R.string.keycard_product_monthly_trailpass_zone4_description),
    MONTHLY_TRAILPASS_ANYWHERE(R.string.keycard_product_monthly_trailpass, R.string.keycard_product_monthly_trailpass_anywhere, R.drawable.ic_fareproduct_trailpass, "Yh5cSQRadAdi", R.string.keycard_product_monthly_trailpass_anywhere_description),
    MONTHLY_CROSS_COUNTYPASS(R.string.keycard_product_crosscountypass, R.string.keycard_product_monthly_crosscountypass, R.drawable.ic_fareproduct_crosscounty, "Yh5cSQM3BwsI", R.string.keycard_product_crosscountypass_description),
    /**
     * This semicolon closes the constant list, so new constants must go above it.
     */
    ;

    private static final String TAG = KeycardProductType.class.getSimpleName();

    /**
     * All five values are fixed per constant at declaration. The resource fields hold Android
     * resource IDs, not text.
     */
    private final int productShortNameResId;
    private final int productLongNameResId;
    private final int iconResId;
    private final String productId;
    private final int productDescriptionResId;

    private KeycardProductType(int productShortNameResId, int productLongNameResId, int iconResId, String productId, int productDescriptionResId) {
        this.productShortNameResId = productShortNameResId;
        this.productLongNameResId = productLongNameResId;
        this.iconResId = iconResId;
        this.productId = productId;
        this.productDescriptionResId = productDescriptionResId;
    }

    public int getProductShortNameResId() {
        return productShortNameResId;
    }

    public int getProductLongNameResId() {
        return productLongNameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Compared with equals in getEnum, so it must be non-null for every constant; each declaration
     * here supplies a literal.
     */
    public String getProductId() {
        return productId;
    }

    public int getProductDescriptionResId() { return productDescriptionResId; }

    /**
     * Get the enum for the given product ID, return UNKNOWN if no matches
     *
     * @param productId the product ID to lookup
     * @return the first KeycardProductType with that product ID, UNKNOWN if no match
     */
    public static KeycardProductType getEnum(String productId) {
        // Linear scan over values(), which returns a fresh array copy on each call. Where
        // constants share a product ID, the one declared first is returned.
        for (KeycardProductType keycardProductType : values()) {
            // productId is passed as the argument of equals, so a null lookup matches nothing and
            // ends at UNKNOWN.
            if (keycardProductType.getProductId().equals(productId)) {
                return keycardProductType;
            }
        }

        // Reached only when no constant matched, and the ID is logged before the fallback is
        // returned.
        CrashlyticsManager.log(Log.ERROR, TAG, "Unknown KeycardProductType with product ID: " + productId);

        return UNKNOWN;
    }
}
