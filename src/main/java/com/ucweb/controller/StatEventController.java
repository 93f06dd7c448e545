/*
 * Turns numbered UI and command messages into usage-statistics counters recorded through
 * StatsReporter. dispatchEvent and dispatchCommandEvent each start with a switch over ids that
 * must look inside the message, such as flags, positions, URLs, menu tags or the clock, and that
 * switch sets handled. When no case claims the id, each method falls back to a fixed id-to-counter
 * table filled in the constructor: statCodeMap for dispatchEvent and secondaryCodeMap for
 * dispatchCommandEvent. Both methods share the statsService singleton and the construction time in
 * startTimeMillis, and both reach reportVisit, which adds a visit count plus a time-of-day bucket.
 * reportCounterArray is a static helper that reports a batch of launch and session counts taken
 * from fixed slots of an int array.
 */
package com.ucweb.controller;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.core.Message2;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.DownloadTaskInfo;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.service.StatsReporter;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.util.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Maps UI and command messages to usage-statistics counters.
 */
public class StatEventController {
    private static final String TAG = StatEventController.class.getSimpleName();
    /**
     * Fallback table for dispatchEvent, keyed by message id with the counter id as value. It is
     * consulted only when the switch leaves handled false. The initial capacity of 64 is only a
     * sizing hint, since the constructor adds more entries than that.
     */
    private final SparseIntArray statCodeMap = new SparseIntArray(64);
    /**
     * Fallback table for dispatchCommandEvent, with the same key/value shape as statCodeMap but a
     * separate id space. For example, 750 maps to 14 in statCodeMap but to 6 here.
     */
    private final SparseIntArray secondaryCodeMap = new SparseIntArray(64);
    /**
     * Maps a lower-cased network name to the counter that case 1136 records for each page view. A
     * name with no entry is recorded as counter 186 instead.
     */
    private final HashMap<String, Integer> networkNameMap = new HashMap<>(20);
    /**
     * Baseline for the elapsed-time counters 192 and 194 in the fallback path. It is set once, at
     * the end of the constructor.
     */
    private long startTimeMillis = 0;
    /**
     * Only read here: counters 192 and 194 are recorded while it is false, and nothing in this
     * class sets it.
     */
    private boolean hasReported = false;
    private StatsReporter statsService;

