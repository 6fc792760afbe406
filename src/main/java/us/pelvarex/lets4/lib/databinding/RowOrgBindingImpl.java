/*
 * Keeps the row's TextView in step with an OrgModel. setOrgList stores the model, subscribes to it
 * in observable slot 0, and sets bit 0x1. Later property events from the model arrive through
 * onFieldChange, which sets 0x1 for a whole-object change or 0x2 for name. executeBindings then
 * snapshots and clears the flags under the lock, reads getName() when a model is set, and writes
 * the result to the TextView. All three bits, including 0x4 from invalidateAll, fall inside the
 * 0x7 mask, so any of them refreshes the text.
 */
package us.pelvarex.lets4.lib.databinding;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RowOrgBindingImpl extends RowOrgBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding tags, so none need an id lookup.
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RowOrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowOrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the OrgModel in slot 0. bindings[1] is the TextView and bindings[0] is
        // the row's root LinearLayout.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rowOrgBtnOrg.setTag(null);
        this.rowOrgOneLlOrg.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls inside the 0x7 mask, so the next pass
                // rewrites the text even with no model set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.orgList, so callers can tell the variable was not
        // taken.
        if (BR.orgList == variableId) {
            setOrgList((us.pelvarex.lets4.lib.viewmodels.OrgModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrgList(@Nullable us.pelvarex.lets4.lib.viewmodels.OrgModel OrgList) {
        // Slot 0 here must match the case 0 that onFieldChange dispatches to onChangeOrgList.
        updateRegistration(0, OrgList);
        this.mOrgList = OrgList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that orgList changed. This is separate from
        // the model's own events.
        notifyPropertyChanged(BR.orgList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrgList((us.pelvarex.lets4.lib.viewmodels.OrgModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrgList(us.pelvarex.lets4.lib.viewmodels.OrgModel OrgList, int fieldId) {
        // Example: model.setName("A") fires BR.name, which sets bit 0x2. The method returns true,
        // so the base class schedules a rebind. Any other field id returns false and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orgListName = null;
        // The model is read once into a local, so the whole pass uses the same reference even if
        // setOrgList runs meanwhile.
        us.pelvarex.lets4.lib.viewmodels.OrgModel orgList = mOrgList;

        // Example: after only setName, the snapshot is 0x2, and 0x2 & 0x7 = 0x2, which is nonzero,
        // so the name is re-read.
        if ((dirtyFlags & 0x7L) != 0) {

                // A null model skips getName, leaving orgListName null for setText.
                if (orgList != null) {
                    // read orgList.name
                    orgListName = orgList.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rowOrgBtnOrg, orgListName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orgList
        flag 1 (0x2L): orgList.name
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
