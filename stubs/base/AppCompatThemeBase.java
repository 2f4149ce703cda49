/*
 * Stand-in for the support library class that app.compat.LegacyThemeWrapper extends; the app
 * calls nothing on it.
 */
package base;

public class AppCompatThemeBase {
}
