package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @type field
 *
 * Mark the field as accessed from JNI, but it is access from the JNI interface, so should not 
 * be obfuscated. 
 */
@Target(ElementType.FIELD) @Retention(RetentionPolicy.CLASS) 
public @interface AccessedByNative {

    /**
     * Optional tag, empty by default. Class-file retention keeps it out of runtime reflection.
     */
    String value() default "";
}
