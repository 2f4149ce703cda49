/*
 * Wraps a context in a theme overlay taken from the materialThemeOverlay attribute, which may come
 * from the view's attributes or from its default style. When an overlay is set, the view's own
 * theme attribute is then applied on top of that overlay. The original context is returned when
 * there is no overlay or when it already wraps the same overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.daldevel.R;

import themes.ThemeContextWrapper;

public final class ThemeOverlays {

    /**
     * Index 0 is the platform theme attribute and index 1 the app's, matching the reads below.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context createThemeContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayId;
        // Passing the default style attribute and resource lets a style, not only the layout,
        // supply the overlay.
        TypedArray t = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        overlayId = t.getResourceId(0, 0);
        t.recycle();

        // Keep the original context if there is no overlay or it already carries this overlay.
        boolean wrappingContext = false;
        if (context instanceof ThemeContextWrapper) {
            ThemeContextWrapper themeWrapper = (ThemeContextWrapper) context;
            wrappingContext = themeWrapper.themeResource == overlayId;
        }

        if (overlayId != 0 && !wrappingContext) {
            ThemeContextWrapper themedContext = new ThemeContextWrapper(context, overlayId);
            // Read from the original context with no default style, so only an explicit theme
            // attribute is found.
            t = context.obtainStyledAttributes(attrs, themeAttrs);
            int systemDefaultTheme = t.getResourceId(0, 0);
            int appCompatDefaultTheme = t.getResourceId(1, 0);
            t.recycle();

            // Prefer the platform theme attribute, falling back to the app's own.
            int alternateTheme = systemDefaultTheme != 0 ? systemDefaultTheme : appCompatDefaultTheme;
            if (alternateTheme != 0) {
                // Forcing the style lets the view's explicit theme override values set by the
                // overlay.
                themedContext.getTheme().applyStyle(alternateTheme, true);
            }
            return themedContext;
        } else {
            return context;
        }
    }
}
