/*
 * View binding for the widget_auth_bybpass layout, holding the root LinearLayout and typed
 * references to its buttons, containers and title image. inflate inflates the layout and hands the
 * root to bind. bind looks up each required child by ID in a fixed order and either builds the
 * binding or throws, naming the first missing ID. All references are final once built.
 */
package com.velvavik.bybeyond.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvavik.bybeyond.R;

public final class WidgetAuthBybpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnManual;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout layoutAuthService;

  @NonNull
  public final LinearLayout layoutAuthServiceController;

  @NonNull
  public final LinearLayout layoutManualBtnBg;

  @NonNull
  public final LinearLayout layoutManualController;

  @NonNull
  public final LinearLayout layoutWidgetContent;

  @NonNull
  public final LinearLayout layoutWidgetMain;

  @NonNull
  public final ImageView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WidgetAuthBybpassBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnManual,
      @NonNull Button btnPause, @NonNull Button btnStart, @NonNull LinearLayout layoutAuthService,
      @NonNull LinearLayout layoutAuthServiceController, @NonNull LinearLayout layoutManualBtnBg,
      @NonNull LinearLayout layoutManualController, @NonNull LinearLayout layoutWidgetContent,
      @NonNull LinearLayout layoutWidgetMain, @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.btnManual = btnManual;
    this.btnPause = btnPause;
    this.btnStart = btnStart;
    this.layoutAuthService = layoutAuthService;
    this.layoutAuthServiceController = layoutAuthServiceController;
    this.layoutManualBtnBg = layoutManualBtnBg;
    this.layoutManualController = layoutManualController;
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
  public static WidgetAuthBybpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and layout params that need a parent are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAuthBybpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view itself, so parent
    // only supplies layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_auth_bybpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAuthBybpassBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on null; reaching the return means every
    // required child was found.
    missingId: {
      id = R.id.btn_manual;
      // findChildViewById searches the root's children. Its result is cast to the variable's type,
      // so a view of another class under that ID throws ClassCastException.
      ImageButton btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layout_auth_service;
      LinearLayout layoutAuthService = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthService == null) {
        break missingId;
      }

      id = R.id.layout_auth_service_controller;
      LinearLayout layoutAuthServiceController = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthServiceController == null) {
        break missingId;
      }

      id = R.id.layout_manual_btn_bg;
      LinearLayout layoutManualBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualBtnBg == null) {
        break missingId;
      }

      id = R.id.layout_manual_controller;
      LinearLayout layoutManualController = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualController == null) {
        break missingId;
      }

      id = R.id.layout_widget_content;
      LinearLayout layoutWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidgetContent == null) {
        break missingId;
      }

      // The root itself serves as layoutWidgetMain, so it is not searched for and needs no null
      // check; the cast requires rootView to be a LinearLayout.
      LinearLayout layoutWidgetMain = (LinearLayout) rootView;

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and layoutWidgetMain return the same view.
      return new WidgetAuthBybpassBinding((LinearLayout) rootView, btnManual, btnPause, btnStart,
          layoutAuthService, layoutAuthServiceController, layoutManualBtnBg, layoutManualController,
          layoutWidgetContent, layoutWidgetMain, tvTitle);
    }
    // Example: if btn_start is absent, id still holds R.id.btn_start and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
