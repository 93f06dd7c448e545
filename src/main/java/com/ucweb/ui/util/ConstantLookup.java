/*
 * Uses reflection to look up a public static int field on ThemeData by name, returning -1 when the
 * lookup fails.
 */
package com.ucweb.ui.util;

import java.lang.reflect.Field;

import com.ucweb.theme.skin.ThemeData;

public final class ConstantLookup {

    public static int lookup(String resourceId) {

        try {
          Field f = ThemeData.class.getField(resourceId);

          return f.getInt(null);
        }catch (Exception ex) {
          // no such constant
          return -1;

        }
      }

}
