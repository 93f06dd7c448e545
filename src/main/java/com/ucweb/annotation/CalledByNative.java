package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @type method
 *
 * Mark the method may called from JNI, so should not be obfuscated.
 */
@Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) 
public @interface CalledByNative {

    /**
     * Optional tag, empty by default. Kept in class files only, not at runtime.
     */
    String value() default "";
}
