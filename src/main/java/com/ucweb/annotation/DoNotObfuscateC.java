package com.ucweb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @type constructor
 * 
 * Do not obfuscate the annotated constructor.
 */
@Target(ElementType.CONSTRUCTOR) @Retention(RetentionPolicy.RUNTIME)
public @interface DoNotObfuscateC {

}
