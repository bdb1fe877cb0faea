/*
 * Base binding for the activity_main layout. It holds typed references to the container, back
 * arrow, top navigation bar, title and BybWebView, plus a bindable MainViewModel slot. Every
 * static inflate and bind method routes to ViewDataBinding with R.layout.activity_main. The
 * concrete subclass that call yields implements setViewmodel and refreshes views from the view
 * model.
 */
package com.velvavik.bybeyond.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvavik.bybeyond.R;
import com.velvavik.bybeyond.customview.BybWebView;
import com.velvavik.bybeyond.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivArrowBack;

  @NonNull
  public final RelativeLayout relativeTopNav;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BybWebView webViewMain;

  /**
   * Read through getViewmodel; the subclass's setViewmodel writes it and schedules a rebind.
   */
  @Bindable
  protected MainViewModel mViewmodel;

  /**
   * The views arrive already resolved from the root's bindings array. _localFieldCount tells the
   * base class how many observable fields this binding tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView ivArrowBack, RelativeLayout relativeTopNav,
      TextView tvTitle, BybWebView webViewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivArrowBack = ivArrowBack;
    this.relativeTopNav = relativeTopNav;
    this.tvTitle = tvTitle;
    this.webViewMain = webViewMain;
  }

  public abstract void setViewmodel(@Nullable MainViewModel viewmodel);

  @Nullable
  public MainViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout params that need a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_main layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
