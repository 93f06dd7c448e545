/*
 * Final class with no members, so it is usable only as a type.
 */
package com.ucweb.theme.skin;

public final class ThemeData
{
}
