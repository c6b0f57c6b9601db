/*
 * Tests SearchVM on a query it answers without a search and on one whose search fails. The servers
 * property points at a port nothing answers, so any request that goes out ends in an error.
 * awaitMain, also used by the other view-model tests, pumps the main looper until the given state
 * holds, or fails after 20 seconds.
 */
package org.mivario.mobile.multiplatform.model

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.model.search.SearchVM
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchVMTest {
    @Test
    fun aShortQueryIsAnsweredWithoutACallAndAFailedSearchReportsItsError() {
        // No server answers on this address: a search that goes out fails.
        System.setProperty("mivario.servers", "http://127.0.0.1:1")
        val vm = SearchVM()

        vm.update("ab")
        awaitMain { vm.state.value.query == "ab" && !vm.state.value.isLoading }
        assertNull(vm.state.value.error)
        assertEquals(emptyList<Any>(), vm.state.value.transitResults)

        vm.update("abc")
        awaitMain { vm.state.value.error != null }
        assertNotNull(vm.state.value.error)
        assertFalse(vm.state.value.isLoading)
    }
}

/** Runs the main looper until [done] holds; view models publish their state there. */
internal fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling the shadowed main looper runs the state updates the view model posted there. The
        // 10 ms sleep gives background work time between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
