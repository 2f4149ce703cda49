/*
 * Stand-in for the support library class that app.compat.LegacyCompatHelper extends; the app
 * calls nothing on it.
 */
package legacy;

public class LegacyFontBase {
}
