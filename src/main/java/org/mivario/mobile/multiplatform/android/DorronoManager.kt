package org.mivario.mobile.multiplatform.android

import android.content.Intent
import com.dorrono.ecsdk.ECSDK
import com.dorrono.ecsdk.api.ECAPIListener
import com.dorrono.ecsdk.api.model.ECClientData
import com.dorrono.ecsdk.api.model.ECError
import com.dorrono.ecsdk.api.model.ECUserData
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.database.ECDBMessageDirection
import com.dorrono.ecsdk.ui.ECUISDK
import com.dorrono.ecsdk.ui.activity.ECReportActivity
import com.dorrono.ecsdk.ui.activity.ECThreadListActivity
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECPreferenceManager
import com.dorrono.ecsdk.utils.ECUtils
import com.google.gson.JsonArray
import org.mivario.mobile.multiplatform.api.DorronoConfig
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

/**
 * Wraps the ECSDK calls for one MainActivity; every call that needs a context returns early (or 0)
 * until register() has stored that activity.
 */
class DorronoManager : AnalyticsLoggable {
    private val currentOrgId = DorronoConfig.organizationId
    private var localActivity: MainActivity? = null

    /**
     * Re-read from the SDK on each access, so it reflects a token saved by register() or
     * clientUpdate() without a separate cache; null before register().
     */
    private val token
        get() = ECSDK.getClientToken(localActivity?.applicationContext)

    val currentClientInfo: DorronoUserInfo
        get() {
            val userInfo = ECUserData(localActivity)

            return DorronoUserInfo.from(userInfo)
        }

    /**
     * With a stored token the registration call is skipped and the org join runs directly;
     * otherwise the join runs only after register returns a non-null token.
     */
    fun register(localActivity: MainActivity) {
        this.localActivity = localActivity

        // set app theme
        ECUISDK.setDorronoTheme(R.style.elertsuiAppTheme)
        // check token exist
        if (!token.isNullOrBlank()) {
            log("Dorrono token already exists")
            joinOrg()
        } else {
            // registration
            // get device ID
            val regData: ECUserData = ECUserData(localActivity).apply {
                deviceId = ECUtils.getDeviceId(localActivity)
            }

            ECSDK.register(
                localActivity,
                object : ECAPIListener<ECClientData?> {
                    override fun onAPICompleted(clientData: ECClientData?) {
                        // A completed call with a null token joins nothing and logs nothing.
                        clientData?.token?.let {
                            log("ECSDK.register(clientData: $it)")
                            joinOrg()
                        }
                    }

                    override fun onAPIError(error: ECError) {
                        logERR("ECSDK.register(regData: $regData): error: ${error.errorMessage}")
                    }

                    override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {
                    }
                },
                regData
            )
        }
    }

