package com.ucweb.web.u3.model;

import com.MelvaLor.webkit.WebSettings;

import java.util.ArrayList;

/**
 * The engine's settings groups as the shell fills them. Every value is stored by its name in the
 * engine's shared WebSettings, where the view reads it.
 */
public final class SettingsGroupList {
    private final ArrayList<Object> groups = new ArrayList<Object>();

    private static void store(String name, Object value) {
        WebSettings.getInstance().setValue(name, value);
    }

    public void addGroup(Object group) {
        groups.add(group);
    }

    public void putUserAgent(String name, Object value) {
        store(name, value);
    }

    public void putPath(String name, Object value) {
        store(name, value);
    }

    public void putList(String name, Object value) {
        store(name, value);
    }

    public void setAccessPoint(Object value) {
        store("AccessPoint", value);
    }

    public void setAccessPointLastUsed(Object value) {
        store("AccessPointLastUsed", value);
    }

    public void setAccountTicket(Object value) {
        store("AccountTicket", value);
    }

    public void setAdBlockEnabled(Object value) {
        store("AdBlockEnabled", value);
    }

    public void setAdFilterAppRule(Object value) {
        store("AdFilterAppRule", value);
    }

    public void setAdFilterHostList(Object value) {
        store("AdFilterHostList", value);
    }

    public void setAdFilterRule(Object value) {
        store("AdFilterRule", value);
    }

    public void setAlipaySupported(Object value) {
        store("AlipaySupported", value);
    }

    public void setAndroidId(Object value) {
        store("AndroidId", value);
    }

    public void setAuthorAndUserStyleEnabled(Object value) {
        store("AuthorAndUserStyleEnabled", value);
    }

    public void setBackForwardListSize(Object value) {
        store("BackForwardListSize", value);
    }

    public void setBackLightTimeOut(Object value) {
        store("BackLightTimeOut", value);
    }

    public void setBackgroundColor(Object value) {
        store("BackgroundColor", value);
    }

    public void setBmode(Object value) {
        store("Bmode", value);
    }

    public void setBrandId(Object value) {
        store("BrandId", value);
    }

    public void setBrightness(Object value) {
        store("Brightness", value);
    }

    public void setBtype(Object value) {
        store("Btype", value);
    }

    public void setBuildSeq(Object value) {
        store("BuildSeq", value);
    }

    public void setButtonScrollMode(Object value) {
        store("ButtonScrollMode", value);
    }

    public void setCanConnectFoxy(Object value) {
        store("CanConnectFoxy", value);
    }

    public void setCdRecycle(Object value) {
        store("CdRecycle", value);
    }

    public void setChannel(Object value) {
        store("Channel", value);
    }

    public void setClearAddressBar(Object value) {
        store("ClearAddressBar", value);
    }

    public void setClearCache(Object value) {
        store("ClearCache", value);
    }

    public void setClearCookie(Object value) {
        store("ClearCookie", value);
    }

    public void setClearFlashCache(Object value) {
        store("ClearFlashCache", value);
    }

    public void setClearFormData(Object value) {
        store("ClearFormData", value);
    }

    public void setClearSearchHistory(Object value) {
        store("ClearSearchHistory", value);
    }

    public void setClearTraffic(Object value) {
        store("ClearTraffic", value);
    }

    public void setClearUsData(Object value) {
        store("ClearUsData", value);
    }

    public void setClearVisitHistory(Object value) {
        store("ClearVisitHistory", value);
    }

    public void setConcurrentTaskNum(Object value) {
        store("ConcurrentTaskNum", value);
    }

    public void setCpSetParam(Object value) {
        store("CpSetParam", value);
    }

    public void setCpuArch(Object value) {
        store("CpuArch", value);
    }

    public void setCsiMaxAd(Object value) {
        store("CsiMaxAd", value);
    }

    public void setCsiPrefix(Object value) {
        store("CsiPrefix", value);
    }

    public void setCurrentTheme(Object value) {
        store("CurrentTheme", value);
    }

    public void setCursorSpeed(Object value) {
        store("CursorSpeed", value);
    }

    public void setCustomSkinBgMode(Object value) {
        store("CustomSkinBgMode", value);
    }

    public void setDefaultEncoding(Object value) {
        store("DefaultEncoding", value);
    }

    public void setDefaultFontSize(Object value) {
        store("DefaultFontSize", value);
    }

    public void setDefaultZoomMultiplier(Object value) {
        store("DefaultZoomMultiplier", value);
    }

    public void setDeleteFileWithTask(Object value) {
        store("DeleteFileWithTask", value);
    }

    public void setDiskCacheMode(Object value) {
        store("DiskCacheMode", value);
    }

    public void setDispatcherOk(Object value) {
        store("DispatcherOk", value);
    }

    public void setDnsControlFlag(Object value) {
        store("DnsControlFlag", value);
    }

