/*
 * View binding for the widget_not_auth_bybpass layout, holding the root LinearLayout, the login
 * button, two spacer layouts, a content container and a title image. inflate inflates the layout
 * and passes the root to bind. bind resolves each child by ID in a fixed order and either builds
 * the binding or throws, naming the first missing ID.
 */
package com.velvavik.bybeyond.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvavik.bybeyond.R;

public final class WidgetNotAuthBybpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout layoutBottomEmpty;

  @NonNull
  public final LinearLayout layoutTopEmpty;

  @NonNull
  public final RelativeLayout layoutWidgetContent;

  @NonNull
  public final LinearLayout layoutWidgetMain;

  @NonNull
  public final ImageView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WidgetNotAuthBybpassBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout layoutBottomEmpty, @NonNull LinearLayout layoutTopEmpty,
      @NonNull RelativeLayout layoutWidgetContent, @NonNull LinearLayout layoutWidgetMain,
      @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.layoutBottomEmpty = layoutBottomEmpty;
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
  public static WidgetNotAuthBybpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNotAuthBybpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, then adds the view itself when asked; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_not_auth_bybpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNotAuthBybpassBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still naming the missing view; reaching
    // the return means every child was found.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.layout_bottom_empty;
      LinearLayout layoutBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomEmpty == null) {
        break missingId;
      }

      id = R.id.layout_top_empty;
      LinearLayout layoutTopEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopEmpty == null) {
        break missingId;
      }

      id = R.id.layout_widget_content;
      // In this layout layoutWidgetContent is a RelativeLayout, so a view of another class under
      // that ID throws ClassCastException at this assignment.
      RelativeLayout layoutWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidgetContent == null) {
        break missingId;
      }

      // The root doubles as layoutWidgetMain and needs no lookup; getRoot() and layoutWidgetMain
      // therefore return the same view.
      LinearLayout layoutWidgetMain = (LinearLayout) rootView;

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetNotAuthBybpassBinding((LinearLayout) rootView, btnLogin, layoutBottomEmpty,
          layoutTopEmpty, layoutWidgetContent, layoutWidgetMain, tvTitle);
    }
    // Example: if layout_top_empty is absent, id still holds R.id.layout_top_empty and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
