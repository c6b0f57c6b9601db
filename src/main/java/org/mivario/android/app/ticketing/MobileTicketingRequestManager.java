/*
 * Builds the request objects for mobile ticket purchase and activation from payment and ticket
 * data held by the caller. Both static methods only assemble objects and keep no state between
 * calls.
 */
package org.mivario.android.app.ticketing;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.buy.TicketPurchaseRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActivateTicketRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;

public abstract class MobileTicketingRequestManager {

    public static TicketPurchaseRequest generateMobileTicketPurchaseRequest(final PaymentMethod paymentMethod, final String ticketTypeId,
                                                                            final int ticketPrice, final String start_zone, final String end_zone, final String discountType,
                                                                            final String riderType, final int numberOfTickets, final double paymentAmount, final String requestId) {

        final TicketPurchaseRequest.MobileTicketPaymentProfile paymentProfile;

        // a saved payment profile only needs its id and the CVV, otherwise the full card info is sent
        if (paymentMethod.getPaymentProfileId() != null && !paymentMethod.getPaymentProfileId().isEmpty())
            paymentProfile = new TicketPurchaseRequest.MobileTicketPaymentProfile(paymentMethod.getPaymentMethod(), paymentAmount, paymentMethod.getPaymentProfileId(), paymentMethod.getCreditCardInfo().getCvv());
        else
            paymentProfile = new TicketPurchaseRequest.MobileTicketPaymentProfile(paymentMethod.getPaymentMethod(), paymentAmount, paymentMethod.getCreditCardInfo());

        // paymentAmount goes into the payment profile exactly as given and is not derived from
        // ticketPrice or numberOfTickets.
        return new TicketPurchaseRequest(
                requestId,
                ticketTypeId,
                new ArrayList<MobileTicket>() {{
                    // Indices run from 1, so numberOfTickets 3 yields tickets numbered 1, 2 and 3,
                    // each sharing ticketPrice, zones, discount and rider type. A count of zero or
                    // less yields an empty ticket list.
                    for (int ticketIndex = 1; ticketIndex <= numberOfTickets; ticketIndex++)
                        add(new MobileTicket(ticketTypeId, ticketPrice, ticketIndex, ticketPrice, start_zone, end_zone, discountType, riderType));
                }},
                new ArrayList<TicketPurchaseRequest.MobileTicketPaymentProfile>() {{
                    add(paymentProfile);
                }});
    }

    public static ActivateTicketRequest generateTicketActivationRequest(final List<MobileTicket> currentSelectedItems) {

        // The first ticket's ttId becomes the request-level id. An empty list gives an empty id
        // and an empty property list.
        final String ttId = currentSelectedItems.size() >= 1 ? currentSelectedItems.get(0).getTtId() : "";

        return new ActivateTicketRequest(ttId, new ArrayList<ActivateTicketRequest.TicketProperties>() {{
            // Each ticket contributes its ttId and version, kept in list order.
            for (int index = 0; index < currentSelectedItems.size(); index++)
                add(new ActivateTicketRequest.TicketProperties(
                        currentSelectedItems.get(index).getTtId(),
                        currentSelectedItems.get(index).getTicketVersion()));
        }});
    }
}
