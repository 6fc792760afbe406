package androidx.databinding;

/**
 * The binding adapters in use (viewmodels/UserLogin) are all static, so no component methods.
 */
public interface DataBindingComponent {
}
