package org.mivario.mobile.multiplatform.api

/**
 * We use this to build different environments
 */
enum class Environment {
    /**
     * MOCK makes isMocking true in NetworkConfig and, like DEV and QA, gets the non-production
     * Dorrono values.
     */
    MOCK,
    PROD,
    DEV,
    QA,
    /**
     * QAPROD counts as production for the Dorrono keys and organization id.
     */
    QAPROD
}
