/*
 * The callback type that CartActions.checkPhantomMember reports through; it declares no methods.
 */
package app.core.base.module.cart;

public interface PhantomMemberCallback {
}
