/*
 * Annotation for methods, kept in class files but not visible through runtime reflection, with an
 * optional string value that defaults to empty.
 */
package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @type method
 */
@Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) 
public @interface CalledByNativeUnchecked {

    String value() default "";
}
