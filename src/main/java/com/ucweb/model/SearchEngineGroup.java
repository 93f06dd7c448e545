/*
 * One group of search engines loaded from table 14. selectedEngineId is matched against an
 * engine's url field.
 */
package com.ucweb.model;

import com.ucweb.model.source.SourceInfo;

import java.util.ArrayList;

public final class SearchEngineGroup {
    public ArrayList<SourceInfo> engines = null;
    public String id = null;
    public String name = null;
    public String selectedEngineId = null;
    public String type = null;
}