    public void setDnsRequestIp(Object value) {
        store("DnsRequestIp", value);
    }

    public void setDownloadSavePath(Object value) {
        store("DownloadSavePath", value);
    }

    public void setDownloadScanLevel(Object value) {
        store("DownloadScanLevel", value);
    }

    public void setErrorLogRomPath(Object value) {
        store("ErrorLogRomPath", value);
    }

    public void setErrorLogSdPath(Object value) {
        store("ErrorLogSdPath", value);
    }

    public void setFavoServerAddr(Object value) {
        store("FavoServerAddr", value);
    }

    public void setFirstInstall(Object value) {
        store("FirstInstall", value);
    }

    public void setFontName(Object value) {
        store("FontName", value);
    }

    public void setFontSmoothEnabled(Object value) {
        store("FontSmoothEnabled", value);
    }

    public void setForceDefaultVlinkColor(Object value) {
        store("ForceDefaultVlinkColor", value);
    }

    public void setFormSave(Object value) {
        store("FormSave", value);
    }

    public void setFoxyServerAddr(Object value) {
        store("FoxyServerAddr", value);
    }

    public void setFullScreen(Object value) {
        store("FullScreen", value);
    }

    public void setFullScreenMode(Object value) {
        store("FullScreenMode", value);
    }

    public void setHasIncompletedUpgradeTask(Object value) {
        store("HasIncompletedUpgradeTask", value);
    }

    public void setHasPromptPageUpDown(Object value) {
        store("HasPromptPageUpDown", value);
    }

    public void setHasPromptVolumeKeyScroll(Object value) {
        store("HasPromptVolumeKeyScroll", value);
    }

    public void setHasShowLackMemoryDialog(Object value) {
        store("HasShowLackMemoryDialog", value);
    }

    public void setHelpPath(Object value) {
        store("HelpPath", value);
    }

    public void setImageFocusedEnabled(Object value) {
        store("ImageFocusedEnabled", value);
    }

    public void setImageQuality(Object value) {
        store("ImageQuality", value);
    }

    public void setImei(Object value) {
        store("Imei", value);
    }

    public void setImsi(Object value) {
        store("Imsi", value);
    }

    public void setInitWindowStringCount(Object value) {
        store("InitWindowStringCount", value);
    }

    public void setInitWindowStringIndex(Object value) {
        store("InitWindowStringIndex", value);
    }

    public void setIntelligentLayoutEnabled(Object value) {
        store("IntelligentLayoutEnabled", value);
    }

    public void setInterVersion(Object value) {
        store("InterVersion", value);
    }

    public void setJavaScriptEnabled(Object value) {
        store("JavaScriptEnabled", value);
    }

    public void setJoinUeImprovement(Object value) {
        store("JoinUeImprovement", value);
    }

    public void setLandscapeFullScreen(Object value) {
        store("LandscapeFullScreen", value);
    }

    public void setLanguage(Object value) {
        store("Language", value);
    }

    public void setLastDownloadSavePath(Object value) {
        store("LastDownloadSavePath", value);
    }

    public void setLastFileBrowsePath(Object value) {
        store("LastFileBrowsePath", value);
    }

    public void setLastImageQuality(Object value) {
        store("LastImageQuality", value);
    }

    public void setLastPageSavePath(Object value) {
        store("LastPageSavePath", value);
    }

    public void setLastPictureSavePath(Object value) {
        store("LastPictureSavePath", value);
    }

    public void setLastThemeName(Object value) {
        store("LastThemeName", value);
    }

    public void setLayoutStyle(Object value) {
        store("LayoutStyle", value);
    }

    public void setLineSpacing(Object value) {
        store("LineSpacing", value);
    }

    public void setLinkOpenPolicy(Object value) {
        store("LinkOpenPolicy", value);
    }

    public void setLinkUnderlineType(Object value) {
        store("LinkUnderlineType", value);
    }

    public void setLoadTimeStatsEnabled(Object value) {
        store("LoadTimeStatsEnabled", value);
    }

    public void setMac(Object value) {
        store("Mac", value);
    }

    public void setMaxRecordNum(Object value) {
        store("MaxRecordNum", value);
    }

    public void setMaxRetryTimes(Object value) {
        store("MaxRetryTimes", value);
    }

    public void setMiGi(Object value) {
        store("MiGi", value);
    }

    public void setMiLi(Object value) {
        store("MiLi", value);
    }

    public void setMiUserAgent(Object value) {
        store("MiUserAgent", value);
    }

    public void setMiWifi(Object value) {
        store("MiWifi", value);
    }

    public void setMinimumFontSize(Object value) {
        store("MinimumFontSize", value);
    }

    public void setModel(Object value) {
        store("Model", value);
    }

    public void setMxKeyRand(Object value) {
        store("MxKeyRand", value);
    }

