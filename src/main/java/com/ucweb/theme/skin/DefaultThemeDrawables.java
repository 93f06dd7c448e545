/*
 * Supplies the built-in default look by answering integer resource ids with colours, drawables and
 * colour state lists. hasColor is a lookup table: for a known id it writes the inherited
 * defaultColor field and returns true, and for any other id it returns false and leaves that field
 * alone. createDrawable builds composite drawables. Most cases fetch two to four other ids through
 * getDrawable and pair them with state specs for createStateList, while a few wrap theme colours
 * from ThemeHolder, stack a three-layer progress drawable or chain animation frames.
 * loadColorStateList does the same for colour lists, and both builders return null for ids they do
 * not handle.
 */
package com.ucweb.theme.skin;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.ucweb.graphics.DrawableFactory;
import com.ucweb.graphics.GradientBuilder;
import com.ucweb.model.ResourceManager;
import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenUtil;

import java.io.File;

/**
 * Every override is a switch table over fixed integer ids, and the tables feed each other. Every
 * colour id that createDrawable passes to ThemeHolder.getTheme().getColor, and every id that
 * loadColorStateList passes to createColorStateList, appears as a key in hasColor.
 */
public class DefaultThemeDrawables extends com.ucweb.ui.base.DrawableProvider {
    /**
     * Created eagerly when the class loads and shared by every user of the default theme. The
     * constructor is protected, so subclasses can exist, but this class only ever builds this one
     * object, with null as its provider.
     */
    public static final DefaultThemeDrawables instance = new DefaultThemeDrawables(null);

    /**
     * Hands the given provider straight to DrawableProvider and stores nothing here. What the
     * superclass does with the null passed by instance is decided there.
     */
    protected DefaultThemeDrawables(com.ucweb.ui.base.DrawableProvider provider) {
        super(provider);
    }

