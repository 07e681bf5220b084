/*
 * Stateless signal, posted after a store click, that makes the observer press back.
 */
package app.selectstore.pickup

object GoBackEvent
