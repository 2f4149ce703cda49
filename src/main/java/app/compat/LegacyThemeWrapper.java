/*
 * Deprecated subclass of AppCompatThemeBase that adds no members of its own.
 */
package app.compat;

import base.AppCompatThemeBase;

@Deprecated
public final class LegacyThemeWrapper extends AppCompatThemeBase {
}
