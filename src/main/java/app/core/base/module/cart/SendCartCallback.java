/*
 * The callback type that CartActions.sendToCart reports through; it declares no methods.
 */
package app.core.base.module.cart;

public interface SendCartCallback {
}
