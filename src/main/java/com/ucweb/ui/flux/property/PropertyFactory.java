/*
 * Abstract maker of a PropertyHandler for a target and a property id.
 */
package com.ucweb.ui.flux.property;

public abstract class PropertyFactory {

  public abstract PropertyHandler create(Object target, int propertyId);
}
