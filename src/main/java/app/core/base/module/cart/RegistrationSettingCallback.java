/*
 * The callback type that CartActions.getRegistrationSetting reports through; it declares no
 * methods.
 */
package app.core.base.module.cart;

public interface RegistrationSettingCallback {
}
