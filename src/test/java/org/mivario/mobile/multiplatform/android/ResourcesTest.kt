/*
 * Checks that resource ids from the app's R class and from both dorrono SDK R classes resolve to
 * their expected entry names. It also checks that a drawable actually loads.
 */
package org.mivario.mobile.multiplatform.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun theTreesOwnRNumbersFindTheirResources() {
        val res = ApplicationProvider.getApplicationContext<Application>().resources
        assertEquals("favorite_guide_one", res.getResourceEntryName(R.drawable.favorite_guide_one))
        assertEquals("roboto_bold", res.getResourceEntryName(R.font.roboto_bold))
        assertEquals("activity_ecreport", res.getResourceEntryName(com.dorrono.ecsdk.ui.R.layout.activity_ecreport))
        assertEquals("BG_SEND_INTERVAL", res.getResourceEntryName(com.dorrono.ecsdk.R.integer.BG_SEND_INTERVAL))
        // A matching name alone does not prove the drawable file itself can be read, so this loads
        // it.
        assertNotNull(res.getDrawable(R.drawable.favorite_guide_one, null))
    }
}
