/*
 * Inflates the row_product_section layout and wraps its root LinearLayout and its section title
 * TextView in one object, so callers reach both without repeated lookups. Both inflate overloads
 * end in bind, which checks for the required child and fails fast when it is absent.
 */
package us.pelvarex.lets4.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.pelvarex.lets4.lib.R;

public final class RowProductSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sectionLl;

  @NonNull
  public final TextView sectionTitle;

  private RowProductSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sectionLl,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionLl = sectionLl;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_product_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductSectionBinding bind(@NonNull View rootView) {
    // The root itself is the LinearLayout exposed as sectionLl, so sectionLl and getRoot() return
    // the same view; a root of any other type makes this cast throw ClassCastException.
    LinearLayout ls_row_section = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out of this labeled block, so one shared path below can name the
    // absent ID in the exception.
    missingId: {
      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new RowProductSectionBinding((LinearLayout) rootView, ls_row_section, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
