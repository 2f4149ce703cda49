/*
 * Integer id tables for the resource parsers, one per XML element they read; a parser looks up
 * each attribute by its position in the table.
 */
package styleable;

import com.daldevel.R;

/**
 * Attribute tables that the resource parsers read by index. obtainAttributes needs each table
 * sorted by attribute id: the platform's attributes come first, then the app's, in name order.
 */
public final class ResourceStyleables {
    /**
     * Index 1 is the platform alpha and index 2 is the app's own alpha, so a parser can read
     * either form by position.
     */
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    /**
     * The platform's five font attributes sit at indexes 0 to 4 and the app's at 5 to 9, so the
     * same font property is always five slots apart.
     */
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight,
            android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
            R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
}
