/*
 * Binds the activity_payment_method_details layout so callers get each required view as a typed
 * final field. The inflate overloads create the layout and delegate to bind. bind finds every
 * id-backed view under the root in a fixed order, reuses the root itself for
 * paymentMethodRootview, and builds the holder only when all lookups succeed. The first id that
 * resolves to nothing ends binding with a NullPointerException carrying that id's resource name,
 * and no partial binding is returned.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * {@link ViewBinding} implementation for activity_payment_method_details.xml.
 */
public final class ActivityPaymentMethodDetailsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it, and paymentMethodRootview
   * refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final EditText paymentMethodAddress;

  @NonNull
  public final EditText paymentMethodAddress2;

  @NonNull
  public final LinearLayout paymentMethodAddress2Container;

  /**
   * Typed as the app's own TextView class, not android.widget.TextView, so the view under this id
   * must be that class or a subclass of it.
   */
  @NonNull
  public final TextView paymentMethodCardTypeNumber;

  @NonNull
  public final EditText paymentMethodCity;

  @NonNull
  public final EditText paymentMethodCvc;

  @NonNull
  public final LinearLayout paymentMethodCvcContainer;

  @NonNull
  public final EditText paymentMethodExpDate;

  @NonNull
  public final EditText paymentMethodFirstName;

  @NonNull
  public final EditText paymentMethodLastName;

  @NonNull
  public final TextView paymentMethodPrimaryCard;

  /**
   * Not found by id: bind assigns the cast root here, so this is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout paymentMethodRootview;

  @NonNull
  public final TextView paymentMethodState;

  @NonNull
  public final EditText paymentMethodZip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  /**
   * Private, so instances come only from bind; the arguments follow the field order, with the root
   * first.
   */
  private ActivityPaymentMethodDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDelete, @NonNull EditText paymentMethodAddress,
      @NonNull EditText paymentMethodAddress2,
      @NonNull LinearLayout paymentMethodAddress2Container,
      @NonNull TextView paymentMethodCardTypeNumber, @NonNull EditText paymentMethodCity,
      @NonNull EditText paymentMethodCvc, @NonNull LinearLayout paymentMethodCvcContainer,
      @NonNull EditText paymentMethodExpDate, @NonNull EditText paymentMethodFirstName,
      @NonNull EditText paymentMethodLastName, @NonNull TextView paymentMethodPrimaryCard,
      @NonNull LinearLayout paymentMethodRootview, @NonNull TextView paymentMethodState,
      @NonNull EditText paymentMethodZip, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.paymentMethodAddress = paymentMethodAddress;
    this.paymentMethodAddress2 = paymentMethodAddress2;
    this.paymentMethodAddress2Container = paymentMethodAddress2Container;
    this.paymentMethodCardTypeNumber = paymentMethodCardTypeNumber;
    this.paymentMethodCity = paymentMethodCity;
    this.paymentMethodCvc = paymentMethodCvc;
    this.paymentMethodCvcContainer = paymentMethodCvcContainer;
    this.paymentMethodExpDate = paymentMethodExpDate;
    this.paymentMethodFirstName = paymentMethodFirstName;
    this.paymentMethodLastName = paymentMethodLastName;
    this.paymentMethodPrimaryCard = paymentMethodPrimaryCard;
    this.paymentMethodRootview = paymentMethodRootview;
    this.paymentMethodState = paymentMethodState;
    this.paymentMethodZip = paymentMethodZip;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root: no parent means no layout params come from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false in all cases, so parent serves only for layout params;
    // the addView below attaches, and passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_payment_method_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id left at the missing view's id, so the
    // statements after the block run only when a required view is absent.
    missingId: {
      id = R.id.button_delete;
      // The lookup's result type is inferred from this variable, so a view with this id but an
      // incompatible class throws ClassCastException here instead of yielding null.
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.payment_method_address;
      // EditText here is the app's own class, so each EditText field requires that class or a
      // subclass under its id.
      EditText paymentMethodAddress = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodAddress == null) {
        break missingId;
      }

      id = R.id.payment_method_address2;
      EditText paymentMethodAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodAddress2 == null) {
        break missingId;
      }

      id = R.id.payment_method_address2_container;
      LinearLayout paymentMethodAddress2Container = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodAddress2Container == null) {
        break missingId;
      }

      id = R.id.payment_method_card_type_number;
      TextView paymentMethodCardTypeNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCardTypeNumber == null) {
        break missingId;
      }

      id = R.id.payment_method_city;
      EditText paymentMethodCity = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCity == null) {
        break missingId;
      }

      id = R.id.payment_method_cvc;
      EditText paymentMethodCvc = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCvc == null) {
        break missingId;
      }

      id = R.id.payment_method_cvc_container;
      LinearLayout paymentMethodCvcContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCvcContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_exp_date;
      EditText paymentMethodExpDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodExpDate == null) {
        break missingId;
      }

      id = R.id.payment_method_first_name;
      EditText paymentMethodFirstName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodFirstName == null) {
        break missingId;
      }

      id = R.id.payment_method_last_name;
      EditText paymentMethodLastName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLastName == null) {
        break missingId;
      }

      id = R.id.payment_method_primary_card;
      TextView paymentMethodPrimaryCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodPrimaryCard == null) {
        break missingId;
      }

      // No lookup or null check runs for this field; the cast alone decides, and a root of another
      // layout type throws ClassCastException.
      LinearLayout paymentMethodRootview = (LinearLayout) rootView;

      id = R.id.payment_method_state;
      // Bound as the app's TextView, unlike the EditText address fields around it, so the layout
      // must hold a compatible view at this id.
      TextView paymentMethodState = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodState == null) {
        break missingId;
      }

      id = R.id.payment_method_zip;
      EditText paymentMethodZip = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodZip == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once through
      // paymentMethodRootview, so both fields end up holding the same LinearLayout.
      return new ActivityPaymentMethodDetailsBinding((LinearLayout) rootView, buttonDelete,
          paymentMethodAddress, paymentMethodAddress2, paymentMethodAddress2Container,
          paymentMethodCardTypeNumber, paymentMethodCity, paymentMethodCvc,
          paymentMethodCvcContainer, paymentMethodExpDate, paymentMethodFirstName,
          paymentMethodLastName, paymentMethodPrimaryCard, paymentMethodRootview, paymentMethodState,
          paymentMethodZip, progressBar, progressView);
    }
    // getResourceName gives the package:type/name form of the first missing id in lookup order, so
    // a layout lacking both button_delete and payment_method_zip reports only button_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
