package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.component.reusable.view.KeyTixDisplay
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The rules the Buy tab's jobs rest on: the add-card form's checks, and how a Key Tix ticket shows its time. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BuyRulesTest : BuyTest() {

    @Test
    fun addCardRefusesAnEmptyOrMalformedNumberBeforeAnyCall() {
        val rider = newRider()
        logIn(rider)
        tap("Add")
        type("Serial Number", "12345678")
        type("PIN", "1234")
        type("Confirm PIN", "1234")
        // An empty number, 13 digits, and a number broken by dashes each leave Done disabled.
        for (number in listOf("", "4000123412341", "4000-1234-5678-9")) {
            type("Key Card Number", number)
            compose.onAllNodes(hasText("Done") and hasClickAction()).onLast().assertIsNotEnabled()
        }
        // No card reached the Key server.
        assertTrue(rider.cards().isEmpty())
    }

    @Test
    fun addCardKeepsDoneDisabledUntilThePinsMatch() {
        // frames advance by hand, as in the start command: a tap runs the control's click action, which a
        // disabled Done must not let run
        compose.mainClock.autoAdvance = false
        val rider = newRider()
        logIn(rider)
        tap("Add")
        type("Key Card Number", newCardNumber())
        type("Serial Number", "12345678")
        type("PIN", "4321")
        // The PINs differ only in their last digit.
        type("Confirm PIN", "4322")
        tap("Done")
        // Two seconds of clock give a call that wrongly ran time to add a card.
        settle(2000)
        assertTrue(rider.cards().isEmpty())
        type("Confirm PIN", "4321")
        tap("Done")
        await("Successful Key Card Activation")
        assertEquals(1, rider.cards().size)
    }

    /** A ticket's times as the Key API writes them: Philadelphia wall-clock time. */
    private fun mas(at: Instant) = at.atZone(ZoneId.of("America/New_York")).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))

    private fun display(ticket: KeyTix) {
        // setContent replaces the whole screen with the ticket, so node counts cover only the
        // ticket.
        activity.setContent { MIVARIOApplicationTheme { KeyTixDisplay.KeyTixDisplay(ticket, false) {} } }
        settle(300)
    }

    /** An unused ticket with less than ten days left shows the warning icon by its date. */
    @Test
    fun anUnusedTicketNearItsEndShowsItsWarning() {
        fun images(daysLeft: Long): Int {
            display(KeyTix.mockInactiveSingle.copy(end_validity = mas(Instant.now().plus(Duration.ofDays(daysLeft)))))
            return compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image), useUnmergedTree = true)
                .fetchSemanticsNodes().size
        }
        // Sixty days left shows no warning and five days left shows one, so the counts differ by
        // exactly one image.
        assertEquals(images(60) + 1, images(5))
    }

    /** An active ticket counts down each second to its deactivation time. */
    @Test
    fun anActiveTicketCountsDownToItsExpiry() {
        compose.mainClock.autoAdvance = false // the countdown ticks for ever
        val now = Instant.now()
        // With 62 s left the countdown reads 0:01. After three seconds fewer than 60 remain and it
        // reads 0:00.
        display(KeyTix.mockActiveSingle.copy(activation_time = mas(now.minus(Duration.ofMinutes(119))),
            deactivation_time = mas(now.plusSeconds(62))))
        await("qr code")
        assertTrue(shows("0:01"))
        // The ticket's times were set from the wall clock, so real seconds must pass.
        Thread.sleep(3000)
        await("0:00")
    }
}
