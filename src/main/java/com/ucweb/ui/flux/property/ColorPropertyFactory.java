/*
 * Builds a ColorPropertyHandler for the given target and property id.
 */
package com.ucweb.ui.flux.property;

final class ColorPropertyFactory extends PropertyFactory {
  
  @Override
  public final PropertyHandler create(Object target, int propertyId) {
    return new ColorPropertyHandler(target, propertyId);
  }
}
