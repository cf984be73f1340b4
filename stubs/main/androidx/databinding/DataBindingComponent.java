// Stands in for the androidx.databinding runtime (the per-app DataBindingComponent type), which the
// Maven registry does not serve.
package androidx.databinding;

/**
 * Holder of binding adapters that a binding may be given. The app declares no binding adapters,
 * so the interface has no members.
 */
public interface DataBindingComponent {
}
