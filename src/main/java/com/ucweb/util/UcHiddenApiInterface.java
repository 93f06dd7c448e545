/*
 * Marker annotation for methods, kept at runtime so that reflection can detect it; it has no
 * elements.
 */
package com.ucweb.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UcHiddenApiInterface {
}
