package com.ucweb.controller;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.model.ResourceManager;
import com.ucweb.plugin.adblock.AdblockResources;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.UserAgentManager;
import com.ucweb.sysinfo2.SystemInfo;

/**
 * Supplies the browser controller's components:
 * <ul>
 *   <li>getUiComponent -- a new {@link UserAgentManager}</li>
 *   <li>getImageComponent -- the {@link SystemInfo} instance</li>
 *   <li>getNetworkComponent -- the {@link PlatformInfoManager} instance</li>
 *   <li>getStorageComponent -- the {@link ResourceManager} instance</li>
 *   <li>getLegacyComponent -- a new {@link AdblockResources}</li>
 * </ul>
 */
final class ServiceProvider implements ComponentProvider {
   final BrowserController owner;

   ServiceProvider(BrowserController owner) {
      this.owner = owner;
   }

   @Override
   public final PathResolver getUiComponent() {
      return new UserAgentManager();
   }

   @Override
   public final StringLookup getImageComponent() {
      // The image, network and storage components are shared singletons, so every caller sees the
      // same state.
      return SystemInfo.getInstance();
   }

   @Override
   public final PreferenceReader getNetworkComponent() {
      return PlatformInfoManager.getInstance();
   }

   @Override
   public final StringCombiner getStorageComponent() {
      return ResourceManager.getInstance();
   }

   @Deprecated
   @Override
   public final LegacyMapper getLegacyComponent() {
      // A new AdblockResources is built on each call.
      return new AdblockResources();
   }
}
