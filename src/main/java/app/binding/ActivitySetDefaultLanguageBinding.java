/*
 * Binds the default-language screen: a ConstraintLayout root holding a title text and five
 * language text views. Both inflate overloads end in bind. bind finds each child by id in a fixed
 * order and builds the binding only when all six are present. Otherwise it throws a
 * NullPointerException that names the first absent id. The fields are final and set once by the
 * constructor, so a binding always points into the tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.netfly.R;

public final class ActivitySetDefaultLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLangAr;

  @NonNull
  public final TextView tvLangEn;

  @NonNull
  public final TextView tvLangEs;

  @NonNull
  public final TextView tvLangFr;

  @NonNull
  public final TextView tvLangPt;

  @NonNull
  public final TextView tvTitle;

  public ActivitySetDefaultLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLangAr, @NonNull TextView tvLangEn, @NonNull TextView tvLangEs,
      @NonNull TextView tvLangFr, @NonNull TextView tvLangPt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLangAr = tvLangAr;
    this.tvLangEn = tvLangEn;
    this.tvLangEs = tvLangEs;
    this.tvLangFr = tvLangFr;
    this.tvLangPt = tvLangPt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDefaultLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDefaultLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToParent is handled by addView below.
    // A true attachToParent with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.activity_set_default_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDefaultLanguageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // For example, if tv_lang_ar and tv_lang_en are found but tv_lang_es is not, the third check
    // breaks out with id equal to R.id.tv_lang_es. The exception then carries that id's resource
    // name, and the last three lookups never run.
    missingId: {
      id = R.id.tv_lang_ar;
      TextView tvLangAr = ViewBindings.findChildViewById(rootView, id);
      if (tvLangAr == null) {
        break missingId;
      }

      id = R.id.tv_lang_en;
      TextView tvLangEn = ViewBindings.findChildViewById(rootView, id);
      if (tvLangEn == null) {
        break missingId;
      }

      id = R.id.tv_lang_es;
      TextView tvLangEs = ViewBindings.findChildViewById(rootView, id);
      if (tvLangEs == null) {
        break missingId;
      }

      id = R.id.tv_lang_fr;
      TextView tvLangFr = ViewBindings.findChildViewById(rootView, id);
      if (tvLangFr == null) {
        break missingId;
      }

      id = R.id.tv_lang_pt;
      TextView tvLangPt = ViewBindings.findChildViewById(rootView, id);
      if (tvLangPt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Five TextView arguments sit side by side and are passed by position, so swapping two of
      // them compiles but binds the wrong language views. The cast needs a ConstraintLayout root.
      return new ActivitySetDefaultLanguageBinding((ConstraintLayout) rootView, tvLangAr, tvLangEn,
          tvLangEs, tvLangFr, tvLangPt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so the message points to one exact
    // id in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
