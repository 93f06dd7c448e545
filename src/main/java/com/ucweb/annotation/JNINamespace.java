/*
 * Annotation for types, kept at runtime so reflection can read its string value, which has no
 * default and must be given.
 */
package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @type type
 */
@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface JNINamespace {
 
    String value();
}