    fun clientUpdate(
        email: String,
        firstName: String,
        lastName: String,
        phone: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Before register() this returns without calling onSuccess or onError, so callers get no
        // callback at all.
        val localActivity = localActivity ?: return

        val regData = ECUserData(localActivity).apply {
            this.email = email
            this.firstName = firstName
            this.lastName = lastName
            this.phone = phone
        }

        val clientData = ECClientData(localActivity)

        ECSDK.clientUpdate(localActivity, object : ECAPIListener<ECUserData> {
            override fun onAPICompleted(userData: ECUserData?) {
                // User data is saved locally only after the server accepts the update, so a failed
                // update leaves the stored profile unchanged.
                regData.saveData(localActivity)
                // Re-runs the org join after each successful update.
                joinOrg()
                onSuccess()
            }

            override fun onAPIError(error: ECError) {
                logERR("ECSDK.clientUpdate(regData: $regData): ${error.errorMessage}")
                onError(error.errorMessage)
            }

            override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}

        }, regData, clientData)
    }

    private fun login() {
        val localActivity = localActivity ?: return

        token?.let {
            ECSDK.login(localActivity.applicationContext, it)
        }
    }

    internal fun joinOrg() {
        getOrgList(onSuccess = {
            joinOrganizations(it)
        })
    }

    /**
     * Only the first entry of the "orgs" list is passed on, so onSuccess always receives a list of
     * exactly one org; an empty or absent list logs an error and never calls onSuccess.
     */
    private fun getOrgList(onSuccess: (List<ECOrganizationData>) -> Unit) {
        val localActivity = localActivity ?: return

        ECOrganizationHelper.apiOrganizationList(
            localActivity,
            true,
            object : ECAPIListener<Map<String, List<ECOrganizationData>>> {
                override fun onAPICompleted(o: Map<String, List<ECOrganizationData>>) {
                    log("getOrgList.onAPICompleted(o: $o)")
                    o["orgs"]?.firstOrNull()?.let {
                        onSuccess(listOf(it))
                    } ?: logERR("getOrgList.onAPICompleted(o: $o) - CHECK YOUR API KEY OR CONTACT DORRONO")
                }

                override fun onAPIError(ecError: ECError) {
                    logERR(ecError.errorMessage)
                }

                override fun onAPIProgress(cur: Long, max: Long) {}
            })
    }

    private fun joinOrganizations(orgs: List<ECOrganizationData>) {
        val localActivity = localActivity ?: return

        val clientData = ECClientData(localActivity)

        // join to organisations
        ECSDK.joinOrganizations(
            localActivity, object : ECAPIListener<JsonArray> {
                override fun onAPICompleted(result: JsonArray?) {
                    log("joinOrganizations(orgs: $orgs).onAPICompleted(result: $result)")
                    // set the main org
                    if (orgs.isNotEmpty()) {
                        orgs[0].let {
                            ECOrganizationHelper.setActiveOrg(localActivity, it)
                            log("Org Set: $it")
                        }
                    }
                    log("Active org: ${ECOrganizationHelper.getActiveOrg(localActivity)}")
                }

                override fun onAPIError(error: ECError) {
                    logERR(error.errorMessage)
                }

                override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}
            },
            clientData,
            orgs
        )
    }

    fun launchReportFlow() {
        log("launchReportFlow()")

        val localActivity = localActivity ?: return

        // Without an active org the report screen is not opened and nothing is shown to the user.
        if (ECOrganizationHelper.getActiveOrg(localActivity) == null) {
            return
        }

        Intent().apply {
            setClass(localActivity.applicationContext, ECReportActivity::class.java)
            localActivity.startActivity(this)
        }
    }

    fun launchMessagesView() {
        log("launchMessagesView()")
        val localActivity = localActivity ?: return

        Intent().apply {
            setClass(localActivity.applicationContext, ECThreadListActivity::class.java)
            localActivity.startActivity(this)
        }
    }

    /**
     * Counts the unread incoming messages in the local message store; returns 0 before register().
     */
    fun getUnreadCount(): Int {
        val localActivity = localActivity ?: return 0

        return ECDBLoader.getInstance(localActivity.applicationContext)
            .loadUnreadMessageCount(ECDBMessageDirection.In, false)
    }

    // Firebase Messaging
    fun updateFCMToken(regId: String) {
        log("updateFCMToken(regId: $regId)")

        val localActivity = localActivity ?: return
        val context = localActivity.applicationContext

        // The new id is stored before the activity-less early exits below can't skip it only if
        // register() has run; otherwise nothing is stored.
        ECPreferenceManager.putString(
           context, "registrationId", regId)

        val clientData = ECClientData(context)
        val regData = ECUserData(context).apply {
            deviceId = ECUtils.getDeviceId(context)
        }

        // A device with no client token yet is not updated; its stored id is sent once
        // registration has produced a token.
        if (clientData.token != null) {
            log("updating FCM token")
            // The null listener means success or failure of this update is not reported.
            ECSDK.clientUpdate(context, null, regData, clientData)
        }
    }
}
