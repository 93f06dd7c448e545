/*
 * Payload formats a field id can map to when fields are written and read.
 */
package com.ucweb.tv.remote;

public enum FieldType
{
    FLOAT,
    INT,
    STRING,
    BYTE
}