    /**
     * Acts as the colour table for this theme. Each known id writes a colour int into the
     * inherited defaultColor field and then reaches the true return after the switch. The default
     * branch returns false before any write, so on a miss defaultColor keeps whatever an earlier
     * call stored, and callers must check the result before reading the field. Many ids share a
     * value: -986896 is stored for -2108446238, -2081029414, -901595465, 214564979 and 1262675151.
     * The ids, not the values, are what other code asks for.
     */
    @Override
    protected boolean hasColor(int id) {

        switch (id) {
            // Labels run in increasing numeric order through most of the table, but a switch needs
            // only unique labels, not sorted ones. Every assignment is followed by break, so no
            // case runs into the next except the deliberate shared pair at -155223496.
            case -2116323571:
                defaultColor = -1;break;
            case -2108446238:
                defaultColor = -986896;break;
            case -2081029414:
                defaultColor = -986896;break;
            case -2031206404:
                defaultColor = -9279916;break;
            case -2019003152:
                defaultColor = -12105397;break;
            case -2002483240:
                defaultColor = -1;break;
            case -1962401248:
                defaultColor = -9605779;break;
            case -1889984485:
                defaultColor = -1115905;break;
            case -1864502615:
                defaultColor = -1;break;
            case -1842833417:
                defaultColor = -9605779;break;
            case -1832586188:
                defaultColor = -15657958;break;
            case -1830980051:
                defaultColor = -5066062;break;
            case -1789581090:
                defaultColor = -9079951;break;
            case -1780748515:
                defaultColor = -5395027;break;
            case -1724900328:
                defaultColor = -6183260;break;
            case -1708588082:
                defaultColor = -4013374;break;
            // -12763843 is stored for seven ids here: -1630871251, -1429801169, -1219045773,
            // 470604869, 807939583, 1469480269 and 1484770003. Editing one case recolours only
            // that id.
            case -1630871251:
                defaultColor = -12763843;break;
            case -1626331605:
                defaultColor = -1;break;
            case -1606271460:
                defaultColor = -789517;break;
            case -1582378080:
                defaultColor = -2565928;break;
            case -1579487238:
                defaultColor = -3355444;break;
            case -1572782760:
                defaultColor = -12368825;break;
            case -1533158470:
                defaultColor = -6185068;break;
            case -1532810871:
                defaultColor = -5921371;break;
            // -1487148750 stores 0, and that counts as a hit like any other value. The true
            // result, not a nonzero colour, is what marks the id as known. createDrawable wraps
            // this id in ColorDrawables for cases 37463875 and 41809683.
            case -1487148750:
                defaultColor = 0;break;
            case -1479732277:
                defaultColor = -9539986;break;
            case -1476054871:
                defaultColor = -5921371;break;
            case -1467769806:
                defaultColor = -13284058;break;
            case -1429801169:
                defaultColor = -12763843;break;
            case -1408329765:
                defaultColor = -12214826;break;
            case -1357817012:
                defaultColor = -1;break;
            case -1356873603:
                defaultColor = -872415232;break;
            case -1263342960:
                defaultColor = -5059847;break;
            case -1251886778:
                defaultColor = -11312528;break;
            case -1219045773:
                defaultColor = -12763843;break;
            // -1215421316 is one of four ids holding -9605779, alongside -1962401248, -1842833417
            // and -399884084. loadColorStateList uses it as the fallback colour of list
            // 1098998190.
            case -1215421316:
                defaultColor = -9605779;break;
            case -1185622919:
                defaultColor = -3092272;break;
            case -1119337073:
                defaultColor = -1;break;
            case -1058740809:
                defaultColor = -3815995;break;
            case -1033255605:
                defaultColor = -8684677;break;
            case -982408018:
                defaultColor = -12105913;break;
            case -958241573:
                defaultColor = -1;break;
            // -950363738 and -531432553, the latter further down, hold the same colour but are
            // separate keys. loadColorStateList uses each in a different list (-1192953576 and
            // 1098998190), so changing one here leaves the other list as it was.
            case -950363738:
                defaultColor = -14775810;break;
            case -901595465:
                defaultColor = -986896;break;
            case -816932077:
                defaultColor = -1513240;break;
            // 234881024 is positive, unlike most values here. A colour int's sign is only its top
            // bit, so positive and negative entries are stored and reported the same way.
            case -772179219:
                defaultColor = 234881024;break;
            case -764529306:
                defaultColor = -7631989;break;
            case -731595822:
                defaultColor = -1;break;
            case -700875140:
                defaultColor = -13948117;break;
            case -660797256:
                defaultColor = -16738561;break;
            // -12470642 is shared by six ids: -589837020, -243581939, 342834350, 651520504,
            // 829261056 and 1467285166. Each is a separate case, so they can be changed
            // independently.
            case -589837020:
                defaultColor = -12470642;break;
            case -571933354:
                defaultColor = -1728053248;break;
            case -568933984:
                defaultColor = -59392;break;
            // -547666838 is used twice by loadColorStateList, in the first slot of list
            // -1171526684 and the last slot of list -1791401531.
            case -547666838:
                defaultColor = -5592141;break;
            case -531432553:
                defaultColor = -14775810;break;
            case -501158655:
                defaultColor = -3685446;break;
            case -409204272:
                defaultColor = -4669240;break;
            case -399884084:
                defaultColor = -9605779;break;
            case -364844813:
                defaultColor = -1;break;
            case -319471227:
                defaultColor = 436207615;break;
            case -284790986:
                defaultColor = -5921371;break;
            case -243581939:
                defaultColor = -12470642;break;
            case -228726844:
                defaultColor = -10987432;break;
            case -201915406:
                defaultColor = -12368825;break;
            case -193743403:
                defaultColor = -1711276032;break;
            case -168806726:
                defaultColor = -3022593;break;
            // Two adjacent ids share one branch by falling through, so both yield the same colour.
            // Putting any statement between the two labels would give them separate behaviour.
            case -155223496:
            case -155223497:
                defaultColor = -1;break;
            case -131001401:
                defaultColor = -6183260;break;
            // Integer.MIN_VALUE is written as a named constant but is stored like any other colour
            // int, and the method still returns true for this id.
            case -88776153:
                defaultColor = Integer.MIN_VALUE;break;
            case -21902084:
                defaultColor = -5590338;break;
            case -2676250:
                defaultColor = -1;break;
            case 26910698:
                defaultColor = -6710887;break;
            // 42208982 supplies the second colour of case 50520772 in createDrawable, paired with
            // -1408329765 further up this table.
            case 42208982:
                defaultColor = -11358745;break;
            case 62127541:
                defaultColor = 872415231;break;
            case 82182664:
                defaultColor = -1644568;break;
            case 110545838:
                defaultColor = -5921371;break;
            case 115848687:
                defaultColor = -13335041;break;
            // 144692281 is the fallback colour id of list -1333196003 in loadColorStateList,
            // behind 488731593.
            case 144692281:
                defaultColor = -8286568;break;
            case 171663543:
                defaultColor = -1;break;
            case 202886342:
                defaultColor = -1014704;break;
            // 214532604 and 214532603 differ by one yet map to different colours, and they are
            // listed out of numeric order. Order is irrelevant to a switch, but a repeated label
            // would not compile.
            case 214532604:
                defaultColor = -16738561;break;
            case 214532603:
                defaultColor = -7687976;break;
            // 214564979 is the colour wrapped by the single-spec case 62271476 in createDrawable.
            case 214564979:
                defaultColor = -986896;break;
            case 255717351:
                defaultColor = -11447980;break;
            case 301143886:
                defaultColor = -7303283;break;
            // 305218958 fills two of the three slots of list -1791401531 in loadColorStateList.
            // Its value, -8344833, is also written literally in the progress gradient of case
            // 104613960, where it is not looked up and so does not follow this entry.
            case 305218958:
                defaultColor = -8344833;break;
            case 342834350:
                defaultColor = -12470642;break;
            case 374774441:
                defaultColor = -3618616;break;
            case 401432923:
                defaultColor = -7697782;break;
            case 446316919:
                defaultColor = -1;break;
            case 470604869:
                defaultColor = -12763843;break;
            case 480380079:
                defaultColor = -13421773;break;
            // 488731593 is the first colour id of list -1333196003 in loadColorStateList, used for
            // spec 16842910.
            case 488731593:
                defaultColor = -12222740;break;
            case 589700628:
                defaultColor = -1;break;
            case 628765613:
                defaultColor = -5592406;break;
            case 636612165:
                defaultColor = -1;break;
            case 651519980:
                defaultColor = -4144960;break;
            case 651520504:
                defaultColor = -12470642;break;
            case 651781958:
                defaultColor = -4276546;break;
            case 663373990:
                defaultColor = -1;break;
            case 688885056:
                defaultColor = -7697782;break;
            case 716023031:
                defaultColor = -9539986;break;
            case 768251881:
                defaultColor = -2829100;break;
            // 771103027 is the fallback colour id of list 1944925259 in loadColorStateList.
            case 771103027:
                defaultColor = -5459531;break;
            case 807939583:
                defaultColor = -12763843;break;
            case 808439754:
                defaultColor = -1776411;break;
            case 829261056:
                defaultColor = -12470642;break;
            case 897900224:
                defaultColor = -2758199;break;
            case 992825143:
                defaultColor = -4473925;break;
            case 999746554:
                defaultColor = -1;break;
            case 1066725869:
                defaultColor = -2105637;break;
            case 1066844338:
                defaultColor = -2631461;break;
            case 1096227486:
                defaultColor = -12040197;break;
            // 1115142339 is the first colour id of list 1944925259 in loadColorStateList, used for
            // spec 16842910.
            case 1115142339:
                defaultColor = -7688978;break;
            case 1195065410:
                defaultColor = -11576979;break;
            // 1234044403 feeds the first slot of case 164927364 in createDrawable, the only case
            // that pairs a theme colour with a literal one.
            case 1234044403:
                defaultColor = 520093696;break;
            // 1262675151 is the colour id most reused by createDrawable. Cases 31665432, 37463875
            // and 103253472 each wrap it in a new ColorDrawable.
            case 1262675151:
                defaultColor = -986896;break;
            case 1280113011:
                defaultColor = -1;break;
            case 1364959644:
                defaultColor = 1291845631;break;
            case 1400129549:
                defaultColor = -1513238;break;
            case 1467285166:
                defaultColor = -12470642;break;
            case 1469480269:
                defaultColor = -12763843;break;
            // 1484770003 is the fallback colour id of two lists in loadColorStateList, -1171526684
            // and -1192953576.
            case 1484770003:
                defaultColor = -12763843;break;
            case 1525878012:
                defaultColor = -9539986;break;
            case 1578416485:
                defaultColor = -12105397;break;
            case 1608022356:
                defaultColor = -1315861;break;
            case 1613278946:
                defaultColor = -1842205;break;
            case 1815301807:
                defaultColor = -5789785;break;
            case 1853860688:
                defaultColor = -723724;break;
            case 1854360014:
                defaultColor = -3290171;break;
            case 1933628066:
                defaultColor = -1;break;
            case 1944703464:
                defaultColor = -3355444;break;
            case 1963108269:
                defaultColor = -723724;break;
            case 2031563228:
                defaultColor = -10987432;break;
            case 2054694229:
                defaultColor = -1447447;break;
            case 2067086100:
                defaultColor = -249076;break;
            case 2123141312:
                defaultColor = -2583661;break;
            // Any id outside the table lands here. Returning false before touching defaultColor
            // keeps a miss from overwriting the last stored colour.
            default:
                return false;
        }
        // Reached only through a break from a matched case, so a true result always comes with a
        // fresh write to defaultColor.
        return true;
    }