    public void setMxKeyTest(Object value) {
        store("MxKeyTest", value);
    }

    public void setMxKeyVer(Object value) {
        store("MxKeyVer", value);
    }

    public void setMyNaviItemCounts(Object value) {
        store("MyNaviItemCounts", value);
    }

    public void setMynaviItemCount(Object value) {
        store("MynaviItemCount", value);
    }

    public void setMynaviUsageTipsDisplayedCount(Object value) {
        store("MynaviUsageTipsDisplayedCount", value);
    }

    public void setNeedShowHelp(Object value) {
        store("NeedShowHelp", value);
    }

    public void setNetdiskAddr(Object value) {
        store("NetdiskAddr", value);
    }

    public void setNetworkType(Object value) {
        store("NetworkType", value);
    }

    public void setNewInstall(Object value) {
        store("NewInstall", value);
    }

    public void setNewVersion(Object value) {
        store("NewVersion", value);
    }

    public void setNightMode(Object value) {
        store("NightMode", value);
    }

    public void setNoFootmarkMode(Object value) {
        store("NoFootmarkMode", value);
    }

    public void setOperationMode(Object value) {
        store("OperationMode", value);
    }

    public void setPageCacheEnabled(Object value) {
        store("PageCacheEnabled", value);
    }

    public void setPageCacheSize(Object value) {
        store("PageCacheSize", value);
    }

    public void setPageEncoding(Object value) {
        store("PageEncoding", value);
    }

    public void setPageIconXOffsetH(Object value) {
        store("PageIconXOffsetH", value);
    }

    public void setPageIconXOffsetV(Object value) {
        store("PageIconXOffsetV", value);
    }

    public void setPageIconYOffsetH(Object value) {
        store("PageIconYOffsetH", value);
    }

    public void setPageIconYOffsetV(Object value) {
        store("PageIconYOffsetV", value);
    }

    public void setPageSegSizeEnabled(Object value) {
        store("PageSegSizeEnabled", value);
    }

    public void setPageWinAnimer(Object value) {
        store("PageWinAnimer", value);
    }

    public void setPlatform(Object value) {
        store("Platform", value);
    }

    public void setPluginEnabled(Object value) {
        store("PluginEnabled", value);
    }

    public void setPopupWindowPolicy(Object value) {
        store("PopupWindowPolicy", value);
    }

    public void setPortraitFullScreen(Object value) {
        store("PortraitFullScreen", value);
    }

    public void setPrd(Object value) {
        store("Prd", value);
    }

    public void setPrereadKeywords(Object value) {
        store("PrereadKeywords", value);
    }

    public void setPrereadOptions(Object value) {
        store("PrereadOptions", value);
    }

    public void setPrereadRegex(Object value) {
        store("PrereadRegex", value);
    }

    public void setPrereadTipTimes(Object value) {
        store("PrereadTipTimes", value);
    }

    public void setProfileId(Object value) {
        store("ProfileId", value);
    }

    public void setProxyLanguage(Object value) {
        store("ProxyLanguage", value);
    }

    public void setPver(Object value) {
        store("Pver", value);
    }

    public void setQuickMode(Object value) {
        store("QuickMode", value);
    }

    public void setReaderAutoUpdateInWifi(Object value) {
        store("ReaderAutoUpdateInWifi", value);
    }

    public void setRecordMostVisit(Object value) {
        store("RecordMostVisit", value);
    }

    public void setRunTaskAlgorithm(Object value) {
        store("RunTaskAlgorithm", value);
    }

    public void setScreenHeight(Object value) {
        store("ScreenHeight", value);
    }

    public void setScreenSensorMode(Object value) {
        store("ScreenSensorMode", value);
    }

    public void setScreenWidth(Object value) {
        store("ScreenWidth", value);
    }

    public void setScrollAnimation(Object value) {
        store("ScrollAnimation", value);
    }

    public void setSecGzipWhiteList(Object value) {
        store("SecGzipWhiteList", value);
    }

    public void setSegmentSize(Object value) {
        store("SegmentSize", value);
    }

    public void setShareServerUrl(Object value) {
        store("ShareServerUrl", value);
    }

    public void setShellPainting(Object value) {
        store("ShellPainting", value);
    }

    public void setShowBrowserModeTip(Object value) {
        store("ShowBrowserModeTip", value);
    }

    public void setShowCloseTabsDlg(Object value) {
        store("ShowCloseTabsDlg", value);
    }

    public void setShowGestureTip(Object value) {
        store("ShowGestureTip", value);
    }

    public void setShowPicViewSaveNote(Object value) {
        store("ShowPicViewSaveNote", value);
    }

    public void setShowQuickModeTip(Object value) {
        store("ShowQuickModeTip", value);
    }

    public void setShowSmartReaderTip(Object value) {
        store("ShowSmartReaderTip", value);
    }

