/*
 * Builds a TransformPropertyHandler for the given target and property id.
 */
package com.ucweb.ui.flux.property;

final class TransformPropertyFactory extends PropertyFactory {
  
  @Override
  public final PropertyHandler create(Object target, int propertyId) {
    return new TransformPropertyHandler(target, propertyId);
  }
}
