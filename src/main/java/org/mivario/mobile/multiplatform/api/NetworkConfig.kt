package org.mivario.mobile.multiplatform.api

/**
 * We use this to configure the ENV
 */
object NetworkConfig {
    // Change targetENV to target different envs
    private val targetENV = Environment.PROD
    /**
     * Exactly one of these flags is true, since each compares the single targetENV.
     */
    val isMocking = targetENV == Environment.MOCK
    val isProd = targetENV == Environment.PROD
    val isQA = targetENV == Environment.QA
    val isDev = targetENV == Environment.DEV
    val isQaProd = targetENV == Environment.QAPROD
}