    /**
     * Builds a relative path with the platform separator between the two parts; on Android
     * File.separator is "/", giving theme/default. There is no leading or trailing separator, so
     * appending a file name needs one in between.
     */
    @Override
    public String getDirectory() {
        return "theme" + File.separator + "default";
    }

    /**
     * Reports ASSETS as the source kind that goes with getDirectory's relative path. This class
     * never reads either value itself.
     */
    @Override
    public ResourceSource getResourceType() {
        return ResourceSource.ASSETS;
    }

    /**
     * Builds the composite drawable for one id. It returns null when no case matches, because dr
     * starts null and the switch has no default. Each case passes the caller's width and height
     * unchanged to every getDrawable call, then pairs the parts with state specs. Every case
     * builds its drawables and its specs, layer ids or durations with equal length and in matching
     * order, so index i of one belongs to index i of the other. The int[][] form and the separate
     * int[] arguments carry the same pairing data. If createStateList behaves like Android's
     * StateListDrawable, the first matching spec wins.
     */
    @Override
    protected Drawable createDrawable(int id, int width, int height) {
        Drawable dr = null;
        switch (id) {
            // The two-entry shape used by most cases: the first id goes with attribute 16842919
            // and the second with EMPTY_STATES. Every case that uses EMPTY_STATES puts it last, so
            // any new spec belongs above it.
            case 4426233: {
                Drawable[] dra = new Drawable[] {getDrawable(594741896, width, height), getDrawable(630474669, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 5917523: {
                Drawable[] dra = new Drawable[] {getDrawable(739390818, width, height), getDrawable(724161171, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 9870765: {
                Drawable[] dra = new Drawable[] {getDrawable(787870396, width, height), getDrawable(703668329, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Here the second spec is the bare attribute 16842910 instead of EMPTY_STATES. A state
            // that has neither 16842919 nor 16842910 therefore matches no spec in this list.
            case 12290929: {
                Drawable[] dra = new Drawable[] {getDrawable(407457536, width, height), getDrawable(405690325, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 13671288: {
                Drawable[] dra = new Drawable[] {getDrawable(575751783, width, height), getDrawable(685656098, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 17932283: {
                Drawable[] dra = new Drawable[] {getDrawable(689925066, width, height), getDrawable(707597289, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // The same id 488192403 is requested twice, so specs 16842919 and 16842908 both show
            // that image, and 350980230 goes with EMPTY_STATES. These are two separate getDrawable
            // calls for one id.
            case 20440868: {
                Drawable[] dra = new Drawable[] {getDrawable(488192403, width, height), getDrawable(488192403, width, height), getDrawable(350980230, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 21073706: {
                Drawable[] dra = new Drawable[] {getDrawable(686672022, width, height), getDrawable(666386632, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 23549321: {
                Drawable[] dra = new Drawable[] {getDrawable(627302424, width, height), getDrawable(714737373, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 25134615: {
                Drawable[] dra = new Drawable[] {getDrawable(287223654, width, height), getDrawable(304895877, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 26397826: {
                Drawable[] dra = new Drawable[] {getDrawable(794021809, width, height), getDrawable(619701136, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Keyed on attribute 16842912 rather than 16842919. Case 251839013 has the same shape
            // with other ids.
            case 27364229: {
                Drawable[] dra = new Drawable[] {getDrawable(640805568, width, height), getDrawable(778457111, width, height)};
                int[][] state = new int[][]{{16842912}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // The specs 16842910 and -16842910 are complements, because a negative entry in an
            // Android state spec requires that attribute to be absent. Every state matches exactly
            // one of the two, so no EMPTY_STATES entry is needed.
            case 28106214: {
                Drawable[] dra = new Drawable[] {getDrawable(667876776, width, height), getDrawable(745760653, width, height)};
                int[][] state = new int[][]{{16842910}, {-16842910}};
                dr = createStateList(dra, state);
                break;
            }
            // A single spec with the negated attribute -16842919. The colour from id 1262675151
            // applies only while that attribute is absent, and no spec covers the state where it
            // is present.
            case 31665432: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(1262675151))};
                int[][] state = new int[][]{{-16842919}};
                dr = createStateList(dra, state);
                break;
            }
            // Three tiers with separate ids: 16842919 first, 16842913 second, and EMPTY_STATES
            // last.
            case 32501241: {
                Drawable[] dra = new Drawable[] {getDrawable(376283436, width, height), getDrawable(322761790, width, height), getDrawable(432391857, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842913};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 33946220: {
                Drawable[] dra = new Drawable[] {getDrawable(425893147, width, height), getDrawable(342013655, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 34223381: {
                Drawable[] dra = new Drawable[] {getDrawable(643773220, width, height), getDrawable(796828129, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // 16842919 leads, and the rest splits into the complementary pair 16842910 and
            // -16842910. That pair alone covers every state, so the first spec matters only
            // because it is checked before them.
            case 37270434: {
                Drawable[] dra = new Drawable[] {getDrawable(629252981, width, height), getDrawable(685381985, width, height), getDrawable(805200190, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // Both slots are theme colour lookups, and their specs -16842919 and 16842919 are
            // exact opposites. At most one can match, so their order has no effect here. In this
            // class's table, id -1487148750 maps to 0.
            case 37463875: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)), new ColorDrawable(ThemeHolder.getTheme().getColor(1262675151))};
                int[][] state = new int[][]{{-16842919}, {16842919}};
                dr = createStateList(dra, state);
                break;
            }
            case 37997070: {
                Drawable[] dra = new Drawable[] {getDrawable(625344701, width, height), getDrawable(653248660, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 40257593: {
                Drawable[] dra = new Drawable[] {getDrawable(678437453, width, height), getDrawable(718532808, width, height), getDrawable(721581165, width, height)};
                int[] s1 = new int[]{16842912};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // Same shape as 37463875, with -2108446238 instead of 1262675151 in the second slot.
            // Both ids hold -986896 in hasColor, so the two cases start out alike but can be
            // recoloured apart.
            case 41809683: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(-1487148750)), new ColorDrawable(ThemeHolder.getTheme().getColor(-2108446238))};
                int[][] state = new int[][]{{-16842919}, {16842919}};
                dr = createStateList(dra, state);
                break;
            }
            // Another 16842919, 16842910, -16842910 triple, the layout shared by many cases below.
            // Only the three drawable ids change from case to case.
            case 45200511: {
                Drawable[] dra = new Drawable[] {getDrawable(670988971, width, height), getDrawable(727117975, width, height), getDrawable(655968308, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 45378239: {
                Drawable[] dra = new Drawable[] {getDrawable(741065998, width, height), getDrawable(758738221, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 47684423: {
                Drawable[] dra = new Drawable[] {getDrawable(774461902, width, height), getDrawable(611168658, width, height), getDrawable(605506831, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 49351242: {
                Drawable[] dra = new Drawable[] {getDrawable(344429177, width, height), getDrawable(440044328, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Colours come from ids -1408329765 and 42208982, both keys of hasColor. A new
            // ColorDrawable is created for each slot on every call.
            case 50520772: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(-1408329765)), new ColorDrawable(ThemeHolder.getTheme().getColor(42208982))};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 50839387: {
                Drawable[] dra = new Drawable[] {getDrawable(618392810, width, height), getDrawable(618155291, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Four specs over two distinct ids: 615488691 serves 16842919 and 16842908, and
            // 713635396 serves -16842910 and EMPTY_STATES, which stays last.
            case 51469617: {
                Drawable[] dra = new Drawable[] {getDrawable(615488691, width, height), getDrawable(615488691, width, height), getDrawable(713635396, width, height), getDrawable(713635396, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = new int[]{-16842910};
                int[] s4 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3, s4);
                break;
            }
            case 51806633: {
                Drawable[] dra = new Drawable[] {getDrawable(764427069, width, height), getDrawable(651750461, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 54056683: {
                Drawable[] dra = new Drawable[] {getDrawable(730310842, width, height), getDrawable(692983315, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 54197946: {
                Drawable[] dra = new Drawable[] {getDrawable(713861755, width, height), getDrawable(636226655, width, height), getDrawable(799320316, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 60747266: {
                Drawable[] dra = new Drawable[] {getDrawable(615511470, width, height), getDrawable(739595280, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 61263756: {
                Drawable[] dra = new Drawable[] {getDrawable(543517435, width, height), getDrawable(654673150, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // One spec only, 16842919, wrapping the colour for id 214564979. States without that
            // attribute match no spec.
            case 62271476: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(214564979))};
                int[][] state = new int[][]{{16842919}};
                dr = createStateList(dra, state);
                break;
            }
            case 63150849: {
                Drawable[] dra = new Drawable[] {getDrawable(622651536, width, height), getDrawable(688063237, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 66749466: {
                Drawable[] dra = new Drawable[] {getDrawable(539115081, width, height), getDrawable(635734108, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 69443240: {
                Drawable[] dra = new Drawable[] {getDrawable(798111639, width, height), getDrawable(566455090, width, height), getDrawable(667284627, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 70660709: {
                Drawable[] dra = new Drawable[] {getDrawable(538158661, width, height), getDrawable(538158661, width, height), getDrawable(567505558, width, height), getDrawable(567505558, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = new int[]{-16842910};
                int[] s4 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3, s4);
                break;
            }
            // These two parts skip this class's getDrawable and are fetched by asset name from the
            // ResourceManager singleton, with width and height passed along. The specs -16842919
            // and 16842919 are opposites, so the first name is used exactly when the attribute is
            // absent.
            case 77144416: {
                Drawable[] dra = new Drawable[] {ResourceManager.getInstance().getDrawable("barcode_close_normal", width, height), ResourceManager.getInstance().getDrawable("barcode_close_pressed", width, height)};
                int[][] state = new int[][]{{-16842919}, {16842919}};
                dr = createStateList(dra, state);
                break;
            }
            case 78164228: {
                Drawable[] dra = new Drawable[] {getDrawable(626102131, width, height), getDrawable(663500070, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 78211608: {
                Drawable[] dra = new Drawable[] {getDrawable(637294855, width, height), getDrawable(733913882, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 78691133: {
                Drawable[] dra = new Drawable[] {getDrawable(602561100, width, height), getDrawable(620233323, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 79058542: {
                Drawable[] dra = new Drawable[] {getDrawable(562440477, width, height), getDrawable(580112700, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Mixes the numeric attribute 16842919 with the named android.R.attr.state_checked and
            // its negation, which together form a complementary pair. 746365604 is requested for
            // both 16842919 and the checked spec.
            case 79911728: {
                Drawable[] dra = new Drawable[] {getDrawable(746365604, width, height), getDrawable(746365604, width, height), getDrawable(623342363, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{android.R.attr.state_checked};
                int[] s3 = new int[]{-android.R.attr.state_checked};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 80227535: {
                Drawable[] dra = new Drawable[] {getDrawable(553066782, width, height), getDrawable(649685809, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 80430810: {
                Drawable[] dra = new Drawable[] {getDrawable(648706313, width, height), getDrawable(745325340, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            // android.R.attr.state_checked comes first and 16842919 second, the reverse of case
            // 79911728. Both map to 720789949, so this order only decides between two copies of
            // one id.
            case 81253490: {
                Drawable[] dra = new Drawable[] {getDrawable(720789949, width, height), getDrawable(720789949, width, height), getDrawable(551495104, width, height)};
                int[] s1 = new int[]{android.R.attr.state_checked};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 82785453: {
                Drawable[] dra = new Drawable[] {getDrawable(576711100, width, height), getDrawable(594383323, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 84324148: {
                Drawable[] dra = new Drawable[] {getDrawable(656497571, width, height), getDrawable(589963574, width, height), getDrawable(637888183, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 88031885: {
                Drawable[] dra = new Drawable[] {getDrawable(609616796, width, height), getDrawable(627289019, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 89322512: {
                Drawable[] dra = new Drawable[] {getDrawable(608433663, width, height), getDrawable(705052690, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 89547254: {
                Drawable[] dra = new Drawable[] {getDrawable(626069925, width, height), getDrawable(643742148, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 89964381: {
                Drawable[] dra = new Drawable[] {getDrawable(592810604, width, height), getDrawable(573084409, width, height), getDrawable(616394642, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 91772021: {
                Drawable[] dra = new Drawable[] {getDrawable(578145924, width, height), getDrawable(765590273, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Two entries keyed on android.R.attr.state_checked, with EMPTY_STATES after it.
            case 95584792: {
                Drawable[] dra = new Drawable[] {getDrawable(557466485, width, height), getDrawable(563646873, width, height)};
                int[][] state = new int[][]{{android.R.attr.state_checked}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 98608159: {
                Drawable[] dra = new Drawable[] {getDrawable(634567278, width, height), getDrawable(731186305, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            // One spec, 16842919, wrapping colour id 1262675151. It is the positive counterpart of
            // the single negated spec in case 31665432.
            case 103253472: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(1262675151))};
                int[][] state = new int[][]{{16842919}};
                dr = createStateList(dra, state);
                break;
            }
            // 16842912 is listed before 16842919 here. When both attributes are present, 613206320
            // is the one ahead in the list.
            case 104029756: {
                Drawable[] dra = new Drawable[] {getDrawable(613206320, width, height), getDrawable(653301675, width, height), getDrawable(696493710, width, height)};
                int[] s1 = new int[]{16842912};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // Progress-style layer stack: a rounded gradient background plus two ClipDrawables
            // clipped horizontally from the left. A ClipDrawable shows a share of its inner
            // drawable set by its level out of 10000, so level 2500 reveals the left quarter. The
            // background and progress gradients repeat one colour three times for a flat fill,
            // while the secondary gradient's last colour differs, giving it a top-to-bottom shade.
            // The corner radius is 5.0f passed through ScreenUtil.scaleValue.
            case 104613960: {
                Drawable[] dra = new Drawable[] {
                        createGradientDrawable(ScreenUtil.scaleValue(5.0f), new int[]{-4210753, -4210753, -4210753}, GradientDrawable.Orientation.TOP_BOTTOM),
                        new ClipDrawable(createGradientDrawable(ScreenUtil.scaleValue(5.0f), new int[]{-8344833, -8344833, -8344833}, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                        new ClipDrawable(createGradientDrawable(ScreenUtil.scaleValue(5.0f), new int[]{-2134869320, -2134869320, -1597998408}, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL)
                };
                // These are the platform's standard ProgressBar layer ids for the background,
                // primary progress and secondary progress. They are listed in the same order as
                // the three drawables above, so entry i names layer i.
                int[] ids = new int[]{android.R.id.background, android.R.id.progress, android.R.id.secondaryProgress};
                dr = createLayerList(dra, ids);
                break;
            }
            case 106259315: {
                Drawable[] dra = new Drawable[] {getDrawable(748604407, width, height), getDrawable(585311163, width, height), getDrawable(695346648, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 106564765: {
                Drawable[] dra = new Drawable[] {getDrawable(699754412, width, height), getDrawable(557507769, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 113275862: {
                Drawable[] dra = new Drawable[] {getDrawable(532131717, width, height), getDrawable(281368484, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Keyed on 16842908 instead of 16842919. Case 173988560 uses the same shape with other
            // ids.
            case 114303934: {
                Drawable[] dra = new Drawable[] {getDrawable(311583782, width, height), getDrawable(520881677, width, height)};
                int[][] state = new int[][]{{16842908}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 115429159: {
                Drawable[] dra = new Drawable[] {getDrawable(663224459, width, height), getDrawable(565294895, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 117554979: {
                Drawable[] dra = new Drawable[] {getDrawable(657509362, width, height), getDrawable(657592443, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 118010966: {
                Drawable[] dra = new Drawable[] {getDrawable(718663394, width, height), getDrawable(562289068, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 118997795: {
                Drawable[] dra = new Drawable[] {getDrawable(756465951, width, height), getDrawable(705682979, width, height), getDrawable(599353664, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // 16842912 leads and 16842919 follows, as in cases 40257593 and 104029756, with
            // EMPTY_STATES last.
            case 120744235: {
                Drawable[] dra = new Drawable[] {getDrawable(600052863, width, height), getDrawable(640148218, width, height), getDrawable(636968659, width, height)};
                int[] s1 = new int[]{16842912};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // 636223482 fills both the 16842912 and the 16842919 slots, so the order between those
            // two specs cannot change which image is chosen.
            case 122472095: {
                Drawable[] dra = new Drawable[] {getDrawable(636223482, width, height), getDrawable(636223482, width, height), getDrawable(732861709, width, height)};
                int[] s1 = new int[]{16842912};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 122998692: {
                Drawable[] dra = new Drawable[] {getDrawable(544338451, width, height), getDrawable(554272262, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Frame animation over three ids that differ by one. The durations array has one entry
            // per frame, 100 each, so one pass totals 300 in whatever unit createAnimation uses.
            case 123213306: {
                Drawable[] dra = new Drawable[] {getDrawable(614178238, width, height), getDrawable(614178239, width, height), getDrawable(614178240, width, height)};
                dr = createAnimation(dra, new int[]{100, 100, 100});
                break;
            }
            case 127880331: {
                Drawable[] dra = new Drawable[] {getDrawable(759939674, width, height), getDrawable(588123245, width, height), getDrawable(546824360, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 129757211: {
                Drawable[] dra = new Drawable[] {getDrawable(623598890, width, height), getDrawable(587814235, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 132351166: {
                Drawable[] dra = new Drawable[] {getDrawable(460139379, width, height), getDrawable(423809067, width, height), getDrawable(411666694, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842913};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 133566373: {
                Drawable[] dra = new Drawable[] {getDrawable(638419193, width, height), getDrawable(668768421, width, height), getDrawable(610385666, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // Both colours are theme lookups: 2054694229 for 16842919, and -1606271460 behind
            // EMPTY_STATES.
            case 138901414: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(2054694229)), new ColorDrawable(ThemeHolder.getTheme().getColor(-1606271460))};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // 16842919 shares 614542831 with the spec 16842912. Its negation -16842912 takes
            // 786758078, so the last two specs together cover every state.
            case 139996315: {
                Drawable[] dra = new Drawable[] {getDrawable(614542831, width, height), getDrawable(614542831, width, height), getDrawable(786758078, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842912};
                int[] s3 = new int[]{-16842912};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 143380272: {
                Drawable[] dra = new Drawable[] {getDrawable(456484127, width, height), getDrawable(456484127, width, height), getDrawable(340492554, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 144778320: {
                Drawable[] dra = new Drawable[] {getDrawable(800165439, width, height), getDrawable(716056938, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 145523930: {
                Drawable[] dra = new Drawable[] {getDrawable(700029638, width, height), getDrawable(537186136, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 147741815: {
                Drawable[] dra = new Drawable[] {getDrawable(639034337, width, height), getDrawable(639034337, width, height), getDrawable(579801778, width, height), getDrawable(579801778, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = new int[]{-16842910};
                int[] s4 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3, s4);
                break;
            }
            case 147973391: {
                Drawable[] dra = new Drawable[] {getDrawable(368918878, width, height), getDrawable(368918878, width, height), getDrawable(296792479, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 148877156: {
                Drawable[] dra = new Drawable[] {getDrawable(734934976, width, height), getDrawable(546382662, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 150806999: {
                Drawable[] dra = new Drawable[] {getDrawable(542850600, width, height), getDrawable(573199828, width, height), getDrawable(711091345, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // The second and third slots share 682302976, and their specs 16842910 and -16842910
            // are complements. Only the 16842919 spec can bring in a different image, 673363713.
            case 159371730: {
                Drawable[] dra = new Drawable[] {getDrawable(673363713, width, height), getDrawable(682302976, width, height), getDrawable(682302976, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // The third slot is null and paired with EMPTY_STATES, so the array still has one
            // entry per spec. 16842908 is listed before 16842919 here, the reverse of the
            // 16842919-first cases.
            case 160844225: {
                Drawable[] dra = new Drawable[] {getDrawable(504939793, width, height), getDrawable(309759824, width, height), null};
                int[] s1 = new int[]{16842908};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 164927364: {
                // The transparent ColorDrawable is a literal colour, not a theme lookup,
                // so no theme can change it.
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(1234044403)), new ColorDrawable(Color.TRANSPARENT)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 165318776: {
                Drawable[] dra = new Drawable[] {getDrawable(801077613, width, height), getDrawable(794517306, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 165373995: {
                Drawable[] dra = new Drawable[] {getDrawable(670226815, width, height), getDrawable(700576043, width, height), getDrawable(761301320, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 167000541: {
                Drawable[] dra = new Drawable[] {getDrawable(756948204, width, height), getDrawable(621467257, width, height), getDrawable(643583762, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 169178608: {
                Drawable[] dra = new Drawable[] {getDrawable(485141029, width, height), getDrawable(456048838, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 173988560: {
                Drawable[] dra = new Drawable[] {getDrawable(506510601, width, height), getDrawable(431979742, width, height)};
                int[][] state = new int[][]{{16842908}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // 16842919 comes first, then the negated -16842910, then EMPTY_STATES last.
            case 174821554: {
                Drawable[] dra = new Drawable[] {getDrawable(599269857, width, height), getDrawable(654589999, width, height), getDrawable(542396832, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{-16842910};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 176820609: {
                Drawable[] dra = new Drawable[] {getDrawable(590163437, width, height), getDrawable(611339801, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 179432661: {
                Drawable[] dra = new Drawable[] {getDrawable(539001572, width, height), getDrawable(635620599, width, height), getDrawable(594321714, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            // Theme colours -2081029414 for 16842919 and 1280113011 for EMPTY_STATES, both keys in
            // hasColor.
            case 194034955: {
                Drawable[] dra = new Drawable[] {new ColorDrawable(ThemeHolder.getTheme().getColor(-2081029414)), new ColorDrawable(ThemeHolder.getTheme().getColor(1280113011))};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 194466519: {
                Drawable[] dra = new Drawable[] {getDrawable(756407270, width, height), getDrawable(658477706, width, height), getDrawable(607166727, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 198663518: {
                Drawable[] dra = new Drawable[] {getDrawable(704880938, width, height), getDrawable(650856118, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            // The last id, 342013655, is the same one case 33946220 uses for its EMPTY_STATES
            // slot, so both composites share that image id.
            case 200891383: {
                Drawable[] dra = new Drawable[] {getDrawable(519521401, width, height), getDrawable(519521401, width, height), getDrawable(342013655, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 204076504: {
                Drawable[] dra = new Drawable[] {getDrawable(725548231, width, height), getDrawable(559753794, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Checked spec first, as in cases 81253490 and 207439164, with the same id in its
            // first two slots.
            case 205809166: {
                Drawable[] dra = new Drawable[] {getDrawable(583097369, width, height), getDrawable(583097369, width, height), getDrawable(650233052, width, height)};
                int[] s1 = new int[]{android.R.attr.state_checked};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 206132002: {
                Drawable[] dra = new Drawable[] {getDrawable(557164126, width, height), getDrawable(662306338, width, height), getDrawable(621167519, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 207439164: {
                Drawable[] dra = new Drawable[] {getDrawable(597732775, width, height), getDrawable(597732775, width, height), getDrawable(714835658, width, height)};
                int[] s1 = new int[]{android.R.attr.state_checked};
                int[] s2 = new int[]{16842919};
                int[] s3 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 207795584: {
                Drawable[] dra = new Drawable[] {getDrawable(714013004, width, height), getDrawable(659988184, width, height), getDrawable(674128917, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 209507446: {
                Drawable[] dra = new Drawable[] {getDrawable(467375141, width, height), getDrawable(305740556, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 210829407: {
                Drawable[] dra = new Drawable[] {getDrawable(601489070, width, height), getDrawable(636673551, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 212100233: {
                Drawable[] dra = new Drawable[] {getDrawable(380334938, width, height), getDrawable(325016971, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // The complementary pair 16842910 and -16842910 again, as in case 28106214. There is
            // no catch-all entry, and none is needed.
            case 212611145: {
                Drawable[] dra = new Drawable[] {getDrawable(538495594, width, height), getDrawable(749703308, width, height)};
                int[][] state = new int[][]{{16842910}, {-16842910}};
                dr = createStateList(dra, state);
                break;
            }
            // As in case 159371730, the two complementary specs share one id, 651111775.
            case 215740495: {
                Drawable[] dra = new Drawable[] {getDrawable(613848222, width, height), getDrawable(651111775, width, height), getDrawable(651111775, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 216167113: {
                Drawable[] dra = new Drawable[] {getDrawable(666300894, width, height), getDrawable(749722410, width, height), getDrawable(637627815, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 216571561: {
                Drawable[] dra = new Drawable[] {getDrawable(534008906, width, height), getDrawable(378938711, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 216958285: {
                Drawable[] dra = new Drawable[] {getDrawable(625786460, width, height), getDrawable(722405487, width, height), getDrawable(681106602, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 220111008: {
                Drawable[] dra = new Drawable[] {getDrawable(562136216, width, height), getDrawable(562136216, width, height), getDrawable(583641609, width, height), getDrawable(583641609, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842908};
                int[] s3 = new int[]{-16842910};
                int[] s4 = EMPTY_STATES;
                dr = createStateList(dra, s1, s2, s3, s4);
                break;
            }
            case 222489049: {
                Drawable[] dra = new Drawable[] {getDrawable(583382632, width, height), getDrawable(802514509, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // A single spec, 16842919, over one drawable. Outside that attribute no spec applies.
            case 225018937: {
                Drawable[] dra = new Drawable[] {getDrawable(349171703, width, height)};
                int[][] state = new int[][]{{16842919}};
                dr = createStateList(dra, state);
                break;
            }
            case 226039425: {
                Drawable[] dra = new Drawable[] {getDrawable(336807280, width, height), getDrawable(464575653, width, height), getDrawable(392127422, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 226496860: {
                Drawable[] dra = new Drawable[] {getDrawable(798285515, width, height), getDrawable(734484718, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 228027277: {
                Drawable[] dra = new Drawable[] {getDrawable(802475164, width, height), getDrawable(630658735, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 228216433: {
                Drawable[] dra = new Drawable[] {getDrawable(770765312, width, height), getDrawable(654358741, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 232319687: {
                Drawable[] dra = new Drawable[] {getDrawable(767140840, width, height), getDrawable(623594189, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 232983981: {
                Drawable[] dra = new Drawable[] {getDrawable(329910530, width, height), getDrawable(379463367, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 233000125: {
                Drawable[] dra = new Drawable[] {getDrawable(661609420, width, height), getDrawable(758228447, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 236631857: {
                Drawable[] dra = new Drawable[] {getDrawable(591145984, width, height), getDrawable(694634609, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 237457662: {
                Drawable[] dra = new Drawable[] {getDrawable(800784503, width, height), getDrawable(637491259, width, height), getDrawable(617982552, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
            case 237629422: {
                Drawable[] dra = new Drawable[] {getDrawable(488190621, width, height), getDrawable(396060980, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 242463837: {
                Drawable[] dra = new Drawable[] {getDrawable(778777041, width, height), getDrawable(652548601, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 242465215: {
                Drawable[] dra = new Drawable[] {getDrawable(784823310, width, height), getDrawable(681104687, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 246630233: {
                Drawable[] dra = new Drawable[] {getDrawable(591798766, width, height), getDrawable(731445989, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 247670260: {
                Drawable[] dra = new Drawable[] {getDrawable(751984035, width, height), getDrawable(584347956, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 251839013: {
                Drawable[] dra = new Drawable[] {getDrawable(642274385, width, height), getDrawable(581964569, width, height)};
                int[][] state = new int[][]{{16842912}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 254105490: {
                Drawable[] dra = new Drawable[] {getDrawable(774550215, width, height), getDrawable(573009240, width, height)};
                int[][] state = new int[][]{{16842919}, {16842910}};
                dr = createStateList(dra, state);
                break;
            }
            case 260404331: {
                Drawable[] dra = new Drawable[] {getDrawable(598357562, width, height), getDrawable(708369043, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 264947436: {
                Drawable[] dra = new Drawable[] {getDrawable(753173000, width, height), getDrawable(788080158, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            case 266379182: {
                Drawable[] dra = new Drawable[] {getDrawable(438073949, width, height), getDrawable(455746172, width, height)};
                int[][] state = new int[][]{{16842919}, EMPTY_STATES};
                dr = createStateList(dra, state);
                break;
            }
            // Listed last although its id is larger than the labels around it. Case order in a
            // switch has no effect; only uniqueness matters.
            case 715314766: {
                Drawable[] dra = new Drawable[] {getDrawable(664401149, width, height), getDrawable(789027051, width, height), getDrawable(599515077, width, height)};
                int[] s1 = new int[]{16842919};
                int[] s2 = new int[]{16842910};
                int[] s3 = new int[]{-16842910};
                dr = createStateList(dra, s1, s2, s3);
                break;
            }
        }
        // Null here means no case matched the id. Every case that does match assigns dr before its
        // break.
        return dr;
    }

    /**
     * Builds a colour state list for one of eight ids and returns null for any other, since csl
     * starts null and there is no default. createColorStateList receives colour ids, all of which
     * are keys in hasColor. createFixedColorStateList receives numbers that are not keys there. In
     * every case the colour array and the spec array have equal length and matching order.
     */
    @Override
    protected ColorStateList loadColorStateList(int id) {
        ColorStateList csl = null;
        switch (id) {
            // Colour ids 1115142339 and 771103027: the first goes with 16842910 and the second
            // sits behind EMPTY_STATES.
            case 1944925259: {
                csl = createColorStateList(new int[]{1115142339, 771103027}, new int[][]{new int[]{16842910}, EMPTY_STATES});
                break;
            }
            // Takes the numbers directly rather than ids, so no hasColor key is involved in this
            // list.
            case 620204646: {
                csl = createFixedColorStateList(new int[]{-7566196, -3420721}, new int[][]{new int[]{16842919}, EMPTY_STATES});
                break;
            }
            case -1333196003: {
                csl = createColorStateList(new int[]{488731593, 144692281}, new int[][]{new int[]{16842910}, EMPTY_STATES});
                break;
            }
            // -547666838 applies while 16842910 is absent, as the negative entry requires, and
            // 1484770003 sits behind EMPTY_STATES.
            case -1171526684: {
                csl = createColorStateList(new int[]{-547666838, 1484770003}, new int[][]{new int[]{-16842910}, EMPTY_STATES});
                break;
            }
            // Another list built from numbers rather than ids, keyed on the negated -16842910 with
            // EMPTY_STATES after it.
            case 1647338981: {
                csl = createFixedColorStateList(new int[]{-5059329, -1}, new int[][]{new int[]{-16842910}, EMPTY_STATES});
                break;
            }
            case 1098998190: {
                csl = createColorStateList(new int[]{-531432553, -1215421316}, new int[][]{new int[]{16842919}, EMPTY_STATES});
                break;
            }
            // -950363738 goes with 16842913, and 1484770003, also the fallback of list
            // -1171526684, sits behind EMPTY_STATES.
            case -1192953576: {
                csl = createColorStateList(new int[]{-950363738, 1484770003}, new int[][]{new int[]{16842913}, EMPTY_STATES});
                break;
            }
            // 305218958 is repeated for 16842919 and 16842908, and -547666838 takes -16842908.
            // 16842908 and its negation cover every state, so this list needs no EMPTY_STATES
            // entry.
            case -1791401531: {
                csl = createColorStateList(new int[]{305218958, 305218958, -547666838}, new int[][]{new int[]{16842919}, new int[]{16842908}, new int[]{-16842908}});
                break;
            }
        }
        // Null means the id is not one of the eight handled above.
        return csl;
    }

    /**
     * Helper for the progress layers in createDrawable. It gets a builder from the DrawableFactory
     * singleton, applies the given corner radius, colours and orientation, fixes the gradient
     * centre, and returns the built drawable. The method is static and reads no instance state, so
     * it gives the same kind of result no matter which provider calls it.
     */
    protected static GradientDrawable createGradientDrawable(float conelRadius, int[] color, GradientDrawable.Orientation ori) {
        GradientBuilder gb = DrawableFactory.getInstance().newGradientBuilder();
        // conelRadius is applied as given; its only caller has already passed it through
        // ScreenUtil.scaleValue.
        gb.setCornerRadius(conelRadius);
        gb.setColors(color);
        // The centre y of 0.75 is three quarters of the way along the height. For a TOP_BOTTOM
        // gradient of three colours, that is where Android's GradientDrawable places the middle
        // colour.
        gb.setGradientCenter(0f, 0.75f);
        gb.setOrientation(ori);
        return gb.build();
    }
}
