/*
 * Deprecated callback that maps an int id and a string key.
 */
package com.ucweb.callback;

/**
 * Legacy support interface
 */
@Deprecated
public interface LegacyMapper
{

    @Deprecated
    int mapId(int behaviorId);

    @Deprecated
    String mapKey(String packedString);

}
