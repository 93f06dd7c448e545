/*
 * Supplies the default TV theme as one shared DrawableProvider whose files come from the assets
 * folder under theme/default. Three switches keyed by integer ids do the work. createDrawable
 * builds state-dependent drawables from other ids fetched through getDrawable at the same width
 * and height. hasColor answers whether an id has a built-in colour and hands the colour back
 * through the inherited defaultColor field, and loadColorStateList builds the single fixed colour
 * list it knows. Ids that no switch covers give null, or false from hasColor.
 */
package com.ucweb.tv.ui.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ucweb.ui.base.DrawableProvider;
import com.ucweb.util.ResourceSource;

import java.io.File;

public final class DefaultTheme extends DrawableProvider
{
    /**
     * Created eagerly when the class initialises; with the constructor private, this is the only
     * instance.
     */
    public static final DefaultTheme INSTANCE = new DefaultTheme();
    
    private DefaultTheme()
    {
        super(null);
    }
    
    @Override
    public final String getDirectory()
    {
        // File.separator is '/' on Android, so this yields the relative asset path theme/default.
        return "theme" + File.separator + "default";
    }
    
    @Override
    public final ResourceSource getResourceType()
    {
        // Marks this theme's files as coming from assets, matching the relative path that
        // getDirectory returns.
        return ResourceSource.ASSETS;
    }
    
