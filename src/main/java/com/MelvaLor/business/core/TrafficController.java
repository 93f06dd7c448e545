/*
 * Estimates how many bytes a request saved and reports the real and saved byte counts through
 * ListenerCenter. onTrafficUpdate builds a percentage from several parts: a random jitter, fixed
 * bonuses for low image quality, simple pages and speed mode, and a category share that depends on
 * whether the request went through the proxy and on its type. That percentage, taken as a fraction
 * below one, gives the saved bytes. The singleton shares all tuning values as private static
 * fields.
 */
package com.MelvaLor.business.core;

import com.MelvaLor.business.useragent.UserAgentManager;
import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.webkit.ListenerCenter;
import com.MelvaLor.webkit.WebSettings;

import java.util.Random;

public final class TrafficController {
    /**
     * Percentages added per request category. The direct* values apply to requests outside the
     * proxy and the proxy* values to proxied ones, split into mainframe (type 0 or 1), image (type
     * 6) and every other type.
     */
    private static int directImageRate = 20;
    private static int directMainframeRate = 10;
    private static int directOtherRate = 35;
    private static boolean mDebug = false;
    private static String mImageQualityRatio = "25;65;35;10;20;35;10;5;30;5";
    private static int mImageQualityRatioLow = 30;
    private static TrafficController mInstance = null;
    private static int mSimplePageRatio = 5;
    private static int mSpeedModeRatio = 10;
    private static int proxyImageRate = 65;
    private static int proxyMainframeRate = 25;
    private static int proxyOtherRate = 35;
    /**
     * The jitter added to each estimate lies strictly between -rateRandom and rateRandom, so
     * between -5 and 5 percent.
     */
    private static int rateRandom = 5;

    private TrafficController() {
    }

    public static synchronized TrafficController getInstance() {
        TrafficController trafficController;
        synchronized (TrafficController.class) {
            if (mInstance == null) {
                mInstance = new TrafficController();
            }
            trafficController = mInstance;
        }
        return trafficController;
    }

    public final synchronized void onTrafficUpdate(boolean isProxy, int type, long sentBytes, long receivedBytes) {
        boolean isSpeedMode;
        synchronized (this) {
            int type2;
            // type2 only feeds the debug log; the rate logic below tests isProxy and the caller's
            // type directly.
            if (isProxy) {
                type2 = 1;
            } else {
                type2 = 0;
            }
            if (mDebug) {
                FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, isProxy:" + isProxy + ", type:" + type2 + ", sentBytes:" + sentBytes + ", receivedBytes:" + receivedBytes);
            }
            long realBytes = sentBytes + receivedBytes;
            Random random = new Random();
            // A random sign is chosen, then a magnitude in [0, rateRandom), so each call shifts
            // the estimate by a different amount; every call creates a new Random.
            double rate = random.nextBoolean() ? random.nextDouble() * ((double) rateRandom) : -(random.nextDouble() * ((double) rateRandom));
            if (mDebug) {
                FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, RandomRate:" + rate);
            }
            boolean isLowImageQualityMode = true;
            // An image quality setting of 0 counts as low quality. It adds mImageQualityRatioLow
            // and, further down, blocks the simple-page, speed-mode and image bonuses.
            if (WebSettings.getInstance().getImageQuality() == 0) {
                isLowImageQualityMode = true;
            } else {
                isLowImageQualityMode = false;
            }
            if (isLowImageQualityMode) {
                rate += (double) mImageQualityRatioLow;
            }
            isSpeedMode = UserAgentManager.getInstance().isQuickMode();
            boolean isSmimplePage = UserAgentManager.getInstance().shouldUseSimpleUa();
            if (mDebug) {
                FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, rate:" + rate + ", isSpeedMode:" + isSpeedMode + ", isSimplePage:" + isSmimplePage);
            }
            if (isSmimplePage && !isLowImageQualityMode) {
                rate += (double) mSimplePageRatio;
            }
            if (isProxy) {
                // Speed mode only counts for proxied traffic at normal image quality.
                if (isSpeedMode && !isLowImageQualityMode) {
                    rate += (double) mSpeedModeRatio;
                    if (mDebug) {
                        FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, mSpeedModeRate:" + mSpeedModeRatio + ", rate:" + rate);
                    }
                }
                if (type == 0 || type == 1) {
                    rate += (double) proxyMainframeRate;
                    if (mDebug) {
                        FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_MAINFRAME, rate:" + rate);
                    }
                } else if (type == 6) {
                    // At low image quality an image request adds no category share, so its rate is
                    // the low-quality bonus plus jitter.
                    if (!isLowImageQualityMode) {
                        rate += (double) proxyImageRate;
                        if (mDebug) {
                            FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_IMAGE, rate:" + rate);
                        }
                    }
                } else {
                    rate += (double) proxyOtherRate;
                    if (mDebug) {
                        FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_OTHER, rate:" + rate);
                    }
                }
            } else if (type == 0 || type == 1) {
                rate += (double) directMainframeRate;
                if (mDebug) {
                    FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Direct, REQUEST_MAINFRAME, rate:" + rate);
                }
            } else if (type == 6) {
                if (!isLowImageQualityMode) {
                    rate += (double) directImageRate;
                    if (mDebug) {
                        FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Direct, REQUEST_IMAGE, rate:" + rate);
                    }
                }
            } else {
                rate += (double) directOtherRate;
                if (mDebug) {
                    FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, Direct, REQUEST_OTHER, rate:" + rate);
                }
            }
            // Percent becomes a fraction here. Example: a proxied mainframe request at normal
            // quality, with no simple page, no speed mode and zero jitter, gives 25, which becomes
            // 0.25.
            rate /= 100.0d;
            // Rates outside [0, 1) dispatch nothing; the upper bound keeps 1 - rate positive in
            // the division. Example: rate 0.25 with 3000 real bytes gives 0.25 * 3000 / 0.75 =
            // 1000 saved bytes.
            if (rate >= 0.0d && rate < 1.0d) {
                // bytes that would have been transferred without saving, minus the real ones
                double doubleSavedData = (rate * ((double) realBytes)) / (1.0d - rate);
                long saveBytes = Math.round(doubleSavedData);
                if (mDebug) {
                    FlaggedLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:CoreTrafficController, onTrafficUpdate, realBytes:" + realBytes + ", saveBytes:" + saveBytes);
                }
                // The event carries the proxy flag as 1 or 0, the real bytes (sent plus received)
                // and the rounded saved estimate.
                ListenerCenter.dispatch("STATS_PEG_ACCUMULATE", isProxy ? 1 : 0, realBytes, saveBytes);
            }
        }
    }
}
