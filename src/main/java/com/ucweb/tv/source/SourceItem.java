/*
 * Fields of one parsed source record, filled by SourceChangeManager.onSourcesReceived.
 */
package com.ucweb.tv.source;

final class SourceItem {
    public String url;
    public String origin;
    public String type;
    public String name;
    
    SourceItem() {
    }
    
}
