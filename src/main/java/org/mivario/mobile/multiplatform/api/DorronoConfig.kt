package org.mivario.mobile.multiplatform.api

/**
 * This is a wrapper class to pass in DorronoConfig values
 */
object DorronoConfig {
    /**
     * We use this to configure the notifications string so we can segmeneting PROD/QA
     */
    fun getApiKey(): String {
        // QAPROD shares the production key, so only DEV, QA and MOCK get the dev key.
        return if (NetworkConfig.isProd || NetworkConfig.isQaProd) {
            "YOUR_DORRONO_PROD_API_KEY"
        } else {
            "YOUR_DORRONO_DEV_API_KEY"

        }
    }

    /**
     * We use this to configure the notifications string so we can segmeneting PROD/QA
     */
    fun getProductKey(): String {
        return if (NetworkConfig.isProd || NetworkConfig.isQaProd) {
            "YOUR_DORRONO_PROD_PRODUCT_KEY"
        } else {
            "YOUR_DORRONO_DEV_PRODUCT_KEY"
        }
    }

    /**
     * Follows the same PROD/QAPROD split as the keys, so all three values always come from the
     * same side.
     */
    val organizationId: Int get() {
        return if (NetworkConfig.isProd || NetworkConfig.isQaProd) {
            533
        } else {
            664
        }
    }
}
