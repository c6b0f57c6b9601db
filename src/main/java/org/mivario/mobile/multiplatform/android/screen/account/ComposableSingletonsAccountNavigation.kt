/*
 * Supplies screen content for the account navigation destinations as lambdas created once inside
 * an object. Destinations with arguments read strings from the NavBackStackEntry's Bundle. The
 * card and payment-method routes treat one of these strings as a flag: the exact string "true"
 * picks MIVARIOTealTheme, any other present value picks MIVARIOApplicationTheme, and a missing
 * argument draws nothing.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.screen.home.SaveLocationView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme

object ComposableSingletonsAccountNavigation {
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            AccountMainView().BuildUI()
        }

    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val buyTicket = navBackStackEntry.arguments?.getString("fromBuy")
            buyTicket?.let {
                // The comparison is case-sensitive, so "TRUE" takes the application-theme branch.
                // In either branch the raw flag is still passed on to AccountPaymentMethods.
                if (it != "true") MIVARIOApplicationTheme {
                    AccountPaymentMethods().BuildUI(buyTicket)
                } else MIVARIOTealTheme {
                    AccountPaymentMethods().BuildUI(buyTicket)
                }
            }
        }

    internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val buyTicket = navBackStackEntry.arguments?.getString("fromBuy")
            buyTicket?.let {
                if (it != "true") MIVARIOApplicationTheme {
                    AccountAddCard().BuildUI()
                } else MIVARIOTealTheme {
                    AccountAddCard().BuildUI()
                }
            }
        }

    /**
     * This lambda and lambda_5 take no NavBackStackEntry and add no theme wrapper, so
     * AccountAddCard renders in whatever theme surrounds the caller.
     */
    internal val lambda_4: @Composable () -> Unit =
        {
            AccountAddCard().BuildUI()
        }

    internal val lambda_5: @Composable () -> Unit =
        {
            AccountAddCard().BuildUI()
        }

    /**
     * Makes the same theme choice as lambda_3, but reads the flag from the "accountAddCard"
     * argument instead of "fromBuy". Without that argument nothing is shown.
     */
    internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val buyTicket = navBackStackEntry.arguments?.getString("accountAddCard")
            buyTicket?.let {
                if (it != "true") MIVARIOApplicationTheme {
                    AccountAddCard().BuildUI()
                } else MIVARIOTealTheme {
                    AccountAddCard().BuildUI()
                }
            }
        }

    internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val buyTicket = navBackStackEntry.arguments?.getString("fromBuy")
            val cardNumber = navBackStackEntry.arguments?.getString("cardNumber")

            cardNumber?.let {
                buyTicket?.let {
                    // Here it refers to buyTicket, the receiver of the innermost let, so
                    // cardNumber is passed by name. Both arguments must be present or nothing is
                    // drawn. The test is written with == but chooses themes the same way as the
                    // other routes.
                    if (it == "true") MIVARIOTealTheme {
                        AccountEditCard().BuildUI(cardNumber)
                    } else MIVARIOApplicationTheme {
                        AccountEditCard().BuildUI(cardNumber)
                    }
                }
            }
        }

    /**
     * This and the remaining destinations ignore their entry and build their screens with no
     * arguments and no theme wrapper of their own.
     */
    internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            ProfileView().BuildUI()
        }

    internal val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SystemWideAlertsView().BuildUI()
        }

    internal val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            SaveLocationView().BuildUIForAccount()
        }

    internal val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            DorronoProfileView().BuildUI()
        }
}
