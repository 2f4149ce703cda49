/*
 * Stand-in for the support library's themed context wrapper: a context whose theme carries the
 * given style on top of the base context's theme.
 */
package themes;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResource;

    public ThemeContextWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
