/*
 * Gives a ConstraintLayout its own lifecycle owner driven by window events: attach sends ON_START,
 * detach sends ON_DESTROY, and visibility and focus changes go to the owner's b and c. The owner
 * is built lazily and replaced once destroyed, with this view added as an observer each time, so
 * DefaultLifecycleObserver callbacks overridden in subclasses fire. Overrides of these hooks must
 * call super.
 */
package com.torlanix.base.mvvm.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import lifecycle.LifecycleOwner2

abstract class LifecycleConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), DefaultLifecycleObserver {
  private var lifecycleOwner: LifecycleOwner2? = null

  // Recreates the owner once the previous one has been destroyed
  private fun getOwner(): LifecycleOwner2 {
    val owner = lifecycleOwner
    if (owner == null || owner.a().currentState == Lifecycle.State.DESTROYED) {
      val newOwner = LifecycleOwner2()
      newOwner.a().addObserver(this)
      lifecycleOwner = newOwner
    }
    return lifecycleOwner!!
  }

  open val viewLifecycleOwner: LifecycleOwner2
    get() = getOwner()

  @CallSuper
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewLifecycleOwner.a().handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  @CallSuper
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // This leaves the owner destroyed, so a later attach gets a fresh owner from getOwner and
    // starts it anew.
    viewLifecycleOwner.a().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  }

  @CallSuper
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    viewLifecycleOwner.b(visibility)
  }

  @CallSuper
  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    viewLifecycleOwner.c(hasWindowFocus)
  }
}
