/*
 * Base for animating one numbered property of a target that is held only through a WeakReference,
 * so the animation does not keep the target alive. The constructor obtains the AnimatedValue from
 * createValue; readValue fills in the start, and applyFraction writes a value for a fraction.
 */
package com.ucweb.ui.flux.property;

import com.ucweb.ui.flux.animation.value.AnimatedValue;
import java.lang.ref.WeakReference;

public abstract class PropertyHandler {

  public final WeakReference<Object> target;
  public final AnimatedValue value;
  protected int propertyId;

  public PropertyHandler(Object target, int propertyId) {
    this.target = new WeakReference<Object>(target);
    this.propertyId = propertyId;
    // createValue runs before subclass constructor bodies, so it must not depend on state that
    // they set.
    this.value = createValue();
  }

  public final void setPropertyId(int propertyId) {
    this.propertyId = propertyId;
  }

  public final boolean isTargetAlive() {
    return (target.get() != null);
  }

  protected abstract AnimatedValue createValue();

  public abstract void applyFraction(float fraction);

  public abstract void setPlaying(boolean playing);
  
  public abstract void readValue();

  protected final void unsupported() {
    throw new IllegalArgumentException("propertyId=" + propertyId
        + " can't be handled by " + getClass().getSimpleName());
  }
}
