/*
 * Binds the widget_not_subscription_bybpass layout to typed view fields. Both inflate overloads
 * build the view tree and hand its root to bind, which looks up each required child by id and
 * either wraps them all in a new instance or throws naming the first missing one. The root
 * LinearLayout doubles as layoutWidgetMain, so getRoot and that field return the same view.
 */
package com.velvavik.bybeyond.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvavik.bybeyond.R;

public final class WidgetNotSubscriptionBybpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTopEmpty;

  @NonNull
  public final RelativeLayout layoutWidgetContent;

  @NonNull
  public final LinearLayout layoutWidgetMain;

  @NonNull
  public final ImageView tvTitle;

  private WidgetNotSubscriptionBybpassBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTopEmpty, @NonNull RelativeLayout layoutWidgetContent,
      @NonNull LinearLayout layoutWidgetMain, @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.layoutTopEmpty = layoutTopEmpty;
    this.layoutWidgetContent = layoutWidgetContent;
    this.layoutWidgetMain = layoutWidgetMain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNotSubscriptionBybpassBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the XML root are not applied to the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNotSubscriptionBybpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so bind gets the layout's
    // own root either way; with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.widget_not_subscription_bybpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNotSubscriptionBybpassBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping construction and reaching the
    // throw below; getting to the end of the block always returns.
    missingId: {
      id = R.id.layout_top_empty;
      LinearLayout layoutTopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopEmpty == null) {
        break missingId;
      }

      id = R.id.layout_widget_content;
      RelativeLayout layoutWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidgetContent == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout layoutWidgetMain = (LinearLayout) rootView;

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetNotSubscriptionBybpassBinding((LinearLayout) rootView, layoutTopEmpty,
          layoutWidgetContent, layoutWidgetMain, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tv_title when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
