/*
 * Resolves data-binding requests for the activity_main layout only. A layout id or its root tag
 * maps to ActivityMainBindingImpl, and the two BR ids convert to their names. Every other id, tag
 * or multi-root request gets null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.velvavik.bybeyond.BR;
import com.velvavik.bybeyond.R;
import com.velvavik.bybeyond.databinding.ActivityMainBindingImpl;

/**
 * The mapper DataBindingUtil instantiates by name: the app's one binding layout, activity_main.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_main) {
      return new ActivityMainBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts are never bound, whatever the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_main_0".equals(tag) ? R.layout.activity_main : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR.viewmodel ? "viewmodel" : localId == BR._all ? "_all" : null;
  }
}