    /**
     * Each case passes drawables and state sets in matching positions, the i-th drawable going
     * with the i-th set, either as varargs int[] sets or as one int[][]. In Android state lists
     * the first set a view's state satisfies is used, and a minus sign on an attribute means that
     * state must be absent. Every nested image is fetched with the width and height asked for
     * here.
     */
    @Override
    protected final Drawable createDrawable(int resource, int width, int height)
    {
        Drawable drawable = null;
        switch (resource)
        {
            // Focused first, then selected, then an empty set, so a view that is both focused and
            // selected shows the first image and one with neither shows the third.
            case 1091245 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(781145562, width, height),
                            getDrawable(579154821, width, height),
                            getDrawable(736999707, width, height) }, new int[] {
                            android.R.attr.state_focused },
                            new int[] { android.R.attr.state_selected }, new int[] {});
            }
                break;
            // Focused image, otherwise the second, which goes with the empty set after it.
            case 11963155 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(718767843, width, height),
                            getDrawable(617076307, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            // Selected, then disabled, then EMPTY_STATES; because selected comes first, a view
            // that is both selected and disabled shows the first image.
            case 38760681 :
            {
                drawable =
                            createStateList(new Drawable[] {
                                    getDrawable(675167094, width, height),
                                    getDrawable(728372678, width, height),
                                    getDrawable(690724759, width, height) }, new int[] {
                                    android.R.attr.state_selected },
                                    new int[] { -android.R.attr.state_enabled }, EMPTY_STATES);
            }
                break;
            case 41499682 :
            {
                // Selected image, otherwise the second, which goes with EMPTY_STATES, a set
                // inherited rather than declared here.
                drawable = createStateList(new Drawable[] {
                            getDrawable(727253447, width, height),
                            getDrawable(654560112, width, height) }, new int[][] {
                            { android.R.attr.state_selected }, EMPTY_STATES });
            }
                break;
            case 50230851 :
            {
                // Same selected-then-EMPTY_STATES layout as 41499682 with its own pair of images.
                drawable = createStateList(new Drawable[] {
                            getDrawable(627786432, width, height),
                            getDrawable(682180401, width, height) }, new int[][] {
                            { android.R.attr.state_selected }, EMPTY_STATES });
            }
                break;
            case 53273905 :
            {
                // Same layout again; each of these three ids names its own image ids, so changing
                // one leaves the others alone.
                drawable = createStateList(new Drawable[] {
                            getDrawable(594371710, width, height),
                            getDrawable(630270175, width, height) }, new int[][] {
                            { android.R.attr.state_selected }, EMPTY_STATES });
            }
                break;
            case 62271476 :
            {
                // A single pressed entry coloured by getColor(214564979), an id hasColor below
                // also answers. No entry is given for the unpressed state, and width and height
                // play no part.
                drawable = createStateList(new Drawable[] { new ColorDrawable(getColor(214564979)) },
                        new int[][] { { android.R.attr.state_pressed } });
            }
                break;
            case 64837189 :
            {
                // Same selected, disabled, EMPTY_STATES layout as 38760681, with different images.
                drawable =
                            createStateList(new Drawable[] {
                                    getDrawable(761027186, width, height),
                                    getDrawable(731193506, width, height),
                                    getDrawable(693545587, width, height) }, new int[] {
                                    android.R.attr.state_selected },
                                    new int[] { -android.R.attr.state_enabled }, EMPTY_STATES);
            }
                break;
            case 79911728 :
            {
                // Pressed and checked share image 746365604, fetched twice. The last set is
                // not-checked, and a state is either checked or not, so the last two sets together
                // cover every state without a separate fallback.
                drawable =
                            createStateList(new Drawable[] {
                                    getDrawable(746365604, width, height),
                                    getDrawable(746365604, width, height),
                                    getDrawable(623342363, width, height) }, new int[] {
                                    android.R.attr.state_pressed },
                                    new int[] { android.R.attr.state_checked },
                                    new int[] { -android.R.attr.state_checked });
            }
                break;
            case 87131296 :
            {
                // Focused image, otherwise the second. 89124551, 93618214, 103795105 and 150629855
                // share this layout with an inline empty set, while 91615708 and 137149835 through
                // 143515026 end with EMPTY_STATES instead.
                drawable = createStateList(new Drawable[] {
                            getDrawable(606296976, width, height),
                            getDrawable(644379104, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            case 89124551 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(577701655, width, height),
                            getDrawable(750289415, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            case 91615708 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(590335692, width, height),
                            getDrawable(788669340, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, EMPTY_STATES });
            }
                break;
            case 93618214 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(797280086, width, height),
                            getDrawable(721599462, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            case 103795105 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(578611889, width, height),
                            getDrawable(722029409, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            case 116547964 :
            {
                // Same focused, selected, empty-set layout as 1091245; 257099692 repeats it too.
                drawable = createStateList(new Drawable[] {
                            getDrawable(609816273, width, height),
                            getDrawable(555252754, width, height),
                            getDrawable(728620746, width, height) }, new int[] {
                            android.R.attr.state_focused },
                            new int[] { android.R.attr.state_selected }, new int[] {});
            }
                break;
            case 137149835 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(517883592, width, height),
                            getDrawable(398621561, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, EMPTY_STATES });
            }
                break;
            case 139438211 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(288070400, width, height),
                            getDrawable(428153201, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, EMPTY_STATES });
            }
                break;
            case 140927850 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(345902362, width, height),
                            getDrawable(525951786, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, EMPTY_STATES });
            }
                break;
            case 143515026 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(668049858, width, height),
                            getDrawable(642148050, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, EMPTY_STATES });
            }
                break;
            case 150629855 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(763812556, width, height),
                            getDrawable(553713488, width, height) }, new int[][] {
                            { android.R.attr.state_focused }, new int[] {} });
            }
                break;
            case 191795978 :
            {
                // Focused and selected both use image 742270063, so their order makes no visible
                // difference; the third image goes with EMPTY_STATES.
                drawable = createStateList(new Drawable[] {
                            getDrawable(742270063, width, height),
                            getDrawable(742270063, width, height),
                            getDrawable(656669528, width, height) }, new int[] {
                            android.R.attr.state_focused },
                            new int[] { android.R.attr.state_selected }, EMPTY_STATES);
            }
                break;
            case 243324681 :
            {
                // Same as 191795978: one image for focused and selected, then a separate image
                // with EMPTY_STATES.
                drawable = createStateList(new Drawable[] {
                            getDrawable(691219606, width, height),
                            getDrawable(691219606, width, height),
                            getDrawable(753105335, width, height) }, new int[] {
                            android.R.attr.state_focused },
                            new int[] { android.R.attr.state_selected }, EMPTY_STATES);
            }
                break;
            case 245492396 :
            {
                // Single selected entry, and no entry is given for unselected states.
                drawable = createStateList(new Drawable[] { getDrawable(291333799, width, height) },
                        new int[][] { { android.R.attr.state_selected } });
            }
                break;
            case 257099692 :
            {
                drawable = createStateList(new Drawable[] {
                            getDrawable(541392257, width, height),
                            getDrawable(589099170, width, height),
                            getDrawable(640766714, width, height) }, new int[] {
                            android.R.attr.state_focused },
                            new int[] { android.R.attr.state_selected }, new int[] {});
            }
                break;
            case 651616265 :
            {
                // Selected is listed before focused here, the reverse of 1091245, so a view that
                // is both selected and focused shows the selected image.
                drawable =
                            createStateList(new Drawable[] {
                                    getDrawable(724909657, width, height),
                                    getDrawable(788574297, width, height),
                                    getDrawable(74195639, width, height) }, new int[] {
                                    android.R.attr.state_selected },
                                    new int[] { android.R.attr.state_focused }, EMPTY_STATES);
            }
                break;
            case 699552055 :
            {
                // Same selected-before-focused order as 651616265, with its own three images.
                drawable =
                            createStateList(new Drawable[] {
                                    getDrawable(783544611, width, height),
                                    getDrawable(580011079, width, height),
                                    getDrawable(134067877, width, height) }, new int[] {
                                    android.R.attr.state_selected },
                                    new int[] { android.R.attr.state_focused }, EMPTY_STATES);
            }
                break;
            // The comment hint's background (GoToCommentVideoHintWidget): a plain dark placeholder
            // under its white text.
            case 150837455 :
                // Built directly rather than through getDrawable, so width and height are ignored
                // and nothing is read from the theme assets.
                drawable = new ColorDrawable(0xCC303030);
                break;
            // Unknown ids fall through with drawable still null, and null is what the method
            // returns.
            default :
            break;
        }
        return drawable;
    }
    
    /**
     * Answers true for ids that have a built-in colour and stores that colour in the inherited
     * defaultColor field, which is the only way the value leaves this method. Each match
     * overwrites the field. Literals are ARGB ints, so opaque colours appear as negative numbers.
     */
    @Override
    protected final boolean hasColor(int resource)
    {
        boolean ret = true;
        switch (resource)
        {
            // -2124386512, -1442153720 and 1840467556 are separate cases with the same value, so
            // changing one does not change the others.
            case -2124386512 :
            {
                defaultColor = -11314572;
            }
                break;
            // Stacked labels: both ids share one assignment, as do -155223497 and -155223496
            // further down.
            case -2112627241 :
            case -258933757 :
            {
                defaultColor = Color.WHITE;
            }
                break;
            case -1487148750 :
            {
                defaultColor = Color.TRANSPARENT;
            }
                break;
            case -1442153720 :
            {
                defaultColor = -11314572;
            }
                break;
            case -1243538978 :
            {
                defaultColor = -7236449;
            }
                break;
            case -757688698 :
            {
                defaultColor = -11314315;
            }
                break;
            case -662725617 :
            {
                defaultColor = Color.BLACK;
            }
                break;
            case -547666838 :
            {
                defaultColor = -5592141;
            }
                break;
            case -460857217 :
            {
                defaultColor = -872415232;
            }
                break;
            case -403947158 :
            {
                defaultColor = -15066598;
            }
                break;
            case -281341215 :
            {
                defaultColor = Color.WHITE;
            }
                break;
            case -249568059 :
            {
                defaultColor = -15395560;
            }
                break;
            case -216039733 :
            {
                defaultColor = Color.WHITE;
            }
                break;
            case -155223497 :
            case -155223496 :
            {
                defaultColor = Color.WHITE;
            }
                break;
            case -61566538 :
            {
                defaultColor = Color.WHITE;
            }
                break;
            case 56401956 :
            {
                // The same literal is written out again in loadColorStateList for the selected
                // state; the two are not linked, so a change here does not reach that list.
                defaultColor = -15239937;
            }
                break;
            case 147094978 :
            {
                defaultColor = 452984831;
            }
                break;
            case 171663543 :
            {
                defaultColor = -1052689;
            }
                break;
            case 214564979 :
            {
                // 214564979 is the id createDrawable passes to getColor for the pressed entry of
                // 62271476.
                defaultColor = -3417353;
            }
                break;
            case 305218958 :
            {
                defaultColor = -8344833;
            }
                break;
            case 457250958 :
            {
                defaultColor = -12731922;
            }
                break;
            case 457250959 :
            {
                defaultColor = -12741407;
            }
                break;
            case 457250960 :
            {
                defaultColor = -12685355;
            }
                break;
            case 637303511 :
            {
                defaultColor = -8430366;
            }
                break;
            case 637303512 :
            {
                defaultColor = -10397484;
            }
                break;
            case 637303513 :
            {
                defaultColor = -12233529;
            }
                break;
            case 859240365 :
            {
                defaultColor = -16742401;
            }
                break;
            case 917794598 :
            {
                defaultColor = -8947590;
            }
                break;
            case 1168693682 :
            {
                defaultColor = -670395;
            }
                break;
            case 1168693683 :
            {
                defaultColor = -2119879;
            }
                break;
            case 1168693684 :
            {
                defaultColor = -3503828;
            }
                break;
            case 1484770003 :
            {
                defaultColor = -10723213;
            }
                break;
            case 1501222242 :
            {
                // 1501222242 and 2025998571 reach this same value through separate cases.
                defaultColor = -15261635;
            }
                break;
            case 1615370044 :
            {
                defaultColor = -8139444;
            }
                break;
            case 1615370045 :
            {
                defaultColor = -11160750;
            }
                break;
            case 1615370046 :
            {
                defaultColor = -14182057;
            }
                break;
            case 1652977826 :
            {
                defaultColor = -16655533;
            }
                break;
            case 1831126889 :
            {
                defaultColor = -2104597;
            }
                break;
            case 1840467556 :
            {
                defaultColor = -11314572;
            }
                break;
            case 2025998571 :
            {
                defaultColor = -15261635;
            }
                break;
            case 2094247205 :
            {
                defaultColor = -9013642;
            }
                break;
            default :
            {
                // Any other id returns false, and defaultColor keeps whatever an earlier match
                // stored.
                ret = false;
            }
                break;
        }
        return ret;
    }
    
    /**
     * Builds a colour list only for -1791401530; every other id returns null.
     */
    @Override
    protected final ColorStateList loadColorStateList(int resource)
    {
        ColorStateList list = null;
        switch (resource)
        {
            case -1791401530 :
            {
                // Colours pair with state sets by position: selected gets the first colour and the
                // EMPTY_STATES entry gets white. The first literal equals hasColor's value for
                // 56401956 but is not looked up from it.
                list = createFixedColorStateList(new int[] { -15239937, Color.WHITE }, new int[][] {
                            { android.R.attr.state_selected }, EMPTY_STATES });
            }
                break;
            default :
            break;
        }
        return list;
    }
}
