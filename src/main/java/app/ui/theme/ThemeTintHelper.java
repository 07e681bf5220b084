/*
 * Turns theme colours into colour state lists, tinted drawables, state-list drawables and shaped
 * badge backgrounds, then applies them to views. Most tinting goes through createTintStateList,
 * whose ordered states map pressed, active, selected or checked to one colour and everything else
 * to another. The createTinted* helpers wrap and mutate a drawable before attaching that list.
 * Theme colours come from the ThemeColorHelper singleton, either read once into themeTintColor
 * when the class initialises or fetched on each call. Badge helpers size and round a
 * GradientDrawable in dp, converted through Navigator.dpToPx against the app's display metrics.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import app.core.DrawableResources;
import app.core.TorlaNixApp;
import app.core.base.env.provider.AppEnvironment;
import app.core.base.util.navigator.ThemeColorHelper;
import app.core.base.util.navigator.ThemeConfig;
import app.core.resources.base.BaseColors;
import app.navigator.Navigator;

/**
 * Static helpers that build tinted drawables, colour state lists and badge backgrounds from the
 * theme colours held by ThemeColorHelper.
 */
public class ThemeTintHelper {

    /**
     * Read once when the class is first initialised and final afterwards, so a later change of sub
     * theme colour is not seen by the toolbar and search-icon tinting that use it.
     */
    public static final int themeTintColor;

    static {
        // The first argument is the default passed to getSubThemeColor, with
        // BaseColors.default_sub_theme_color as the second fallback.
        themeTintColor = ThemeColorHelper.getInstance().getSubThemeColor(ThemeConfig.getSubColor(),  BaseColors.default_sub_theme_color);
    }

    public static void tintTextColorState(TextView tv, int checkedColor, int normalColor) {
        tv.setTextColor(createTintStateList(checkedColor, normalColor));
    }

