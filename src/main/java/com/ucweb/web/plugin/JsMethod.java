/*
 * Marks plugin methods that script can call. Runtime retention lets PluginInfo find them by
 * reflection and build the token UCID_<module>_<name> from both fields.
 */
package com.ucweb.web.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JsMethod {
    String module();

    String name();
}
