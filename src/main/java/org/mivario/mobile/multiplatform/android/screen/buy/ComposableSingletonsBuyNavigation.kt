/*
 * Holds the composable bodies for the buy section's navigation destinations. Each lambda reads
 * string arguments from its back-stack entry and builds one screen. Most of them turn a JSON
 * argument into a key card with KeyCardObject.from and show nothing when the argument is absent or
 * the parse gives null. Apart from GeneralWebView, each view object is created anew every time its
 * lambda runs, so no screen state is kept here between navigations.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.AddFundsView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.AddKeyCardView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.AdditionalActionsView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.AutoloadSettingsView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.BuyKeyTixView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.BuyPassCheckoutView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.BuyPassView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.BuyPassesView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyCardDetailsView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.RenameCardView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.ReportCardView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.TimeFrame
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.TransactionHistoryView
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.mobile.multiplatform.android.screen.help.GeneralWebView
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.base.Utils

internal object ComposableSingletonsBuyNavigation {
  /**
   * Shows the main buy screen on the tab that BuyMainViewTab.ViewTab.tabFor picks from the
   * buySubTab argument. If that argument is missing, the destination stays empty.
   */
  val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {navBackStackEntry ->
    navBackStackEntry.arguments?.getString("buySubTab")?.let {
      BuyMainView().BuildUI(BuyMainViewTab.ViewTab.tabFor(it))
    }
  }
  /**
   * Reads no arguments, so the add-card screen is always built.
   */
  val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AddKeyCardView().BuildUI()
  }
  /**
   * AddFundsView gets the same parsed card twice, once in its constructor and once in BuildUI, and
   * both refer to one instance.
   */
  val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { AddFundsView(it).BuildUI(it) }
    }
  }
  val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { AutoloadSettingsView().BuildUI(it) }
    }
  }
  /**
   * Passes the raw keyCardId string straight to the screen with no JSON parsing, unlike the
   * destinations around it.
   */
  val lambda5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardId")?.let { keyCardId ->
      KeyCardDetailsView().BuildUI(keyCardId)
    }
  }
  val lambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { BuyPassesView().BuildUI(it) }
    }
  }
  // The block only runs when every argument passed to Utils.multiLet is non-null
  val lambda7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    Utils.multiLet(
      navBackStackEntry.arguments?.getString("keyCardJSON"),
      navBackStackEntry.arguments?.getString("passType")) { args ->
        KeyCardObject.from(args[0])?.let {
          // passType must exactly match the name of a TimeFrame constant, case included, because
          // valueOf throws IllegalArgumentException for any other string. args[0] and args[1]
          // follow the order of the multiLet call, card JSON first.
          BuyPassView().BuildUI(it, TimeFrame.valueOf(args[1]))
        }
      }
  }
  /**
   * Uses two layers of multiLet. The outer one needs both strings present, and the inner one needs
   * both parses to succeed. A bad card or product JSON therefore leaves the screen blank.
   */
  val lambda8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    Utils.multiLet(
      navBackStackEntry.arguments?.getString("keyCardJSON"),
      navBackStackEntry.arguments?.getString("passProduct")) { args ->
        Utils.multiLet(KeyCardObject.from(args[0]), KeyCardPassProduct.from(args[1])) {
          // The inner multiLet hands back its arguments untyped, so each is cast back to the
          // type it was built from; the order matches the call above, card first and product
          // second.
          BuyPassCheckoutView(it[0] as KeyCardObject).BuildUI(it[0] as KeyCardObject, it[1] as KeyCardPassProduct)
        }
      }
  }
  val lambda9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let {
      // The inner it shadows the JSON string, so TransactionHistoryView gets the parsed card in
      // both its constructor and BuildUI.
      KeyCardObject.from(it)?.let {
        TransactionHistoryView(it).BuildUI(it)
      }
    }
  }
  /**
   * The additional-actions, report and rename destinations below all follow the same rule: a
   * missing keyCardJSON or a failed parse draws nothing.
   */
  val lambda10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { AdditionalActionsView().BuildUI(it) }
    }
  }
  val lambda11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { ReportCardView().BuildUI(it) }
    }
  }
  val lambda12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
    navBackStackEntry.arguments?.getString("keyCardJSON")?.let { keyCardJSON ->
      KeyCardObject.from(keyCardJSON)?.let { RenameCardView().BuildUI(it) }
    }
  }
  /**
   * Reads no arguments from the entry, so this screen is built unconditionally.
   */
  val lambda13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { BuyKeyTixView().BuildUI() }
  /**
   * This and the next destination differ only in which BuyNavigation.Routes value they hand to
   * GeneralWebView.BuildUI.
   */
  val lambda14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { GeneralWebView.BuildUI(BuyNavigation.Routes.learnMoreKeyTix) }
  val lambda15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { GeneralWebView.BuildUI(BuyNavigation.Routes.learnMoreKeyCard) }
}