    public static void applyTextColor(TextView tv, int color) {
        tv.setTextColor(color);
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order; empty slots are null
     * and skipped, and the drawables are tinted in place without being set back on the view.
     */
    public static void tintCompoundDrawables(TextView tv, int color) {
        for (Drawable drawable : tv.getCompoundDrawables()) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
            }
        }
    }

    public static void tintToolbarCollapseIcon(Toolbar toolbar) {
        // Reads the toolbar's private collapse-icon field by reflection; any failure, such as the
        // field being absent or the icon being null, is swallowed so the background step below
        // still runs.
        try {
            java.lang.reflect.Field field = toolbar.getClass().getDeclaredField("mCollapseIcon");
            field.setAccessible(true);
            Drawable toolBarDrawable = (Drawable) field.get(toolbar);
            Drawable returnDrawable = DrawableCompat.wrap(toolBarDrawable);
            DrawableCompat.setTint(returnDrawable, themeTintColor);
        } catch (Exception ignored) {
        }

        // Sits outside the try, so the main theme colour is applied whether or not the icon was
        // tinted.
        toolbar.setBackgroundColor(ThemeColorHelper.getInstance().getMainThemeColor(ThemeConfig.getMainColor(),  BaseColors.default_main_theme_color));
    }

    public static final void tintSearchIcon(SearchView searchView, int searchButtonId) {
        // searchButtonId must name an AppCompatImageView inside searchView that already holds a
        // drawable, or the cast or the wrap call fails.
        AppCompatImageView v = (AppCompatImageView) searchView.findViewById(searchButtonId);
        Drawable drawable = v.getDrawable();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, themeTintColor);
    }

    public static final ColorStateList createTintStateList(int checkedColor, int uncheckedColor) {
        // Order matters: ColorStateList returns the colour of the first state set the view's state
        // matches, and the empty set at the end matches anything. Example: a view that is selected
        // but not pressed skips the pressed and active rows and gets checkedColor from the
        // selected row; a view in none of the four states falls through to uncheckedColor.
        int[][] states = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{android.R.attr.state_active},
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_checked},
            new int[0]
        };

        // Colours pair index by index with the state sets above, so both arrays must keep the same
        // length and order.
        int[] colors = new int[]{
                checkedColor,
                checkedColor,
                checkedColor,
                checkedColor,
                uncheckedColor
        };

        return new ColorStateList(states, colors);
    }

    public static final StateListDrawable createCheckableDrawable(Context context, Drawable checkedDrawable) {
        StateListDrawable drawable = new StateListDrawable();

        // The unchecked and checked entries exclude each other, so every state matches exactly
        // one: unchecked shows btn_sku loaded from the given context, checked shows the caller's
        // drawable.
        drawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(DrawableResources.btn_sku));
        drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);

        return drawable;
    }

    public static Drawable createCheckTintDrawable(Drawable drawable, int checkColor, int uncheckColor) {
        // Mutating gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        // Checked gets checkColor; the unchecked row and the trailing empty row both give
        // uncheckColor.
        DrawableCompat.setTintList(drawable, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}, new int[0]},
                new int[]{checkColor, uncheckColor, uncheckColor}));
        return drawable;
    }

    public static Drawable getAddToCartDrawable() {
        // The pressed colour is passed as the checked colour, so pressed, active, selected and
        // checked states all show it.
        return createTintedDrawableRes(
                DrawableResources.btn_item_addtocart,
                AppEnvironment.getInstance()
                        .getContext()
                        .getColor(BaseColors.btn_item_addtocart_pressed),
                AppEnvironment.getInstance()
                        .getContext()
                        .getColor(BaseColors.btn_item_addtocart)
        );
    }

    /**
     * Returns the same source as getFallbackDrawable, Navigator.getSoldOutDrawable().
     */
    public static Drawable getDefaultDrawable() {
        return Navigator.getSoldOutDrawable();
    }

    public static Drawable getShareFbBuyDrawable() {
        return TorlaNixApp.getAppResources().getDrawable(DrawableResources.btn_item_share_fb_2_buy);
    }

    public static Drawable getShareFbBuyDisabledDrawable() {
        return TorlaNixApp.getAppResources().getDrawable(DrawableResources.btn_item_share_fb_2_buy_disable);
    }

    public static Drawable getFallbackDrawable() {
        return Navigator.getSoldOutDrawable();
    }

    public static final StateListDrawable createButtonStateDrawable(Context context, Drawable checkedDrawable) {
        StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable picks the first entry whose required and negated states all match, so
        // rows are tried top to bottom. An enabled, unselected button shows btn_sku whether
        // pressed or not, and an enabled, selected one shows checkedDrawable either way.
        drawable.addState(
                new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled,
                        -android.R.attr.state_selected
                },
                context.getResources().getDrawable(DrawableResources.btn_sku)
        );

        drawable.addState(
                new int[]{
                        -android.R.attr.state_pressed,
                        android.R.attr.state_enabled,
                        -android.R.attr.state_selected
                },
                context.getResources().getDrawable(DrawableResources.btn_sku)
        );

        drawable.addState(
                new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected
                },
                checkedDrawable
        );

        drawable.addState(
                new int[]{
                        -android.R.attr.state_pressed,
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected
                },
                checkedDrawable
        );


        // Only reached when the view is not enabled, because every enabled state already matches
        // one of the four rows above; a disabled, checked view therefore shows checkedDrawable,
        // while a disabled, unchecked one falls to btn_sku_disabled.
        drawable.addState(
                new int[]{
                        android.R.attr.state_checked
                },
                checkedDrawable
        );

        drawable.addState(
                new int[]{
                        -android.R.attr.state_enabled
                },
                context.getResources().getDrawable(DrawableResources.btn_sku_disabled)
        );

        return drawable;
    }

    /**
     * Same as createTintedDrawable but loads the resource through TorlaNixApp resources first.
     */
    public static Drawable createTintedDrawableRes(int drawableRes, int checkedColor, int uncheckedColor) {
        // Loaded through the app-wide resources rather than a caller context, then tinted the same
        // way as createTintedDrawable.
        Drawable drawable = TorlaNixApp.getAppResources().getDrawable(drawableRes);
        drawable = DrawableCompat.wrap(drawable).mutate();
        ColorStateList stateList = createTintStateList(checkedColor, uncheckedColor);
        DrawableCompat.setTintList(drawable, stateList);
        return drawable;
    }

    public static Drawable createTintedAppDrawable(Context context, @DrawableRes int drawableRes, int checkedColor, int uncheckedColor) {
        AppCompatDrawableManager manager = AppCompatDrawableManager.get();
        // Loaded through AppCompat's drawable manager with the caller's context; the tinting steps
        // match createTintedDrawable.
        Drawable drawable = manager.getDrawable(context, drawableRes);
        drawable = DrawableCompat.wrap(drawable).mutate();
        ColorStateList stateList = createTintStateList(checkedColor, uncheckedColor);
        DrawableCompat.setTintList(drawable, stateList);
        return drawable;
    }

    public static Drawable createTintedDrawable(Drawable drawable, int checkedColor, int uncheckedColor) {
        // Callers must use the returned drawable, since wrapping can hand back a different object
        // from the argument.
        drawable = DrawableCompat.wrap(drawable).mutate();
        ColorStateList stateList = createTintStateList(checkedColor, uncheckedColor);
        DrawableCompat.setTintList(drawable, stateList);
        return drawable;
    }

    public static void setBadgeBackground(TextView view) {
        Resources resources = TorlaNixApp.getAppResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        GradientDrawable shape = new GradientDrawable();
        // 1 dp stroke in the main theme colour and a fill in the sub theme colour, both fetched on
        // every call.
        shape.setStroke(Navigator.dpToPx(1, dm), ThemeColorHelper.getInstance().getMainThemeColor(-1,  BaseColors.default_main_theme_color));
        shape.setColor(ThemeColorHelper.getInstance().getSubThemeColor(Color.parseColor("#FF5353"),  BaseColors.default_sub_theme_color));
        shape.setCornerRadius(Navigator.dpToPx(2, dm));
        // setSize only sets the intrinsic dimensions; as a background the shape is still drawn
        // across the view's full bounds.
        shape.setSize(Navigator.dpToPx(32, dm), Navigator.dpToPx(19, dm));

        view.setBackground(shape);
    }

    public static void applyBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void applyBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setTintedButtonDrawable(CompoundButton checkBox, int drawableResId, int checkedColor, int unCheckedColor) {
        // Loaded with the button's own context, then tinted so checked, pressed, active or
        // selected shows checkedColor and any other state unCheckedColor.
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(checkBox.getContext(), drawableResId);
        drawable = createTintedDrawable(drawable, checkedColor, unCheckedColor);
        checkBox.setButtonDrawable(drawable);
    }

    /**
     * 將最左方icon drawable經過priceColor tint給使用者
     *
     * @param view       view
     * @param priceColor priceColor
     */
    public static void tintStartDrawable(TextView view, int priceColor, int normalColor) {
        // Index 0 is the left drawable and must be non-null; the other three are passed back
        // unchanged, and all four are reset to their intrinsic sizes.
        Drawable drawables[] = view.getCompoundDrawables();
        Drawable amountIconD = DrawableCompat.wrap(drawables[0]);
        amountIconD.mutate();
        DrawableCompat.setTintList(amountIconD, createTintStateList(priceColor, normalColor));
        view.setCompoundDrawablesWithIntrinsicBounds(amountIconD, drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 將最左方icon drawable經過priceColor tint給使用者
     *
     * @param view       view
     * @param priceColor priceColor
     * @param rightResId   rightResId
     */
    public static void tintLeftDrawable(TextView view, int priceColor, int normalColor, Integer leftResId, Integer rightResId) {
        // Needs both a left and a right compound drawable; only the left one is tinted, the right
        // one is wrapped without a tint, and the top and bottom slots are cleared to null.
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable amountIconD = DrawableCompat.wrap(drawables[0]);
        amountIconD.mutate();
        DrawableCompat.setTintList(amountIconD, createTintStateList(priceColor, normalColor));

        Drawable rightD = DrawableCompat.wrap(drawables[2]);

        view.setCompoundDrawablesWithIntrinsicBounds(amountIconD, null, rightD, null);
    }

    public static void tintImageDrawable(ImageView view, int selectedColor, int normalColor) {
            // The image view must already hold a drawable; it is wrapped, mutated and tinted, then
            // set back so the view shows the tinted copy.
            Drawable sendBtnDrawable = view.getDrawable();
        sendBtnDrawable = DrawableCompat.wrap(sendBtnDrawable);
        sendBtnDrawable.mutate();
        DrawableCompat.setTintList(sendBtnDrawable, createTintStateList(selectedColor, normalColor));
        view.setImageDrawable(sendBtnDrawable);
    }

    public static void setLayerColor(ImageView view, int layerResId, int color) {
        // The view's drawable must be a LayerDrawable whose layer with id layerResId is a
        // GradientDrawable, or the casts throw.
        LayerDrawable drawable = (LayerDrawable) view.getDrawable();
        ((GradientDrawable) drawable.findDrawableByLayerId(layerResId)).setColor(color);
    }

    public static void tintBackground(View view, int pressedColor, int normalColor) {
        // With a background, it is tinted by state in place of its own colours. Without one, a
        // StateListDrawable of two plain ColorDrawables uses the same state order as
        // createTintStateList, so both paths map pressed, active, selected and checked to
        // pressedColor and everything else to normalColor.
        Drawable background = view.getBackground();
        if (background != null) {
            background = DrawableCompat.wrap(background);
            background.mutate();
            DrawableCompat.setTintList(background, createTintStateList(pressedColor, normalColor));
            view.setBackground(background);
        } else {
            ColorDrawable highlightDrawable = new ColorDrawable();
            highlightDrawable.setColor(pressedColor);

            ColorDrawable defaultDraw = new ColorDrawable();
            defaultDraw.setColor(normalColor);

            StateListDrawable buttonStateDrawable = new StateListDrawable();
            buttonStateDrawable.addState(new int[] {android.R.attr.state_pressed}, highlightDrawable);
            buttonStateDrawable.addState(new int[] {android.R.attr.state_active}, highlightDrawable);
            buttonStateDrawable.addState(new int[] {android.R.attr.state_selected}, highlightDrawable);
            buttonStateDrawable.addState(new int[] {android.R.attr.state_checked}, highlightDrawable);
            buttonStateDrawable.addState(new int[0], defaultDraw);
            view.setBackground(buttonStateDrawable);
        }
    }

    public static void setTabTextColor(TextView textView) {

        // Selected shows font_tab_seg_selected from the environment context; any other state shows
        // the fixed literal colour.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        AppEnvironment.getInstance()
                                .getContext()
                                .getColor(BaseColors.font_tab_seg_selected),
                        Color.parseColor("#666666")
                }
        );

        textView.setTextColor(colorStateList);
    }

    public static void setSegmentTextColor(@NonNull TextView textView) {
        int primaryColor = ThemeColorHelper.getInstance().getSelectedTextColor();
        int disabledColor = textView.getContext().getResources().getColor(BaseColors.cms_color_black_40);
        int disabledPrimaryColor = textView.getContext().getResources().getColor(BaseColors.cms_color_black_20);
        // Rows are tried in order, so selected or checked wins over disabled: a disabled but
        // selected view shows primaryColor, a disabled view that is neither selected nor checked
        // shows disabledColor, and an enabled view that is neither falls through to
        // disabledPrimaryColor.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        primaryColor,
                        primaryColor,
                        disabledColor,
                        disabledPrimaryColor
                }
        );

        textView.setTextColor(colorStateList);
    }


    public static void setTintedRedBackground(TextView view) {
        Resources resources = TorlaNixApp.getAppResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        GradientDrawable shape = new GradientDrawable();
        // Both state colours are the same badge colour, so the tint does not vary with view state.
        ThemeTintHelper.createTintedDrawable(shape, ThemeColorHelper.getInstance().getTintedBadgeColor(Color.parseColor("#FF5353")), ThemeColorHelper.getInstance().getTintedBadgeColor(Color.parseColor("#FF5353")));
        shape.setCornerRadius(Navigator.dpToPx(2, dm));
        shape.setSize(Navigator.dpToPx(32, dm), Navigator.dpToPx(19, dm));

        view.setBackground(shape);
    }

    public static void setCircleBackground(TextView view) {
        Resources resources = TorlaNixApp.getAppResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        GradientDrawable shape = new GradientDrawable();
        shape.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        shape.setColor(ThemeColorHelper.getInstance().getCircleBadgeColor(Color.parseColor("#FF5353")));
        // A corner radius of at least half the side draws the 19 dp square as a circle.
        shape.setCornerRadius(100.0f);
        shape.setSize(Navigator.dpToPx(19, dm), Navigator.dpToPx(19, dm));

        view.setBackground(shape);
        // The shape set just above is now the background, so tintBackground takes its tinting
        // path: pressed, active, selected or checked show the sub theme colour, other states the
        // circle badge colour.
        tintBackground(view, ThemeColorHelper.getInstance().getSubThemeColor(Color.parseColor("#FF5353"),  BaseColors.default_sub_theme_color), ThemeColorHelper.getInstance().getCircleBadgeColor(Color.parseColor("#FF5353")));
    }

    public static void setPillBackground(TextView view) {
        Resources resources = TorlaNixApp.getAppResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ThemeColorHelper.getInstance().getPillBadgeColor(Color.parseColor("#FF5353")));
        // A 10 dp radius exceeds half the 19 dp height, so the short ends are fully rounded into a
        // pill.
        shape.setCornerRadius(Navigator.dpToPx(10, dm));
        shape.setSize(Navigator.dpToPx(32, dm), Navigator.dpToPx(19, dm));

        view.setBackground(shape);
    }

}