    /**
     * Fills the three lookup tables, then takes the reporter singleton and the start time. The two
     * tables must be complete before any dispatch call, because the fallback paths read them
     * without checks.
     */
    public StatEventController() {
        this.statCodeMap.put(1000, 95);
        this.statCodeMap.put(566, 91);
        this.statCodeMap.put(567, 91);
        this.statCodeMap.put(643, 142);
        this.statCodeMap.put(662, 124);
        this.statCodeMap.put(277, 189);
        this.statCodeMap.put(367, 46);
        this.statCodeMap.put(802, 51);
        this.statCodeMap.put(502, 52);
        this.statCodeMap.put(503, 53);
        this.statCodeMap.put(844, 64);
        this.statCodeMap.put(846, 65);
        this.statCodeMap.put(845, 63);
        this.statCodeMap.put(550, 62);
        this.statCodeMap.put(786, 108);
        this.statCodeMap.put(784, 109);
        this.statCodeMap.put(785, 110);
        this.statCodeMap.put(783, 111);
        this.statCodeMap.put(441, 114);
        this.statCodeMap.put(787, 113);
        this.statCodeMap.put(788, 112);
        this.statCodeMap.put(789, 116);
        this.statCodeMap.put(790, 115);
        this.statCodeMap.put(791, 117);
        this.statCodeMap.put(371, 2);
        this.statCodeMap.put(375, 3);
        this.statCodeMap.put(384, 4);
        this.statCodeMap.put(399, 9);
        this.statCodeMap.put(396, 7);
        this.statCodeMap.put(394, 10);
        this.statCodeMap.put(400, 13);
        this.statCodeMap.put(395, 0);
        this.statCodeMap.put(401, 8);
        this.statCodeMap.put(750, 14);
        this.statCodeMap.put(422, 24);
        this.statCodeMap.put(595, 25);
        this.statCodeMap.put(412, 15);
        this.statCodeMap.put(755, 18);
        this.statCodeMap.put(751, 16);
        this.statCodeMap.put(754, 17);
        this.statCodeMap.put(589, 19);
        this.statCodeMap.put(756, 130);
        this.statCodeMap.put(319, 74);
        this.statCodeMap.put(295, 82);
        this.statCodeMap.put(362, 83);
        this.statCodeMap.put(576, 84);
        this.statCodeMap.put(958, 85);
        // Id 550 was already put above with 62. SparseIntArray.put replaces an existing key's
        // value, so 550 ends up reporting counter 86. The repeated put of 576 uses the same value
        // 84 and changes nothing.
        this.statCodeMap.put(550, 86);
        this.statCodeMap.put(959, 87);
        this.statCodeMap.put(823, 88);
        this.statCodeMap.put(578, 89);
        this.statCodeMap.put(576, 84);
        this.statCodeMap.put(577, 90);
        this.statCodeMap.put(141, 240);
        this.statCodeMap.put(759, 190);
        this.statCodeMap.put(758, 192);
        this.statCodeMap.put(757, 194);
        this.statCodeMap.put(486, 68);
        this.statCodeMap.put(483, 67);
        this.statCodeMap.put(950, 69);
        this.statCodeMap.put(543, 107);
        this.statCodeMap.put(499, 106);
        this.statCodeMap.put(850, 70);
        this.statCodeMap.put(857, 118);
        this.statCodeMap.put(858, 119);
        this.statCodeMap.put(859, 120);
        this.statCodeMap.put(926, 1);
        this.statCodeMap.put(413, 238);
        this.statCodeMap.put(465, 223);
        this.statCodeMap.put(768, 229);
        this.statCodeMap.put(770, 231);
        this.statCodeMap.put(769, 230);
        this.statCodeMap.put(255, 232);
        this.statCodeMap.put(970, 253);
        this.statCodeMap.put(971, 254);
        this.statCodeMap.put(1032, 141);
        this.statCodeMap.put(752, 140);
        this.statCodeMap.put(985, 263);
        this.statCodeMap.put(747, 267);
        this.statCodeMap.put(745, 268);
        this.statCodeMap.put(746, 269);
        this.statCodeMap.put(997, 270);
        this.statCodeMap.put(995, 271);
        this.statCodeMap.put(988, 272);
        this.statCodeMap.put(919, 273);
        this.statCodeMap.put(920, 274);
        this.statCodeMap.put(921, 275);
        this.statCodeMap.put(572, 276);
        this.statCodeMap.put(1003, 279);
        this.statCodeMap.put(753, 282);
        this.statCodeMap.put(1023, 287);
        this.statCodeMap.put(1024, 289);
        this.statCodeMap.put(1025, 291);
        this.statCodeMap.put(447, 308);
        this.statCodeMap.put(1057, 296);
        this.statCodeMap.put(1058, 297);
        this.statCodeMap.put(1059, 298);
        this.statCodeMap.put(1060, 299);
        this.statCodeMap.put(1061, 300);
        this.statCodeMap.put(1062, 301);
        this.statCodeMap.put(1063, 302);
        this.statCodeMap.put(1064, 303);
        this.statCodeMap.put(1065, 305);
        this.statCodeMap.put(1066, 304);
        this.statCodeMap.put(1067, 306);
        this.statCodeMap.put(1137, 354);
        this.statCodeMap.put(1138, 355);
        this.statCodeMap.put(1080, 350);
        this.statCodeMap.put(1083, 349);
        this.statCodeMap.put(1082, 348);
        this.statCodeMap.put(1123, 351);
        this.statCodeMap.put(886, 352);
        this.statCodeMap.put(887, 353);
        this.statCodeMap.put(794, 59);
        this.statCodeMap.put(795, 60);
        this.statCodeMap.put(1495, 307);
        // Ids 852 and 1373 both map to 252, which dispatchCommandEvent reports with a tab-store
        // child count rather than as a plain event.
        this.secondaryCodeMap.put(771, 123);
        this.secondaryCodeMap.put(867, 131);
        this.secondaryCodeMap.put(749, 5);
        this.secondaryCodeMap.put(750, 6);
        this.secondaryCodeMap.put(816, 26);
        this.secondaryCodeMap.put(998, 125);
        this.secondaryCodeMap.put(757, 202);
        this.secondaryCodeMap.put(759, 224);
        this.secondaryCodeMap.put(766, 225);
        this.secondaryCodeMap.put(769, 226);
        this.secondaryCodeMap.put(1356, 227);
        this.secondaryCodeMap.put(408, 139);
        this.secondaryCodeMap.put(852, 252);
        this.secondaryCodeMap.put(1373, 252);
        this.secondaryCodeMap.put(890, 77);
        this.secondaryCodeMap.put(911, 75);
        this.secondaryCodeMap.put(925, 73);
        this.secondaryCodeMap.put(448, 149);
        this.secondaryCodeMap.put(449, 150);
        this.secondaryCodeMap.put(1371, 66);
        this.secondaryCodeMap.put(324, 232);
        this.secondaryCodeMap.put(1469, 239);
        this.secondaryCodeMap.put(1477, 260);
        this.secondaryCodeMap.put(1483, 264);
        this.secondaryCodeMap.put(1479, 265);
        this.secondaryCodeMap.put(1480, 266);
        this.secondaryCodeMap.put(964, 281);
        this.secondaryCodeMap.put(1529, 285);
        this.secondaryCodeMap.put(1528, 284);
        this.secondaryCodeMap.put(1247, 58);
        this.secondaryCodeMap.put(1244, 55);
        this.secondaryCodeMap.put(1245, 56);
        this.secondaryCodeMap.put(1246, 57);
        this.secondaryCodeMap.put(1070, 364);
        this.secondaryCodeMap.put(1069, 365);
        // Keys are lower case because case 1136 lower-cases the platform network name with
        // Locale.ENGLISH before the lookup. For example, "CMNET" becomes "cmnet" and records 178.
        this.networkNameMap.put("wifi", 179);
        this.networkNameMap.put("cmwap", 176);
        this.networkNameMap.put("cmnet", 178);
        this.networkNameMap.put("uniwap", 177);
        this.networkNameMap.put("uninet", 180);
        this.networkNameMap.put("3gwap", 181);
        this.networkNameMap.put("3gnet", 182);
        this.networkNameMap.put("ctwap", 183);
        this.networkNameMap.put("ctnet", 184);
        this.networkNameMap.put("net", 185);
        // Taken after the tables are built, so the elapsed times for 192 and 194 are measured from
        // the end of construction.
        this.statsService = StatsReporter.getInstance();
        this.startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Records counters for one UI message. The switch handles ids whose counter depends on message
     * contents and sets handled for every id it claims, even when it records nothing. Unclaimed
     * ids fall through to statCodeMap, where a few counters get special treatment before the plain
     * record.
     */
    public final void dispatchEvent(int msgId, Message2 message) {
        // Any case that leaves this false sends msgId on to the statCodeMap lookup after the
        // switch.
        boolean handled = false;
        switch (msgId) {
            case 136:
                // Calendar field 11 is HOUR_OF_DAY, giving 0 to 23, so a message at 21:40 records
                // counter 356 with the label "21".
                String extStr2 = String.valueOf(Calendar.getInstance().get(11));
                StatsReporter.getInstance();
                StatsReporter.recordEventWithLabel(356, extStr2);
                handled = true;
                break;
            case 242:
                // The value under key 111 defaults to 0. Value 1 records 233 and value 2 records
                // 234; any other value records nothing but still counts as handled.
                switch (((Integer) Message2.getOrDefault(message, 111, 0)).intValue()) {
                    case 1:
                        this.statsService.recordEvent(233);
                        handled = true;
                        break;
                    case 2:
                        this.statsService.recordEvent(234);
                        handled = true;
                        break;
                    default:
                        handled = true;
                        break;
                }
                break;
            case 472:
                // Ids 472 to 474 each pick between two counters by the flag under key 433: 472
                // gives 94 or 49, 473 gives 104 or 48, and 474 gives 105 or 50.
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(94);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(49);
                    handled = true;
                    break;
                }
            case 473:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(104);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(48);
                    handled = true;
                    break;
                }
            case 474:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(105);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(50);
                    handled = true;
                    break;
                }
            case 475:
                // The condition is inverted here: a false flag records 47, and a true flag records
                // nothing but still ends the dispatch.
                if (!((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(47);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 533:
                // A null message records nothing and still skips the table, because the outer
                // break follows.
                if (message != null) {
                    ContextMenuItemData menuContent = (ContextMenuItemData) message.get(195);
                    // The message must carry a ContextMenuEvent under key 195. When its info is
                    // not a ContentTypeInfo, handled stays false and the id goes on to
                    // statCodeMap.
                    Object obj = menuContent.menuTag;
                    if (obj instanceof ContentTypeInfo) {
                        // Each break in this nested switch leaves only this switch; the break
                        // after it then ends case 533. Id 533 has no statCodeMap entry, so an item
                        // tag with no match (handled false) ends up recording nothing.
                        switch (((ContentTypeInfo) menuContent.menuTag).type) {
                            case 0:
                                // Type 0 items record web_free_copy as 204, web_add_bookmark as
                                // 206, web_page_share as 207 and web_close_this_window as 203.
                                if (!menuContent.itemTag.equals("web_free_copy")) {
                                    if (!menuContent.itemTag.equals("web_add_bookmark")) {
                                        if (!menuContent.itemTag.equals("web_page_share")) {
                                            if (menuContent.itemTag.equals("web_close_this_window")) {
                                                this.statsService.recordEvent(203);
                                                handled = true;
                                                break;
                                            } else {
                                                handled = false;
                                                break;
                                            }
                                        } else {
                                            this.statsService.recordEvent(207);
                                            handled = true;
                                            break;
                                        }
                                    } else {
                                        this.statsService.recordEvent(206);
                                        handled = true;
                                        break;
                                    }
                                } else {
                                    this.statsService.recordEvent(204);
                                    handled = true;
                                    break;
                                }
                            case 1:
                                // Type 1 uses its own counters: web_free_copy 205,
                                // web_open_in_background 218, web_open_in_new_tab 212 and
                                // web_copy_link 214.
                                if (!menuContent.itemTag.equals("web_free_copy")) {
                                    if (!menuContent.itemTag.equals("web_open_in_background")) {
                                        if (!menuContent.itemTag.equals("web_open_in_new_tab")) {
                                            if (menuContent.itemTag.equals("web_copy_link")) {
                                                this.statsService.recordEvent(214);
                                                handled = true;
                                                break;
                                            } else {
                                                handled = false;
                                                break;
                                            }
                                        } else {
                                            this.statsService.recordEvent(212);
                                            handled = true;
                                            break;
                                        }
                                    } else {
                                        this.statsService.recordEvent(218);
                                        handled = true;
                                        break;
                                    }
                                } else {
                                    this.statsService.recordEvent(205);
                                    handled = true;
                                    break;
                                }
                            case 2:
                                // Types 2 and 3 accept the same two tags but count them
                                // separately: saving is 220 for type 2 and 219 for type 3, and
                                // viewing is 222 for type 2 and 221 for type 3.
                                if (!menuContent.itemTag.equals("web_save_image")) {
                                    if (!menuContent.itemTag.equals("web_view_image")) {
                                        handled = false;
                                        break;
                                    } else {
                                        this.statsService.recordEvent(222);
                                        handled = true;
                                        break;
                                    }
                                } else {
                                    this.statsService.recordEvent(220);
                                    handled = true;
                                    break;
                                }
                            case 3:
                                if (!menuContent.itemTag.equals("web_save_image")) {
                                    if (!menuContent.itemTag.equals("web_view_image")) {
                                        handled = false;
                                        break;
                                    } else {
                                        this.statsService.recordEvent(221);
                                        handled = true;
                                        break;
                                    }
                                } else {
                                    this.statsService.recordEvent(219);
                                    handled = true;
                                    break;
                                }
                            case 7:
                                // Type 7 maps web_paste to 215, web_select to 216 and
                                // web_select_all to 217.
                                if (!menuContent.itemTag.equals("web_paste")) {
                                    if (!menuContent.itemTag.equals("web_select")) {
                                        if (!menuContent.itemTag.equals("web_select_all")) {
                                            handled = false;
                                            break;
                                        } else {
                                            this.statsService.recordEvent(217);
                                            handled = true;
                                            break;
                                        }
                                    } else {
                                        this.statsService.recordEvent(216);
                                        handled = true;
                                        break;
                                    }
                                } else {
                                    this.statsService.recordEvent(215);
                                    handled = true;
                                    break;
                                }
                            default:
                                handled = false;
                                break;
                        }
                    }
                }
                break;
            case 552:
                // Ids 552 to 561 record their counter only when the flag under key 433 is true. A
                // false flag still marks the id handled, so the table is never consulted for them.
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(97);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 553:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(96);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 554:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(103);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 555:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(102);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 556:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(101);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 557:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(100);
                }
                // Besides counting, this case adds or overwrites the statCodeMap entry 555 → 102,
                // and that entry stays for the life of this object.
                this.statCodeMap.put(555, 102);
                handled = true;
                break;
            case 558:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(93);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 559:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(92);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 561:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(99);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 568:
                if (((Boolean) Message2.getOrDefault(message, 433, false)).booleanValue()) {
                    this.statsService.recordEvent(98);
                }
                // The two flags are tested independently, so one message can record both 98 (key
                // 433) and 138 (key 435).
                if (((Boolean) Message2.getOrDefault(message, 435, false)).booleanValue()) {
                    this.statsService.recordEvent(138);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 740:
                String extStr = String.valueOf(Calendar.getInstance().get(11));
                // Calendar field 7 is DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Weekend
                // launches record 358 and weekdays record 357, each labelled with the hour of day.
                switch (Calendar.getInstance().get(7)) {
                    case 1:
                    case 7:
                        StatsReporter.getInstance();
                        StatsReporter.recordEventWithLabel(358, extStr);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        StatsReporter.getInstance();
                        StatsReporter.recordEventWithLabel(357, extStr);
                        break;
                }
                // The platform network string is reduced to three labels: empty gives "none", any
                // casing of "wifi" gives "wifi", and every other value gives "mobile".
                String networkType = PlatformInfoManager.getInstance().readString(18, "");
                if (TextUtils.isEmpty(networkType)) {
                    networkType = "none";
                } else if (networkType.equalsIgnoreCase("wifi")) {
                    networkType = "wifi";
                } else {
                    networkType = "mobile";
                }
                StatsReporter.getInstance();
                StatsReporter.recordEventWithLabel(361, networkType);
                // The host is taken from the URL under key 322. Uri.getHost can return null for a
                // URL without an authority, and TextUtils.isEmpty treats null as empty, so no host
                // label is sent in that case.
                String url = (String) Message2.getOrDefault(message, 322, "");
                String host = "";
                if (!TextUtils.isEmpty(url)) {
                    host = Uri.parse(url).getHost();
                }
                if (!TextUtils.isEmpty(host)) {
                    StatsReporter.getInstance();
                    StatsReporter.recordEventWithLabel(362, host);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 741:
                // The float under key 244 is scaled to a rounded whole percentage, so 0.456
                // becomes 45.6, which rounds to 46 and is sent as "46". A missing value gives "0".
                String percent = String.valueOf(Math.round(((Float) Message2.getOrDefault(message, 244, Float.valueOf(0.0f))).floatValue() * 100.0f));
                StatsReporter.getInstance();
                StatsReporter.recordEventWithLabel(360, percent);
                handled = true;
                break;
            case 742:
                // Integer division by 60000 truncates. A value of 150000 gives 2 ("2"), 3,659,999
                // gives 60 ("60"), and 3,700,000 gives 61, which is sent as "60UP".
                int time = ((Integer) Message2.getOrDefault(message, 326, 0)).intValue() / 60000;
                String timeStr = time > 60 ? "60UP" : String.valueOf(time);
                StatsReporter.getInstance();
                StatsReporter.recordEventWithLabel(359, timeStr);
                handled = true;
                break;
            case 870:
                // Records the visit counter plus the time-of-day bucket. Command id 446 in
                // dispatchCommandEvent does the same.
                reportVisit();
                handled = true;
                break;
            case 876:
                // The value under key 90 defaults to -1, so only an explicit 2 records 280.
                if (2 == ((Integer) Message2.getOrDefault(message, 90, -1)).intValue()) {
                    this.statsService.recordEvent(280);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 948:
                if (((Boolean) Message2.getOrDefault(message, 77, false)).booleanValue()) {
                    this.statsService.recordEvent(71);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 1021:
                // This reads the message directly instead of using getOrDefault, so the message
                // must be non-null and carry an Integer under key 461; otherwise unboxing throws.
                // Only the value 4 records 293.
                switch (((Integer) message.get(461)).intValue()) {
                    case 4:
                        this.statsService.recordEvent(293);
                        handled = true;
                        break;
                    default:
                        handled = true;
                        break;
                }
                break;
            case 1026:
                // The text under key 354 is counted as 295 when StringUtils.isUrl accepts it and
                // as 294 otherwise.
                if (StringUtils.isUrl((String) message.get(354))) {
                    this.statsService.recordEvent(295);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(294);
                    handled = true;
                    break;
                }
            case 1132:
                // The value under key 53 is shifted by one, so 0 to 8 select counters 366 to 374
                // in order. The default -1 becomes 0, which matches no case and records nothing.
                switch (((Integer) Message2.getOrDefault(message, 53, -1)).intValue() + 1) {
                    case 1:
                        this.statsService.recordEvent(366);
                        handled = true;
                        break;
                    case 2:
                        this.statsService.recordEvent(367);
                        handled = true;
                        break;
                    case 3:
                        this.statsService.recordEvent(368);
                        handled = true;
                        break;
                    case 4:
                        this.statsService.recordEvent(369);
                        handled = true;
                        break;
                    case 5:
                        this.statsService.recordEvent(370);
                        handled = true;
                        break;
                    case 6:
                        this.statsService.recordEvent(371);
                        handled = true;
                        break;
                    case 7:
                        this.statsService.recordEvent(372);
                        handled = true;
                        break;
                    case 8:
                        this.statsService.recordEvent(373);
                        handled = true;
                        break;
                    // This is the only branch that does not set handled itself; the assignment
                    // after the switch covers it and every unmatched value.
                    case 9:
                        this.statsService.recordEvent(374);
                        break;
                }
                handled = true;
                break;
            case 1136:
                // Page views are counted only for a visible, non-video tab whose URL under key 37
                // is non-empty and passes StringUtils.isUrl. Any other message is still marked
                // handled.
                boolean isOffScreenPage = ((Boolean) Message2.getOrDefault(message, 480, false)).booleanValue();
                boolean isCurrentTabOnVideo = ((Boolean) Message2.getOrDefault(message, 343, false)).booleanValue();
                String url2 = (String) Message2.getOrDefault(message, 37, null);
                if (!isCurrentTabOnVideo && !isOffScreenPage && !TextUtils.isEmpty(url2) && StringUtils.isUrl(url2)) {
                    // Read-modify-write of the "pv_counter" value kept in SystemInfo, adding one
                    // per qualifying page view, so the count goes from n to n + 1.
                    int nCount = SystemInfo.getInstance().getInt("pv_counter");
                    SystemInfo systemInfo = SystemInfo.getInstance();
                    int newCount = nCount + 1;
                    systemInfo.setInt("pv_counter", newCount);
                    String logMessage = "peg PV: " + url2 + ", count: " + newCount;
                    // The network name read from key 18 is kept only when it is "wifi" in any
                    // casing; otherwise key 19 is read instead. Both reads fall back to "other",
                    // which has no map entry and is recorded as 186.
                    String netType = PlatformInfoManager.getInstance().readString(18, "other");
                    if (!"wifi".equalsIgnoreCase(netType)) {
                        netType = PlatformInfoManager.getInstance().readString(19, "other");
                    }
                    // Locale.ENGLISH keeps the lower-casing independent of the device locale, so
                    // the map keys match on every locale.
                    String netName = netType.toLowerCase(Locale.ENGLISH);
                    Integer netId = this.networkNameMap.get(netName);
                    if (netId != null) {
                        this.statsService.recordEvent(netId.intValue());
                    } else {
                        this.statsService.recordEvent(186);
                    }
                    // The site host is sent as a label on counter 188 only when Uri.getHost finds
                    // one.
                    String siteHost = Uri.parse(url2).getHost();
                    if (!TextUtils.isEmpty(siteHost)) {
                        StatsReporter.getInstance();
                        StatsReporter.recordEventWithLabel(188, siteHost);
                        handled = true;
                        break;
                    } else {
                        handled = true;
                        break;
                    }
                } else {
                    handled = true;
                    break;
                }
            default:
                handled = false;
                break;
        }
        // Table fallback. It runs only for ids the switch did not claim, including the default
        // branch and menu items with no match.
        if (!handled) {
            // indexOfKey returns a negative index when msgId has no entry, and then nothing is
            // recorded.
            int index = this.statCodeMap.indexOfKey(msgId);
            if (index >= 0) {
                int statId = this.statCodeMap.valueAt(index);
                switch (statId) {
                    // For counters 48 and 104, only the extra counter (235 or 236) is recorded,
                    // and only when the flag under key 112 is set. The method then returns without
                    // recording the counter itself.
                    case 48:
                        if (((Boolean) Message2.getOrDefault(message, 112, false)).booleanValue()) {
                            this.statsService.recordEvent(235);
                        }
                        return;
                    case 104:
                        if (((Boolean) Message2.getOrDefault(message, 112, false)).booleanValue()) {
                            this.statsService.recordEvent(236);
                        }
                        return;
                    case 189:
                        // Counter 189 is sent with the string under key 48 as its label, or ""
                        // when that key is absent.
                        this.statsService.recordEventWithLabel(statId, (String) Message2.getOrDefault(message, 48, ""));
                        return;
                    case 192:
                        // This message must carry a Long under key 48. The elapsed value is that
                        // Long minus startTimeMillis: with a start of 1,000,000 and a value of
                        // 1,004,500, counter 192 gets 4500 and then 193 is recorded. The cast to
                        // int keeps only the low 32 bits of the difference.
                        if (!this.hasReported) {
                            long j = ((Long) message.get(48)).longValue() - this.startTimeMillis;
                            this.statsService.recordEventWithValue(statId, (int) j);
                            this.statsService.recordEvent(193);
                        }
                        return;
                    case 194:
                        // Works like counter 192, but records the elapsed value under 194 and
                        // follows it with 195.
                        if (!this.hasReported) {
                            long j2 = ((Long) message.get(48)).longValue() - this.startTimeMillis;
                            this.statsService.recordEventWithValue(statId, (int) j2);
                            this.statsService.recordEvent(195);
                        }
                        return;
                    case 240:
                        // Counter 240 is recorded with the value TabManager returns for
                        // getInt(12).
                        this.statsService.recordEventWithValue(statId, TabManager.getInstance().getInt(12));
                        return;
                    case 254:
                        if (((Boolean) Message2.getOrDefault(message, 112, false)).booleanValue()) {
                            this.statsService.recordEvent(237);
                        }
                        // Unlike the other special counters this case uses break, not return, so
                        // 254 itself is still recorded after the optional 237.
                        break;
                    default:
                        break;
                }
                // Plain path for every other table hit, and for 254 after its extra check.
                this.statsService.recordEvent(statId);
            }
        }
    }

    /**
     * Records counters for command messages. It has the same two-stage shape as dispatchEvent: a
     * switch over content-dependent ids, then secondaryCodeMap for ids the switch leaves
     * unhandled. Some cases return straight from inside the switch, which also skips the table.
     */
    public final void dispatchCommandEvent(int msgId, Message2 message) {
        boolean handled = false;
        switch (msgId) {
            case 395:
                // When the flag under key 332 is false, handled stays false. Id 395 has no
                // secondaryCodeMap entry, so that path records nothing.
                if (((Boolean) Message2.getOrDefault(message, 332, false)).booleanValue()) {
                    this.statsService.recordEvent(228);
                    handled = true;
                    break;
                }
                handled = false;
                break;
            case 408:
                // Ids 408 and 864 record 277 and 278 only when the flag under key 330 is true.
                // Both outcomes mark the id handled.
                if (((Boolean) Message2.getOrDefault(message, 330, false)).booleanValue()) {
                    this.statsService.recordEvent(277);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 446:
                reportVisit();
                handled = true;
                break;
            case 829:
                // Only the value 28 under key 201 is counted (363); every other value is handled
                // silently.
                switch (((Integer) Message2.getOrDefault(message, 201, 0)).intValue()) {
                    case 28:
                        this.statsService.recordEvent(363);
                        break;
                }
                handled = true;
                break;
            case 864:
                if (((Boolean) Message2.getOrDefault(message, 330, false)).booleanValue()) {
                    this.statsService.recordEvent(278);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 878:
                BookmarkManager.getInstance();
                // The bookmark is looked up from the Integers under keys 65 and 53, which must
                // both be present because message.get is unboxed directly. A null result records
                // nothing.
                BookmarkItem item = BookmarkManager.getItemByIndex(((Integer) message.get(65)).intValue(), ((Integer) message.get(53)).intValue());
                if (item != null) {
                    if (item.isFolder()) {
                        // Folders count as 79 or 78 depending on the flag under key 101, and
                        // non-folder items count as 81.
                        if (((Boolean) Message2.getOrDefault(message, 101, false)).booleanValue()) {
                            this.statsService.recordEvent(79);
                            handled = true;
                            break;
                        } else {
                            this.statsService.recordEvent(78);
                            handled = true;
                            break;
                        }
                    } else {
                        this.statsService.recordEvent(81);
                        handled = true;
                        break;
                    }
                } else {
                    handled = true;
                    break;
                }
            case 930:
                // Values 0, 1, 2, 3 and 7 under key 52 record 213, 208, 210, 209 and 211 and
                // return at once. Any other value, including the default -1, is only marked
                // handled.
                switch (((Integer) Message2.getOrDefault(message, 52, -1)).intValue()) {
                    case 0:
                        this.statsService.recordEvent(213);
                        return;
                    case 1:
                        this.statsService.recordEvent(208);
                        return;
                    case 2:
                        this.statsService.recordEvent(210);
                        return;
                    case 3:
                        this.statsService.recordEvent(209);
                        return;
                    case 7:
                        this.statsService.recordEvent(211);
                        return;
                    default:
                        handled = true;
                        break;
                }
                break;
            case 984:
                // The default here is true, so 259 is recorded only when key 415 is present and
                // explicitly false.
                if (!((Boolean) Message2.getOrDefault(message, 415, true)).booleanValue()) {
                    this.statsService.recordEvent(259);
                }
                handled = true;
                break;
            case 991: {
                // The position under key 240 must be present. Positions 0, 1 and 2 map in reverse
                // counter order to 36, 35 and 34; other positions record nothing.
                int position = ((Integer) message.get(240)).intValue();
                if (position == 0) {
                    this.statsService.recordEvent(36);
                    handled = true;
                    break;
                } else if (position == 1) {
                    this.statsService.recordEvent(35);
                    handled = true;
                    break;
                } else if (position == 2) {
                    this.statsService.recordEvent(34);
                }
                handled = true;
                break;
            }
            case 992: {
                // Only positions 0 (30) and 1 (29) are counted.
                int position = ((Integer) message.get(240)).intValue();
                if (position == 0) {
                    this.statsService.recordEvent(30);
                    handled = true;
                    break;
                } else if (position == 1) {
                    this.statsService.recordEvent(29);
                }
                handled = true;
                break;
            }
            case 993: {
                // Positions 0, 1 and 2 map in ascending order to 31, 32 and 33.
                int position = ((Integer) message.get(240)).intValue();
                if (position == 0) {
                    this.statsService.recordEvent(31);
                    handled = true;
                    break;
                } else if (position == 1) {
                    this.statsService.recordEvent(32);
                    handled = true;
                    break;
                } else if (position == 2) {
                    this.statsService.recordEvent(33);
                }
                handled = true;
                break;
            }
            case 999:
                this.statsService.recordEvent(20);
                handled = true;
                break;
            case 1000:
                // Only position 0 records 22. This id is separate from the statCodeMap entry for
                // 1000, which dispatchEvent uses.
                if (((Integer) message.get(240)).intValue() == 0) {
                    this.statsService.recordEvent(22);
                }
                handled = true;
                break;
            case 1002:
                // The Boolean under key 244 must be present. Only false records 283.
                if (!((Boolean) message.get(244)).booleanValue()) {
                    this.statsService.recordEvent(283);
                    handled = true;
                    break;
                } else {
                    handled = true;
                    break;
                }
            case 1005:
                // Only position 1 records 21.
                if (1 == ((Integer) message.get(240)).intValue()) {
                    this.statsService.recordEvent(21);
                }
                handled = true;
                break;
            case 1006:
                // Ids 1006 to 1008 split on position into two counters. For 1006 and 1007 the test
                // is position 0; for 1008 it is position 1, so 1008 with position 0 records 12.
                if (((Integer) message.get(240)).intValue() == 0) {
                    this.statsService.recordEvent(28);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(27);
                    handled = true;
                    break;
                }
            case 1007:
                if (((Integer) message.get(240)).intValue() == 0) {
                    this.statsService.recordEvent(37);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(38);
                    handled = true;
                    break;
                }
            case 1008:
                if (((Integer) message.get(240)).intValue() == 1) {
                    this.statsService.recordEvent(11);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(12);
                    handled = true;
                    break;
                }
            case 1009:
                // Ids 1009 and 1014 both read the required Boolean under key 244: 1009 records 257
                // or 258, and 1014 records 255 or 256.
                if (((Boolean) message.get(244)).booleanValue()) {
                    this.statsService.recordEvent(257);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(258);
                    handled = true;
                    break;
                }
            case 1014:
                if (((Boolean) message.get(244)).booleanValue()) {
                    this.statsService.recordEvent(255);
                    handled = true;
                    break;
                } else {
                    this.statsService.recordEvent(256);
                    handled = true;
                    break;
                }
            case 1083:
                // Records 196 plus the same hour bucket that reportVisit adds, but not the visit
                // counter 197.
                this.statsService.recordEvent(196);
                reportHourOfDay();
                handled = true;
                break;
            case 1524:
                // The download flags are checked independently, so one task can record the
                // labelled 132 (with its file name), 261 and 262 together. A missing task records
                // nothing.
                DownloadTaskInfo task = (DownloadTaskInfo) message.get(382);
                if (task != null) {
                    if (task.isFlag8()) {
                        this.statsService.recordEventWithLabel(132, task.getFileName());
                    }
                    if (task.isFlag10()) {
                        this.statsService.recordEvent(261);
                    }
                    if (task.isFlag4000()) {
                        this.statsService.recordEvent(262);
                        handled = true;
                        break;
                    } else {
                        handled = true;
                        break;
                    }
                } else {
                    handled = true;
                    break;
                }
            case 1535:
                // Values 1 to 4 under key 461 record 286, 288, 290 and 292; other values are
                // handled silently. The Integer must be present.
                switch (((Integer) message.get(461)).intValue()) {
                    case 1:
                        this.statsService.recordEvent(286);
                        handled = true;
                        break;
                    case 2:
                        this.statsService.recordEvent(288);
                        handled = true;
                        break;
                    case 3:
                        this.statsService.recordEvent(290);
                        handled = true;
                        break;
                    case 4:
                        this.statsService.recordEvent(292);
                        handled = true;
                        break;
                    default:
                        handled = true;
                        break;
                }
                break;
            case 1558:
                // Unboxing means the Boolean under key 244 must be present. true records 346 and
                // false records 347.
                Boolean show = (Boolean) message.get(244);
                this.statsService.recordEvent(show.booleanValue() ? 346 : 347);
                handled = true;
                break;
            case 1567:
                this.statsService.recordEvent(341);
                handled = true;
                break;
            case 1577:
                // The Integer under key 61 must be present. Unlisted values are still marked
                // handled by the assignment after this switch.
                switch (((Integer) message.get(61)).intValue()) {
                    case 0:
                        this.statsService.recordEvent(317);
                        break;
                    case 1:
                        this.statsService.recordEvent(320);
                        break;
                    case 2:
                    // Values 2 and 10 share counter 325, and value 11 also records 325, but only
                    // when the flag under key 467 is set.
                    case 10:
                        this.statsService.recordEvent(325);
                        break;
                    case 11:
                        if (((Boolean) Message2.getOrDefault(message, 467, false)).booleanValue()) {
                            this.statsService.recordEvent(325);
                        }
                        break;
                    case 14:
                        this.statsService.recordEvent(318);
                        break;
                    case 15:
                        this.statsService.recordEvent(316);
                        break;
                    // Values 19 and 26 share counter 331.
                    case 19:
                    case 26:
                        this.statsService.recordEvent(331);
                        break;
                    case 27:
                        this.statsService.recordEvent(330);
                        break;
                    case 103:
                        this.statsService.recordEvent(326);
                        break;
                    case 104:
                        this.statsService.recordEvent(327);
                        break;
                    case 106:
                        this.statsService.recordEvent(329);
                        break;
                    case 109:
                        this.statsService.recordEvent(339);
                        break;
                    case 110:
                        this.statsService.recordEvent(338);
                        break;
                    case 111:
                        this.statsService.recordEvent(336);
                        break;
                    case 112:
                        this.statsService.recordEvent(337);
                        break;
                    case 115:
                        // For value 115, the sub-value under key 100 selects 332 to 335 for 1 to
                        // 4. The default -1, or any other value, records nothing.
                        switch (((Integer) Message2.getOrDefault(message, 100, -1)).intValue()) {
                            case 1:
                                this.statsService.recordEvent(332);
                                break;
                            case 2:
                                this.statsService.recordEvent(333);
                                break;
                            case 3:
                                this.statsService.recordEvent(334);
                                break;
                            case 4:
                                this.statsService.recordEvent(335);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 125:
                        this.statsService.recordEvent(340);
                        break;
                    case 202:
                        this.statsService.recordEvent(321);
                        break;
                    case 205:
                        this.statsService.recordEvent(324);
                        break;
                    case 207:
                        this.statsService.recordEvent(323);
                        break;
                    case 303:
                        this.statsService.recordEvent(314);
                        // falls through: the count is reported as well
                    case 215:
                        // The count under key 78 defaults to 0, so a message without it still
                        // records 315, with value 0.
                        this.statsService.recordEventWithValue(315, ((Integer) Message2.getOrDefault(message, 78, 0)).intValue());
                        break;
                    case 217:
                        this.statsService.recordEvent(322);
                        break;
                    case 218:
                        this.statsService.recordEvent(328);
                        break;
                    case 219:
                        this.statsService.recordEvent(319);
                        break;
                    case 301:
                        // The count under key 78 is bucketed: 0 or less gives 309, 1 to 4 gives
                        // 310, 5 to 16 gives 311, and 17 or more gives 312. For example, 5 records
                        // 311 and 17 records 312.
                        int textcount = ((Integer) Message2.getOrDefault(message, 78, 0)).intValue();
                        if (textcount <= 0) {
                            this.statsService.recordEvent(309);
                        } else if (textcount < 5) {
                            this.statsService.recordEvent(310);
                        } else if (textcount <= 16) {
                            this.statsService.recordEvent(311);
                        } else {
                            this.statsService.recordEvent(312);
                        }
                        break;
                    case 302:
                        this.statsService.recordEvent(313);
                        break;
                    case 304:
                        this.statsService.recordEvent(342);
                        break;
                    case 305:
                        this.statsService.recordEvent(343);
                        break;
                    default:
                        break;
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        // Table fallback for unclaimed command ids. Both outcomes return, so at most one counter
        // is recorded here.
        if (!handled) {
            int index = this.secondaryCodeMap.indexOfKey(msgId);
            if (index >= 0) {
                int columnId = this.secondaryCodeMap.valueAt(index);
                switch (columnId) {
                    case 252:
                        // Counter 252, reached from ids 852 and 1373, carries the child count of
                        // the tab store from TabStore.getInstance(5) as its value.
                        this.statsService.recordEventWithValue(columnId, TabStore.getInstance(5).getChildCount());
                        return;
                    default:
                        this.statsService.recordEvent(columnId);
                        return;
                }
            }
        }
    }

    /**
     * Records one of four six-hour buckets of the current HOUR_OF_DAY: 0–5 gives 198, 6–11 gives
     * 199, 12–17 gives 200 and 18–23 gives 201. For example, 14:30 gives hour 14 and counter 200.
     */
    private void reportHourOfDay() {
        int hour = Calendar.getInstance().get(11);
        if (hour < 6) {
            this.statsService.recordEvent(198);
        } else if (hour < 12) {
            this.statsService.recordEvent(199);
        } else if (hour < 18) {
            this.statsService.recordEvent(200);
        } else {
            this.statsService.recordEvent(201);
        }
    }

    /**
     * Records the visit counter 197 and then one hour bucket, so each call records exactly two
     * counters.
     */
    private void reportVisit() {
        this.statsService.recordEvent(197);
        reportHourOfDay();
    }

    /**
     * Reports each count from fixed slots of the array, skipping zero or negative values. A null
     * array records nothing. A non-null array must hold at least 72 elements, or reading slot 71
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void reportCounterArray(int[] counters) {
        if (counters != null) {
            // Slots 4, 9, 14 and onward to 69 are read at a stride of five, each with its own
            // counter. The loop-free layout means adding a slot needs a new block here.
            int LaunchCount = counters[4];
            if (LaunchCount > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(144, LaunchCount);
            }
            int LaunchCountByNotification = counters[9];
            if (LaunchCountByNotification > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(148, LaunchCountByNotification);
            }
            int LaunchCountByShareFromOutside = counters[14];
            if (LaunchCountByShareFromOutside > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(143, LaunchCountByShareFromOutside);
            }
            int LaunchCountByOtherReason = counters[19];
            if (LaunchCountByOtherReason > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(145, LaunchCountByOtherReason);
            }
            int SlideOut_DownUp = counters[24];
            if (SlideOut_DownUp > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(146, SlideOut_DownUp);
            }
            int SlideOut_LeftRight = counters[29];
            if (SlideOut_LeftRight > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(147, SlideOut_LeftRight);
            }
            int AddNewUrlHistory = counters[34];
            if (AddNewUrlHistory > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(151, AddNewUrlHistory);
            }
            int Quit = counters[39];
            if (Quit > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(152, Quit);
            }
            int ContinuesRunning = counters[44];
            if (ContinuesRunning > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(153, ContinuesRunning);
            }
            int OpenDocument = counters[49];
            if (OpenDocument > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(154, OpenDocument);
            }
            int BackgroundClosed = counters[54];
            // This count is only put in a message under key 48, which is recycled at once, so it
            // is never reported, unlike the other entries.
            Message2.obtain().put(48, Integer.valueOf(BackgroundClosed)).recycle();
            int ReOpenApp = counters[59];
            if (ReOpenApp > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(270, ReOpenApp);
            }
            int EnterFullscreenOnStartup = counters[64];
            if (EnterFullscreenOnStartup > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(271, EnterFullscreenOnStartup);
            }
            int UcDownloadManager = counters[69];
            if (UcDownloadManager > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(272, UcDownloadManager);
            }
            // Slot 71 breaks the stride of five and is reported under counter 155.
            int all_count = counters[71];
            if (all_count > 0) {
                StatsReporter.getInstance();
                StatsReporter.recordEventWithValue(155, all_count);
            }
        }
    }
}
