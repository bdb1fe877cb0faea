/*
 * Concrete activity_main binding that shows or hides the top navigation bar from
 * MainViewModel.enabledTopBar. Setting the view model, or a change in the observed LiveData, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock, re-registers the LiveData observer, and sets relativeTopNav to VISIBLE when the
 * value is true and GONE otherwise. The constructor ends with invalidateAll, so the first rebind
 * always runs.
 */
package com.velvavik.bybeyond.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvavik.bybeyond.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 (container and relativeTopNav) are not listed here; their tags are cleared
        // in the constructor once mapBindings has read them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.web_view_main, 4);
    }
    // dirty flags: 0x1 viewmodel.enabledTopBar, 0x2 viewmodel, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only enabledTopBar, registered at index 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.velvavik.bybeyond.customview.BybWebView) bindings[4]
            );
        this.container.setTag(null);
        this.relativeTopNav.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already makes executeBindings refresh
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only executeBindings clears mDirtyFlags, so this stays true from any set or change
            // until the next rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 maps to the view model; any other ID returns false to show it was not
        // accepted. Passing a non-MainViewModel object under ID 1 throws ClassCastException at the
        // cast.
        if (1 == variableId) {
            setViewmodel((com.velvavik.bybeyond.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.velvavik.bybeyond.main.MainViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as replaced, which makes executeBindings read
            // enabledTopBar from the new instance and move the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the enabledTopBar LiveData registered in executeBindings; other IDs
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEnabledTopBar((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEnabledTopBar(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelEnabledTopBar, int fieldId) {
        // Only fieldId 0 counts as a value change. Any other fieldId leaves the flags alone and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: changes that arrive while views are being updated set
        // fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelEnabledTopBar = null;
        java.lang.Boolean viewmodelEnabledTopBarGetValue = null;
        boolean viewmodelEnabledTopBarGet = false;
        int viewmodelEnabledTopBarViewVISIBLEViewGONE = 0;
        com.velvavik.bybeyond.main.MainViewModel viewmodel = mViewmodel;

        // 0x7 covers all three tracked bits, so a LiveData change, a new view model or a full
        // invalidate each recompute the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.enabledTopBar
                    viewmodelEnabledTopBar = viewmodel.getEnabledTopBar();
                }
                // Runs even when the LiveData is null, which drops the observer on an earlier view
                // model's LiveData; a non-null LiveData is observed, so later value changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, viewmodelEnabledTopBar);


                // Example: a value of true gives VISIBLE. A value of false, a null value, a null
                // LiveData or no view model all leave the Boolean null or false, safeUnbox yields
                // false, and the bar becomes GONE.
                if (viewmodelEnabledTopBar != null) {
                    // read viewmodel.enabledTopBar.getValue()
                    viewmodelEnabledTopBarGetValue = viewmodelEnabledTopBar.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.enabledTopBar.getValue())
                viewmodelEnabledTopBarGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelEnabledTopBarGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewmodelEnabledTopBarGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.enabledTopBar.getValue()) ? View.VISIBLE : View.GONE
            viewmodelEnabledTopBarViewVISIBLEViewGONE = ((viewmodelEnabledTopBarGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.relativeTopNav.setVisibility(viewmodelEnabledTopBarViewVISIBLEViewGONE);
        }
    }
}
