/*
 * Holds one registered plugin class and turns script calls into reflective method calls. Each
 * method annotated with JsMethod gets an index, and a ucid packs the plugin id into the high 16
 * bits and that index into the low 16. replaceUcids writes these numbers into scripts, and
 * invokeMethod decodes them and checks the caller's type code. Every entry point first calls
 * ensureConstructor, which also runs the one-time method scan.
 */
package com.ucweb.web.plugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ucweb.callback.MessageHandler;

class PluginInfo {
    private static final Class<JsMethod> annotationClass = JsMethod.class;
    private static final String logTag = PluginInfo.class.getName();
    private Constructor<?> constructor = null;
    /**
     * Starts false; PluginRegistry switches it, and while it is false invokeMethod returns null
     * without calling anything.
     */
    private boolean enabled = false;
    /**
     * Handler from the first registration of the class; it may be null, in which case sendToPlugin
     * drops messages.
     */
    public final MessageHandler handler;
    public final int id;
    /**
     * methods and methodTypes share one index and are filled together by scanMethods.
     */
    private Method[] methods;
    private int[] methodTypes;
    public final Class<?> pluginClass;

    /**
     * Example: ucid 65538 gives plugin id 1 (65538 >> 16), and its low half, 2, is the method
     * index that invokeMethod uses.
     */
    public static int getPluginIdFromUcid(int ucid) {
        return ucid >> 16;
    }

    public PluginInfo(int i, Class<?> cls, MessageHandler messageHandler) {
        this.id = i;
        this.pluginClass = cls;
        this.handler = messageHandler;
    }

    /**
     * Creates a fresh instance on every call, so plugin state is per session; the id and session
     * are set before the caller runs onAttach.
     */
    public final WebPlugin createInstance(PluginSession pluginSession) {
        ensureConstructor();
        try {
            WebPlugin webPlugin = (WebPlugin) this.constructor.newInstance(new Object[0]);
            webPlugin.setPluginId(this.id);
            webPlugin.setContext(pluginSession);
            return webPlugin;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public final Object invokeMethod(WebPlugin webPlugin, int i, int i2, Object... objArr) {
        ensureConstructor();
        if (!this.enabled) {
            String tag = logTag;
            String message = "Try to invoke method in disabled plugin [" + this.pluginClass.getName() + "].";
            return null;
        }
        // Only the low 16 bits select the method; the session already used the high bits to find
        // this PluginInfo.
        int i3 = 65535 & i;
        if (i3 < 0 || i3 >= this.methods.length) {
            throw new RuntimeException("JS try to invoke an undefined JAVA callback method.");
        } else if (i2 != this.methodTypes[i3]) {
            throw new RuntimeException(String.format("JS try to invoke [%1$s Type:%2$d] in wrong [Type:%3$d].",
                    this.pluginClass.getName() + "." + this.methods[i3].getName(), Integer.valueOf(this.methodTypes[i3]), Integer.valueOf(i2)));
        } else {
            try {
                // Reflective failures, including exceptions thrown by the plugin method, are
                // rethrown as RuntimeException carrying only the message.
                return this.methods[i3].invoke(webPlugin, objArr);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String replaceUcids(String src) {
        ensureConstructor();
        Method[] methods = this.methods;
        for (int i = 0; i < methods.length; i++) {
            // Example: for plugin id 1 and index 0, every occurrence of
            // UCID_WebPluginPrime_onEvent becomes 65536.
            src = src.replace(buildUcid(methods[i]), String.valueOf((this.id << 16) | i));
        }
        return src;
    }

    private static String buildUcid(Method method) {
        String ucid = "UCID_INVALID";
        try {
            JsMethod jsMethod = method.getAnnotation(annotationClass);
            ucid = "UCID_" + jsMethod.module() + "_" + jsMethod.name();
        } catch (Exception e) {
        }
        return ucid;
    }

    private void scanMethods() {
        if (this.methods == null) {
            // Sized for every declared method and trimmed to the annotated count below. Inherited
            // methods are not scanned, and index order follows getDeclaredMethods, which fixes it
            // once cached.
            Method[] methods = new Method[this.pluginClass.getDeclaredMethods().length];
            int[] iArr = new int[methods.length];
            int i = 0;
            for (Method method : this.pluginClass.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotationClass)) {
                    Class returnType = method.getReturnType();
                    Class[] parameterTypes = method.getParameterTypes();
                    int i2;
                    // Void methods are notifiers: no parameter gives code 1, one parameter gives
                    // 2–10 by its type, and more parameters throw.
                    if (returnType == Void.TYPE) {
                        if (returnType != Void.TYPE) {
                            throw new RuntimeException("Can't register a notifier with non-void return type");
                        } else if (parameterTypes.length > 1) {
                            throw new RuntimeException("Can't register a notifier with more than one parameters");
                        } else if (parameterTypes.length == 0) {
                            i2 = 1;
                        } else {
                            Class cls = parameterTypes[0];
                            i2 = cls == Boolean.TYPE ? 2 : cls == boolean[].class ? 6 : cls == Integer.TYPE ? 3 : cls == int[].class ? 7 : cls == Float.TYPE ? 4 : cls == float[].class ? 8 : cls == String.class ? 5 : cls == JSONObject.class ? 9 : cls == JSONArray.class ? 10 : -1;
                            if (i2 == -1) {
                                throw new RuntimeException("Can't register a notifier with unknown paramurn type.");
                            }
                        }
                    } else if (parameterTypes.length > 0) {
                        throw new RuntimeException("Can't register a getter with params.");
                    } else {
                        // Non-void methods are getters: they take no parameters and get code
                        // 101–109 by return type.
                        i2 = returnType == Boolean.TYPE ? 105 : returnType == boolean[].class ? 106 : returnType == Integer.TYPE ? 101 : returnType == int[].class ? 102 : returnType == Float.TYPE ? 103 : returnType == float[].class ? 104 : returnType == String.class ? 107 : returnType == JSONObject.class ? 108 : returnType == JSONArray.class ? 109 : -1;
                        if (i2 == -1) {
                            throw new RuntimeException("Can't register a getter with unknown return type.");
                        }
                    }
                    methods[i] = method;
                    iArr[i] = i2;
                    i++;
                }
            }
            this.methods = new Method[i];
            this.methodTypes = new int[i];
            System.arraycopy(methods, 0, this.methods, 0, i);
            System.arraycopy(iArr, 0, this.methodTypes, 0, i);
        }
    }

    private void ensureConstructor() {
        if (this.constructor == null) {
            try {
                // Requires a declared no-argument constructor; without one the first use throws.
                this.constructor = this.pluginClass.getDeclaredConstructor(new Class[0]);
            } catch (Exception e) {
                throw new RuntimeException(String.format("Can't get valid constructor from plugin type [%s]", new Object[]{this.pluginClass.getName()}));
            }
            scanMethods();
        }
    }
}
