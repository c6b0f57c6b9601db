/*
 * Binds R.layout.edit_favorite_dialog to a LinearLayout root and six child views. Callers either
 * inflate the layout or pass an existing view to bind. bind finds each child by id, reports the
 * first one that is missing by its resource name, and otherwise builds the binding through the
 * private constructor. The fields are final, so the views are fixed when bind returns.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public final class EditFavoriteDialogBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * deleteButton and saveButton are typed TextView, not Button, so the layout's views under those
   * ids must be TextView or a subclass of it.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView favoriteName;

  @NonNull
  public final TextView favoriteType;

  /**
   * This is the app's own EditText class from its view package, not android.widget.EditText.
   */
  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView saveButton;

  /**
   * Called only from bind, after all six lookups have returned non-null views.
   */
  private EditFavoriteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteButton,
      @NonNull ImageView exit, @NonNull TextView favoriteName, @NonNull TextView favoriteType,
      @NonNull EditText nameEditText, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.exit = exit;
    this.favoriteName = favoriteName;
    this.favoriteType = favoriteType;
    this.nameEditText = nameEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout params. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.edit_favorite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFavoriteDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any missing id breaks to the error path after the block, and id still holds the id that
    // failed.
    missingId: {
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.favorite_name;
      TextView favoriteName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteName == null) {
        break missingId;
      }

      id = R.id.favorite_type;
      TextView favoriteType = ViewBindings.findChildViewById(rootView, id);
      if (favoriteType == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      // The generic lookup result is cast to EditText at this assignment, so a view of another
      // class under this id throws ClassCastException here instead of giving null.
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new EditFavoriteDialogBinding((LinearLayout) rootView, deleteButton, exit,
          favoriteName, favoriteType, nameEditText, saveButton);
    }
    // Reached only through a break. The resource name makes the message readable, ending for
    // example in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
