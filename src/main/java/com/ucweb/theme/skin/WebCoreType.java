/*
 * Supplies the night theme as a subclass of DefaultThemeDrawables, with its directory set to
 * theme/night and its source set to assets. It overrides color, drawable and color-state-list
 * lookups for a fixed set of resource ids. Each override handles its own ids in a switch.
 * createDrawable and loadColorStateList pass every other id to the superclass, while hasColor
 * returns false for it. hasColor reports its value through the inherited defaultColor field, not
 * through its result, so a caller reads that field right after a true return. clearColorFilter
 * applies the shared night filter instead of removing one.
 */
package com.ucweb.theme.skin;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenUtil;

import java.io.File;

/**
 * Night theme, loaded from the "theme/night" assets directory.
 */
public final class WebCoreType extends DefaultThemeDrawables
{

    /**
     * Singleton instance of {@link WebCoreType}.
     */
    public static final WebCoreType INSTANCE = new WebCoreType();

    /**
     * Darkening filter applied to drawables.
     */
    private static final PorterDuffColorFilter nightFilter = new PorterDuffColorFilter(
            0xFF444444, PorterDuff.Mode.MULTIPLY);

    /**
     * The class is final, yet this constructor is protected, which in Java still lets any class in
     * the same package build another instance besides INSTANCE. It passes
     * DefaultThemeDrawables.instance to the superclass constructor.
     */
    protected WebCoreType()
    {
        super(DefaultThemeDrawables.instance);
    }

    /**
     * File.separator is "/" on Android, so this yields theme/night.
     */
    @Override
    public String getDirectory()
    {
        return "theme" + File.separator + "night";
    }

    @Override
    public ResourceSource getResourceType()
    {
        return ResourceSource.ASSETS;
    }

