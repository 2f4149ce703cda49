/*
 * Deprecated subclass of LegacyFontBase that adds no members of its own.
 */
package app.compat;

import legacy.LegacyFontBase;

@Deprecated
public final class LegacyCompatHelper extends LegacyFontBase {
}
