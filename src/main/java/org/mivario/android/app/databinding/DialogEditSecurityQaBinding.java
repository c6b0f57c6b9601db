/*
 * Binds the security question dialog's views to fields: the answer field, its error label and the
 * question spinner. The inflate overloads build the tree and pass it to bind. bind looks up the
 * three views in order and returns a holder, or it throws an exception naming the first id it
 * could not find. getRoot returns the LinearLayout root.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * A view binding for the `dialog_edit_security_qa.xml` layout file.
 */
public final class DialogEditSecurityQaBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSecurityAnswer;

  @NonNull
  public final TextView editSecurityAnswerErrorMsg;

  @NonNull
  public final Spinner editSecurityQuestion;

  /**
   * Private so every instance comes from bind with all three views found.
   */
  private DialogEditSecurityQaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSecurityAnswer, @NonNull TextView editSecurityAnswerErrorMsg,
      @NonNull Spinner editSecurityQuestion) {
    this.rootView = rootView;
    this.editSecurityAnswer = editSecurityAnswer;
    this.editSecurityAnswerErrorMsg = editSecurityAnswerErrorMsg;
    this.editSecurityQuestion = editSecurityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSecurityQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSecurityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to parent without
    // attaching it; attachToParent true needs a non-null parent for the addView.
    View root = inflater.inflate(R.layout.dialog_edit_security_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSecurityQaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id holding that view's id. For example, if
    // edit_security_answer_error_msg is missing, the answer field is found, id is that error id,
    // and the spinner lookup never runs.
    missingId: {
      id = R.id.edit_security_answer;
      EditText editSecurityAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.edit_security_answer_error_msg;
      TextView editSecurityAnswerErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (editSecurityAnswerErrorMsg == null) {
        break missingId;
      }

      id = R.id.edit_security_question;
      Spinner editSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editSecurityQuestion == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new DialogEditSecurityQaBinding((LinearLayout) rootView, editSecurityAnswer,
          editSecurityAnswerErrorMsg, editSecurityQuestion);
    }
    // Only reached through a break; the resource name makes the failing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
