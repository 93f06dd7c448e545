package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Do not obfuscate the annotated method.
 */
@Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface DoNotObfuscate {
}
