/*
 * Process-wide registry that copies the five components out of a ComponentProvider when
 * createInstance runs, then serves them through final getters. Later changes inside the provider
 * are not seen; only another createInstance call replaces the instance and its snapshot.
 */
package com.ucweb.core;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;

public final class ComponentRegistry {
    private static ComponentRegistry instance = null;
    
    public static void createInstance(ComponentProvider provider) {
        instance = new ComponentRegistry(provider);
    }
    
    /**
     * Throws RuntimeException until createInstance has run, rather than returning null.
     */
    public static ComponentRegistry getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call createInstance first");
        }
        
        return instance;
    }
    
    /**
     * The provider must be non-null; each of its getters is read once, in this order, and null
     * results are stored as they are.
     */
    private ComponentRegistry(ComponentProvider provider) {
        networkComponent = provider.getNetworkComponent();
        imageComponent = provider.getImageComponent();
        uiComponent = provider.getUiComponent();
        storageComponent = provider.getStorageComponent();
        legacyComponent = provider.getLegacyComponent();
    }
    
    private final PreferenceReader networkComponent;
    private final StringLookup imageComponent;
    private final PathResolver uiComponent;
    private final StringCombiner storageComponent;
    @Deprecated
    private final LegacyMapper legacyComponent;
    
    public final PreferenceReader getNetworkComponent() {
        return networkComponent;
    }
    
    public final StringLookup getImageComponent() {
        return imageComponent;
    }
    
    public final PathResolver getUiComponent() {
        return uiComponent;
    }
    
    public final StringCombiner getStorageComponent() {
        return storageComponent;
    }
    
    @Deprecated
    public final LegacyMapper getLegacyComponent() {
        return legacyComponent;
    }
}
