/*
 * Keeps the row's TextView in step with a ProductModel. setProductList stores the model, registers
 * it in observable slot 0, sets bit 0x1, and requests a rebind. Change events from the model reach
 * onFieldChange, which sets 0x1 for a whole-object change or 0x2 for the text property and returns
 * true so a rebind follows. executeBindings snapshots and clears the flags under the lock and
 * reads getText() from the current model when one is set. It then writes the result to the
 * TextView whenever any bit in 0x7 was set, which covers 0x1, 0x2, and the 0x4 full-refresh bit.
 */
package us.pelvarex.lets4.lib.databinding;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class RowProductBindingImpl extends RowProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are found through their binding tags, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RowProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the ProductModel in slot 0. The TextView arrives in bindings[1] and
        // the root LinearLayout in bindings[0].
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rowProductBtnProduct.setTag(null);
        this.rowProductLlProduct.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. Because it lies within the 0x7 mask, the next pass
                // rewrites the text even when no model is set.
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
        // Any id other than BR.productList yields false, and nothing is stored.
        if (BR.productList == variableId) {
            setProductList((us.pelvarex.lets4.lib.viewmodels.ProductModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductList(@Nullable us.pelvarex.lets4.lib.viewmodels.ProductModel ProductList) {
        // Registration uses slot 0, the same slot that onFieldChange routes to
        // onChangeProductList.
        updateRegistration(0, ProductList);
        this.mProductList = ProductList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that productList changed. This is separate from events
        // fired by the model itself.
        notifyPropertyChanged(BR.productList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductList((us.pelvarex.lets4.lib.viewmodels.ProductModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductList(us.pelvarex.lets4.lib.viewmodels.ProductModel ProductList, int fieldId) {
        // Example: model.setText("X") fires BR.text, which sets 0x2 and returns true, so the base
        // class schedules a rebind. Field ids other than BR._all and BR.text return false and
        // leave the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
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
        java.lang.String productListText = null;
        // The model is copied once into a local, so a concurrent setProductList cannot switch
        // models partway through the pass.
        us.pelvarex.lets4.lib.viewmodels.ProductModel productList = mProductList;

        // Example: a snapshot of 0x2 gives 0x2 & 0x7 = 0x2, which is nonzero, so the text is
        // re-read. A null model leaves productListText null for setText.
        if ((dirtyFlags & 0x7L) != 0) {

                if (productList != null) {
                    // read productList.text
                    productListText = productList.getText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rowProductBtnProduct, productListText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productList
        flag 1 (0x2L): productList.text
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