    public void setShowSmartSafeUrlTip(Object value) {
        store("ShowSmartSafeUrlTip", value);
    }

    public void setShowSpeechInputGuide(Object value) {
        store("ShowSpeechInputGuide", value);
    }

    public void setShowStartupGuide(Object value) {
        store("ShowStartupGuide", value);
    }

    public void setShowThumbnailZoomTipCount(Object value) {
        store("ShowThumbnailZoomTipCount", value);
    }

    public void setShowTrafficSaveTip(Object value) {
        store("ShowTrafficSaveTip", value);
    }

    public void setShowWifiTip(Object value) {
        store("ShowWifiTip", value);
    }

    public void setShowZoomTip(Object value) {
        store("ShowZoomTip", value);
    }

    public void setShowZoomWidget(Object value) {
        store("ShowZoomWidget", value);
    }

    public void setShowZoomWidgetTipCount(Object value) {
        store("ShowZoomWidgetTipCount", value);
    }

    public void setSmartReaderEnabled(Object value) {
        store("SmartReaderEnabled", value);
    }

    public void setSmsNo(Object value) {
        store("SmsNo", value);
    }

    public void setSpeechInputEnabled(Object value) {
        store("SpeechInputEnabled", value);
    }

    public void setSpeechInputState(Object value) {
        store("SpeechInputState", value);
    }

    public void setStartAppCount(Object value) {
        store("StartAppCount", value);
    }

    public void setStartupOpenPage(Object value) {
        store("StartupOpenPage", value);
    }

    public void setStatsUploadMode(Object value) {
        store("StatsUploadMode", value);
    }

    public void setSupportReceiveBcMsg(Object value) {
        store("SupportReceiveBcMsg", value);
    }

    public void setSupportSecGzip(Object value) {
        store("SupportSecGzip", value);
    }

    public void setTZipEnabled(Object value) {
        store("TZipEnabled", value);
    }

    public void setTaskCompletionNotice(Object value) {
        store("TaskCompletionNotice", value);
    }

    public void setTaskCreationNotice(Object value) {
        store("TaskCreationNotice", value);
    }

    public void setTaskRetryInterval(Object value) {
        store("TaskRetryInterval", value);
    }

    public void setThreadNumPerTask(Object value) {
        store("ThreadNumPerTask", value);
    }

    public void setTouchScrollMode(Object value) {
        store("TouchScrollMode", value);
    }

    public void setUbiCpParam(Object value) {
        store("UbiCpParam", value);
    }

    public void setUbiDn(Object value) {
        store("UbiDn", value);
    }

    public void setUbiDynamicInited(Object value) {
        store("UbiDynamicInited", value);
    }

    public void setUbiSn(Object value) {
        store("UbiSn", value);
    }

    public void setUbiSn2(Object value) {
        store("UbiSn2", value);
    }

    public void setUcAcceptMark(Object value) {
        store("UcAcceptMark", value);
    }

    public void setUcCustomFontSize(Object value) {
        store("UcCustomFontSize", value);
    }

    public void setUcFontSizeFloat(Object value) {
        store("UcFontSizeFloat", value);
    }

    public void setUcproxyAddr(Object value) {
        store("UcproxyAddr", value);
    }

    public void setUcproxyMobileNetwork(Object value) {
        store("UcproxyMobileNetwork", value);
    }

    public void setUcproxyWifi(Object value) {
        store("UcproxyWifi", value);
    }

    public void setUploadAddr(Object value) {
        store("UploadAddr", value);
    }

    public void setUploadFavoAddr(Object value) {
        store("UploadFavoAddr", value);
    }

    public void setUploadStatsService(Object value) {
        store("UploadStatsService", value);
    }

    public void setUrlSafeInfoLevel(Object value) {
        store("UrlSafeInfoLevel", value);
    }

    public void setUsDataPath(Object value) {
        store("UsDataPath", value);
    }

    public void setUseFoxyServer(Object value) {
        store("UseFoxyServer", value);
    }

    public void setUseUcproxySecurity(Object value) {
        store("UseUcproxySecurity", value);
    }

    public void setUserAgentType(Object value) {
        store("UserAgentType", value);
    }

    public void setVersion(Object value) {
        store("Version", value);
    }

    public void setViaProxy(Object value) {
        store("ViaProxy", value);
    }

    public void setVolumeKeyScrollMode(Object value) {
        store("VolumeKeyScrollMode", value);
    }

    public void setWapControl(Object value) {
        store("WapControl", value);
    }

    public void setWifiFoxyServerAddr(Object value) {
        store("WifiFoxyServerAddr", value);
    }

    public void setWifiOptimize(Object value) {
        store("WifiOptimize", value);
    }

    public void setZoomMultiplier(Object value) {
        store("ZoomMultiplier", value);
    }
}