    /**
     * Stores the night color for the given id into defaultColor.
     *
     * @return false if this theme has no own color for the id
     */
    @Override
    protected boolean hasColor(int resourceId)
    {
        // Each case writes one value into the inherited defaultColor field and returns true. For
        // example, hasColor(-2116323571) sets defaultColor to -10065296 and returns true, while
        // hasColor(0) matches no label and returns false. Java rejects a duplicate case label at
        // compile time, so each id can appear only once. The labels run in ascending order, which
        // makes a new id easy to place and check.
        switch(resourceId)
        {
        case -2116323571:
            // Setting the field and returning true together are what mark an id as themed here.
            // The caller must take the value from defaultColor, not from the boolean.
            defaultColor = -10065296;
            return true;

        // This value repeats for several ids, also at -1864502615, 171663543, 1262675151 and
        // 1280113011. Each case holds its own copy, so editing one leaves the others unchanged.
        case -2108446238:
            defaultColor = -13618893;
            return true;

        case -2081029414:
            defaultColor = -13948114;
            return true;

        // The most widely shared value in the switch: this id and about a dozen others down to
        // 1933628066 all assign it. Each is a separate literal, so a change must be made in every
        // case that should follow it.
        case -2031206404:
            defaultColor = -9539986;
            return true;

        case -1962401248:
            defaultColor = -9539986;
            return true;

        case -1864502615:
            defaultColor = -13618893;
            return true;

        case -1842833417:
            defaultColor = -9539986;
            return true;

        case -1830980051:
            defaultColor = -10987432;
            return true;

        case -1789581090:
            defaultColor = -9539986;
            return true;

        case -1780748515:
            defaultColor = -13948114;
            return true;

        case -1724900328:
            defaultColor = -12958127;
            return true;

        case -1708588082:
            defaultColor = -11053225;
            return true;

        case -1630871251:
            defaultColor = -9539986;
            return true;

        // Two labels fall through to one assignment, the only such pair in the switch, so both ids
        // always get the same value. Splitting them into separate cases is needed if they should
        // ever differ.
        case -1626331605:
        case -1357817012:
            defaultColor = -8421505;
            return true;

        case -1606271460:
            defaultColor = -13290184;
            return true;

        case -1582378080:
            defaultColor = -9342607;
            return true;

        case -1579487238:
            defaultColor = -14408666;
            return true;

        case -1572782760:
            defaultColor = -11312528;
            return true;

        case -1533158470:
            defaultColor = -11579569;
            return true;

        case -1532810871:
            defaultColor = -12369085;
            return true;

        case -1479732277:
            defaultColor = -10987432;
            return true;

        case -1476054871:
            defaultColor = -11053225;
            return true;

        case -1429801169:
            defaultColor = -9539986;
            return true;

        case -1263342960:
            defaultColor = -13679507;
            return true;

        case -1219045773:
            defaultColor = -10987432;
            return true;

        case -1215421316:
            defaultColor = -9539986;
            return true;

        case -1119337073:
            defaultColor = -9539726;
            return true;

        case -1058740809:
            defaultColor = -11053225;
            return true;

        case -982408018:
            defaultColor = -13882324;
            return true;

        case -958241573:
            defaultColor = -10921639;
            return true;

        case -950363738:
            defaultColor = -13679507;
            return true;

        case -901595465:
            defaultColor = -14211287;
            return true;

        case -816932077:
            defaultColor = -13289928;
            return true;

        // Not every value is negative: this id and a few others, such as 62127541 and 1234044403,
        // store positive ints. defaultColor is a plain int, so each value is stored exactly as
        // written, with no conversion here.
        case -772179219:
            defaultColor = 268435455;
            return true;

        case -764529306:
            defaultColor = -12500671;
            return true;

        case -700875140:
            defaultColor = -15000545;
            return true;

        case -660797256:
            defaultColor = -13678212;
            return true;

        case -589837020:
            defaultColor = -14656697;
            return true;

        case -568933984:
            defaultColor = -59392;
            return true;

        case -547666838:
            defaultColor = -12500670;
            return true;

        case -531432553:
            defaultColor = -13679507;
            return true;

        case -501158655:
            defaultColor = -12302261;
            return true;

        case -409204272:
            defaultColor = -11183522;
            return true;

        case -399884084:
            defaultColor = -9539986;
            return true;

        case -364844813:
            defaultColor = -9342607;
            return true;

        case -319471227:
            defaultColor = 218103807;
            return true;

        case -284790986:
            defaultColor = -11053225;
            return true;

        case -243581939:
            defaultColor = -14656697;
            return true;

        case -228726844:
            defaultColor = -11053225;
            return true;

        case -201915406:
            defaultColor = -11312528;
            return true;

        case -193743403:
            defaultColor = -1711276032;
            return true;

        case -168806726:
            defaultColor = 2133804141;
            return true;

        case -155223497:
            defaultColor = -14605789;
            return true;

        // This id is one above the previous label yet gets a different value. Neighbouring ids are
        // unrelated (likewise 214532603 and 214532604), so no range test can replace the separate
        // cases.
        case -155223496:
            defaultColor = -10461088;
            return true;

        case -131001401:
            defaultColor = -11513006;
            return true;

        // Integer.MIN_VALUE is stored as-is, like any other literal in this switch.
        case -88776153:
            defaultColor = Integer.MIN_VALUE;
            return true;

        case -21902084:
            defaultColor = -11053225;
            return true;

        case -2676250:
            defaultColor = -14079703;
            return true;

        // The first positive id; ordering and handling stay the same as for the negative ids
        // above.
        case 26910698:
            defaultColor = -14540254;
            return true;

        case 62127541:
            defaultColor = 234881023;
            return true;

        case 82182664:
            defaultColor = -12500671;
            return true;

        case 110545838:
            defaultColor = -11053225;
            return true;

        case 115848687:
            defaultColor = -13679507;
            return true;

        case 144692281:
            defaultColor = -9605263;
            return true;

        case 171663543:
            defaultColor = -13618893;
            return true;

        case 202886342:
            defaultColor = -9168880;
            return true;

        case 214532603:
            defaultColor = -11053225;
            return true;

        case 214532604:
            defaultColor = -13678212;
            return true;

        case 214564979:
            defaultColor = -14211287;
            return true;

        case 255717351:
            defaultColor = -11447980;
            return true;

        case 301143886:
            defaultColor = -11183522;
            return true;

        case 305218958:
            defaultColor = -13679507;
            return true;

        case 342834350:
            defaultColor = -16038350;
            return true;

        case 401432923:
            defaultColor = -11053225;
            return true;

        case 446316919:
            defaultColor = -11246203;
            return true;

        case 470604869:
            defaultColor = -9539986;
            return true;

        case 480380079:
            defaultColor = -10987432;
            return true;

        case 488731593:
            defaultColor = -15711106;
            return true;

        case 628765613:
            defaultColor = -11053225;
            return true;

        case 651519980:
            defaultColor = -13026240;
            return true;

        case 651520504:
            defaultColor = -14456752;
            return true;

        case 651781958:
            defaultColor = -9342607;
            return true;

        case 688885056:
            defaultColor = -11053225;
            return true;

        case 716023031:
            defaultColor = -9342607;
            return true;

        case 768251881:
            defaultColor = -12632257;
            return true;

        case 771103027:
            defaultColor = -12369085;
            return true;

        case 807939583:
            defaultColor = -9539986;
            return true;

        case 808439754:
            defaultColor = -14342873;
            return true;

        case 829261056:
            defaultColor = -14656697;
            return true;

        case 992825143:
            defaultColor = -12432299;
            return true;

        case 999746554:
            defaultColor = -11045525;
            return true;

        case 1066725869:
            defaultColor = -12961219;
            return true;

        case 1066844338:
            defaultColor = -12632255;
            return true;

        case 1115142339:
            defaultColor = -14730396;
            return true;

        case 1195065410:
            defaultColor = -15065307;
            return true;

        case 1234044403:
            defaultColor = 520093696;
            return true;

        case 1262675151:
            defaultColor = -13618893;
            return true;

        case 1280113011:
            defaultColor = -13618893;
            return true;

        case 1364959644:
            defaultColor = 452984831;
            return true;

        case 1400129549:
            defaultColor = -10461088;
            return true;

        case 1467285166:
            defaultColor = -14456752;
            return true;

        case 1469480269:
            defaultColor = -9539986;
            return true;

        case 1484770003:
            defaultColor = -9539986;
            return true;

        case 1525878012:
            defaultColor = -10723213;
            return true;

        case 1608022356:
            defaultColor = -13289928;
            return true;

        case 1815301807:
            defaultColor = -11183522;
            return true;

        case 1853860688:
            defaultColor = -14211287;
            return true;

        case 1854360014:
            defaultColor = -12105909;
            return true;

        case 1933628066:
            defaultColor = -9539986;
            return true;

        case 1944703464:
            defaultColor = -14408666;
            return true;

        case 1963108269:
            defaultColor = -14211287;
            return true;

        case 2031563228:
            defaultColor = -9342607;
            return true;

        case 2054694229:
            defaultColor = -12961216;
            return true;

        // The largest id in the switch, so any new label with a higher value belongs after it and
        // before default.
        case 2067086100:
            defaultColor = -9300219;
            return true;

        // Unlisted ids return false without touching defaultColor, so whatever an earlier call
        // left there remains. The field is meaningful only right after a true result.
        default:
            return false;
        }
    }

