/*
 * Lists load kinds: URL, URL with headers, data, data with base URL, LoadPB.
 */
package com.ucweb.web;

public enum LoadType
{
    LoadUrl,
    LoadUrlWithHeaders,
    LoadData,
    LoadDataWithBaseUrl,
    LoadPB
}
