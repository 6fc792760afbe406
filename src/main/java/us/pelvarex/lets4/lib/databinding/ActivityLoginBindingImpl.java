/*
 * Builds the login binding from the inflated tree and keeps the email and password fields in step
 * with a UserLogin. One dirty-flag word records what changed: setUserdata, change events from the
 * observed UserLogin and invalidateAll set bits in it. executeBindings takes and clears the word
 * under the lock, then rewrites only the fields whose inputs changed. Each field gets its text
 * and, through UserLogin.setDrawableLeft, that text's length.
 */
package us.pelvarex.lets4.lib.databinding;
import us.pelvarex.lets4.lib.R;
import us.pelvarex.lets4.lib.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // activity_login includes no other layouts.
        sIncludes = null;
        // Maps ids to slots in the bindings array. Slots 0 to 2, the root and the two edit texts,
        // are not listed: they are found by their binding tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_icon, 3);
        sViewsWithIds.put(R.id.app_name, 4);
        sViewsWithIds.put(R.id.sign_in_btn, 5);
        sViewsWithIds.put(R.id.forgot_password, 6);
        sViewsWithIds.put(R.id.sign_up_account, 7);
        sViewsWithIds.put(R.id.activity_aut_btn_support, 8);
        sViewsWithIds.put(R.id.activity_aut_btn_privacy, 9);
        sViewsWithIds.put(R.id.activity_aut_btn_terms, 10);
        sViewsWithIds.put(R.id.login_lets_logo, 11);
        sViewsWithIds.put(R.id.app_version, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, the two edit texts and the ten views with ids at slots 3 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of watched objects, the UserLogin at index 0. Slots are passed in the
        // base constructor's parameter order, not slot order: privacy, slot 9, comes first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.userEmail.setTag(null);
        this.userPass.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8, flag 3, is in both masks 0xb and 0xd, so the next pass rewrites both
                // fields.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it now.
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
        // Only userdata is a variable here; any other id returns false.
        if (BR.userdata == variableId) {
            setUserdata((us.pelvarex.lets4.lib.viewmodels.UserLogin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserdata(@Nullable us.pelvarex.lets4.lib.viewmodels.UserLogin Userdata) {
        // Watches the new UserLogin as field 0 in place of the old one, so its property changes
        // reach onFieldChange; null only drops the old one.
        updateRegistration(0, Userdata);
        this.mUserdata = Userdata;
        synchronized(this) {
            // 0x1 is in both masks, so a new UserLogin rewrites both fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userdata);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserdata((us.pelvarex.lets4.lib.viewmodels.UserLogin) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserdata(us.pelvarex.lets4.lib.viewmodels.UserLogin Userdata, int fieldId) {
        // BR._all sets 0x1, which rewrites both fields; email and password set 0x2 or 0x4, which
        // only the matching mask holds.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Returning false for other properties requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The word is read and cleared under the lock, so a change that arrives during the writes
        // below marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userdataEmail = null;
        int userdataEmailLength = 0;
        java.lang.String userdataPassword = null;
        int userdataPasswordLength = 0;
        us.pelvarex.lets4.lib.viewmodels.UserLogin userdata = mUserdata;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is userdata, email and full rebind. Example: after only a password change (0x4),
            // 0x4 & 0xb is 0, so the email field is left as is.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (userdata != null) {
                        // read userdata.email
                        userdataEmail = userdata.getEmail();
                    }


                    // A null email or a null UserLogin leaves the length at 0, the same as an
                    // empty text.
                    if (userdataEmail != null) {
                        // read userdata.email.length()
                        userdataEmailLength = userdataEmail.length();
                    }
            }
            // 0xd is userdata, password and full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (userdata != null) {
                        // read userdata.password
                        userdataPassword = userdata.getPassword();
                    }


                    if (userdataPassword != null) {
                        // read userdata.password.length()
                        userdataPasswordLength = userdataPassword.length();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userEmail, userdataEmail);
            us.pelvarex.lets4.lib.viewmodels.UserLogin.setDrawableLeft(this.userEmail, userdataEmailLength);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userPass, userdataPassword);
            us.pelvarex.lets4.lib.viewmodels.UserLogin.setDrawableLeft(this.userPass, userdataPasswordLength);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userdata
        flag 1 (0x2L): userdata.email
        flag 2 (0x4L): userdata.password
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