    /**
     * Only one id is built here; every other id goes to the superclass with all three arguments
     * unchanged. That means drawableId and colorId are used only on the superclass path.
     */
    @Override
    protected Drawable createDrawable(int resourceId, int drawableId, int colorId)
    {
        Drawable drawable;
        switch(resourceId)
        {
        // Each layer is made by createGradientDrawable with ScreenUtil.scaleValue(5.0F) as its
        // first argument and a top-to-bottom orientation. The third layer repeats one value three
        // times, so its gradient has no change along its length. The second and third layers are
        // wrapped in ClipDrawable with Gravity.LEFT and HORIZONTAL, so a drawable level from 0 to
        // 10000 sets how much width shows from the left. For example, level 5000 shows the left
        // half. The first layer is not clipped.
        case 104613960:
            // progress bar layers: background, progress, secondary progress
            final Drawable[] d = new Drawable[]{
                    createGradientDrawable(ScreenUtil.scaleValue(5.0F), new int[]{
                            -14671838, -13948114, -13224391}, GradientDrawable.Orientation.TOP_BOTTOM),
                    new ClipDrawable(createGradientDrawable(ScreenUtil.scaleValue(5.0F), new int[]{
                            -14272937, -13679509, -12698047}, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                    new ClipDrawable(createGradientDrawable(ScreenUtil.scaleValue(5.0F), new int[]{
                            8432383, 8432383, 8432383}, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL)
            };
            // The ids are listed in the same order as the layers above, background first.
            // ProgressBar looks up its layers by these three android ids, so both arrays must be
            // kept in matching order when either changes.
            drawable = createLayerList(d, new int[]{
                    android.R.id.background, android.R.id.progress, android.R.id.secondaryProgress});
            break;

        default:
            drawable = super.createDrawable(resourceId, drawableId, colorId);
            break;
        }
        return drawable;
    }

    /**
     * Two ids get fixed two-entry color lists built from literal colors and state specs. Every
     * other id is loaded by the superclass.
     */
    @Override
    protected ColorStateList loadColorStateList(int resourceId)
    {
        final ColorStateList colorStateList;
        switch(resourceId)
        {
        // A ColorStateList uses the first spec whose states match the view. The pressed spec is
        // therefore listed ahead of the EMPTY_STATES spec, so a pressed view gets the first color.
        case 620204646:
            colorStateList = createFixedColorStateList(new int[]{-10066330, -11382190},
                    new int[][]{new int[]{android.R.attr.state_pressed}, EMPTY_STATES});
            break;

        // A negative attribute in a ColorStateList spec means the state must be absent. The first
        // color therefore applies to a disabled view, and the EMPTY_STATES entry covers the rest.
        // These colors are written as hex literals, unlike the decimal ones above.
        case 1647338981:
            colorStateList = createFixedColorStateList(new int[]{0xFF606060, 0xFF797979},
                    new int[][]{new int[]{-android.R.attr.state_enabled}, EMPTY_STATES});
            break;

        default:
            colorStateList = super.loadColorStateList(resourceId);
            break;
        }
        return colorStateList;
    }

    /**
     * Instead of removing the filter, this calls setColorFilter with the single static
     * nightFilter. That replaces any filter the drawable had, so the drawable stays darkened, and
     * every drawable passed here shares that one filter object.
     */
    @Override
    public void clearColorFilter(Drawable drawable)
    {
        drawable.setColorFilter(nightFilter);
    }

}
