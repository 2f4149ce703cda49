/*
 * Runs the resource and theme helpers against real resources under Robolectric and checks their
 * results. It covers colour state list inflation, font-family parsing (provider and file forms)
 * and theme overlay wrapping. It also checks how the base activity moves its lifecycle registry
 * and handles the back key. Every test builds its input from the application's own resources or a
 * Robolectric attribute set, so no state is shared between tests beyond the application instance.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import com.daldevel.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParserException;

import app.base.BaseActivity;
import app.resources.ColorStateListInflater;
import app.resources.FontResourceParser;
import app.resources.FontResourceParser.FontFamilyFiles;
import app.resources.FontResourceParser.FontFile;
import app.resources.FontResourceParser.ProviderFontFamily;
import app.theme.ThemeOverlays;
import themes.ThemeContextWrapper;

/** The helper calls under src/main/java/app, each reading its attributes by the tables' indexes. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The Robolectric application for this test, whose resources hold the test XML and styles.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * The state sets are written as state attribute ids; an empty array stands for a view with no
     * state set, such as a disabled one.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] ENABLED = {android.R.attr.state_enabled};
    private static final int[] DISABLED = {};

    @Test
    public void colorStateListAppliesEachItemsAlphaToItsStates() throws Exception {
        // Inflation is run once without a theme and once with the app theme, so theme-free parsing
        // and theme-backed parsing must give the same colours.
        for (Resources.Theme theme : new Resources.Theme[] {null, app.getTheme()}) {
            ColorStateList colors = ColorStateListInflater.createFromXml(res, res.getXml(R.color.test_states), theme);
            // getColorForState returns the first item whose states match, and 0 only when none
            // match. A pressed, enabled view gets blue whose top byte is 0x80, the item's alpha.
            assertEquals(0x800000FF, colors.getColorForState(PRESSED, 0));
            // The empty state set falls through to the green item with alpha 0x40.
            assertEquals(0x4000FF00, colors.getColorForState(DISABLED, 0));
            assertEquals(0xFFFF0000, colors.getColorForState(ENABLED, 0));
        }
        // The AssertionError is thrown inside the try block but only XmlPullParserException is
        // caught, so a parser that accepts the wrong root fails the test.
        try {
            ColorStateListInflater.createFromXml(res, res.getXml(R.xml.font_empty), null);
            throw new AssertionError("a font-family root was taken for a selector");
        } catch (XmlPullParserException expected) {
            assertTrue(expected.getMessage().contains("invalid color state list tag font-family"));
        }
    }

    @Test
    public void fontFamilyGivesTheProviderRequestWithItsCertificates() throws Exception {
        // The cast fails with ClassCastException if the parser returns the file-list form for a
        // provider declaration.
        ProviderFontFamily single = (ProviderFontFamily) FontResourceParser.parseFontFamily(res.getXml(R.xml.font_provider), res);
        assertEquals("com.example.fonts", single.request.providerAuthority);
        assertEquals("com.example.fontprovider", single.request.providerPackage);
        assertEquals("Noto Serif", single.request.query);
        assertEquals(1, single.fetchStrategy);
        assertEquals(500, single.timeoutMs);
        assertNull(single.systemFontFamily);
        // The certificates are a list of sets, each a list of byte arrays. One inline set gives a
        // single list whose first entry is the bytes 1, 2, 3.
        assertEquals(1, single.request.certificates.size());
        assertArrayEquals(new byte[] {1, 2, 3}, single.request.certificates.get(0).get(0));

        // This declaration names two certificate sets, which keep their order: the first holds 1,
        // 2, 3 and the second 4, 5, 6.
        ProviderFontFamily sets = (ProviderFontFamily) FontResourceParser.parseFontFamily(res.getXml(R.xml.font_provider_sets), res);
        List<List<byte[]>> certificates = sets.request.certificates;
        assertEquals(2, certificates.size());
        assertArrayEquals(new byte[] {1, 2, 3}, certificates.get(0).get(0));
        assertArrayEquals(new byte[] {4, 5, 6}, certificates.get(1).get(0));
        // These fetch values and the system family differ from the single-set case, so the test
        // shows each is read from its own XML rather than left at a default.
        assertEquals(0, sets.fetchStrategy);
        assertEquals(3000, sets.timeoutMs);
        assertEquals("serif", sets.systemFontFamily);
    }

    @Test
    public void fontFamilyGivesEachFontEntryOrNullWhenEmpty() throws Exception {
        // The file form comes back as FontFamilyFiles, holding one FontFile per font entry in
        // document order.
        FontFile[] fonts = ((FontFamilyFiles) FontResourceParser.parseFontFamily(res.getXml(R.xml.font_files), res)).fonts;
        assertEquals(2, fonts.length);
        assertEquals(300, fonts[0].weight);
        assertFalse(fonts[0].italic);
        assertEquals(1, fonts[0].ttcIndex);
        // The italic flag, TTC index and variation string are read separately for each entry; the
        // second entry differs in each of these.
        assertEquals("'wght' 300", fonts[0].variationSettings);
        assertEquals(R.font.noto_sans_lydian, fonts[0].resourceId);
        assertEquals("res/font/noto_sans_lydian.ttf", fonts[0].path);
        assertEquals(700, fonts[1].weight);
        assertTrue(fonts[1].italic);
        assertEquals(2, fonts[1].ttcIndex);
        assertEquals("'wdth' 80", fonts[1].variationSettings);
        assertEquals(R.font.noto_sans_lydian, fonts[1].resourceId);

        // A font-family element with no children and no provider attributes yields null, not an
        // empty family.
        assertNull(FontResourceParser.parseFontFamily(res.getXml(R.xml.font_empty), res));
    }

    /**
     * resolveAttribute with resolveRefs true follows style references down to the final value. For
     * a colour, data then holds the ARGB int. The assert fails the test if the theme does not
     * define the attribute.
     */
    private static int color(Context context, int attr) {
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(attr, value, true));
        return value.data;
    }

    @Test
    public void themeOverlayWrapsTheContextOnceWithTheViewThemeOnTop() {
        // The overlay reference is given as a style string, which Robolectric resolves to
        // R.style.TestOverlay.
        AttributeSet overlay = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/TestOverlay").build();
        Context themed = ThemeOverlays.createThemeContext(app, overlay, 0, 0);
        assertEquals(R.style.TestOverlay, ((ThemeContextWrapper) themed).themeResource);
        assertEquals(0xFF123456, color(themed, android.R.attr.colorBackground));
        // A context that is already the overlay wrapper is returned as it is, so nesting views
        // never stacks a second wrapper.
        assertSame(themed, ThemeOverlays.createThemeContext(themed, overlay, 0, 0));
        // Without an overlay attribute the original context is returned unchanged.
        assertSame(app, ThemeOverlays.createThemeContext(app, Robolectric.buildAttributeSet().build(), 0, 0));

        // Both the platform and the app theme attribute are tried. Each must add its view theme
        // together with the overlay, so colours from both styles resolve.
        for (int themeAttr : new int[] {android.R.attr.theme, R.attr.theme}) {
            AttributeSet withTheme = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.materialThemeOverlay, "@style/TestOverlay")
                    .addAttribute(themeAttr, "@style/TestViewTheme").build();
            Context both = ThemeOverlays.createThemeContext(app, withTheme, 0, 0);
            assertEquals(0xFF123456, color(both, android.R.attr.colorBackground));
            assertEquals(0xFF654321, color(both, android.R.attr.colorForeground));
        }
    }

    @Test
    public void baseActivityDispatchesKeysToItselfAndMarksItsRegistryOnSave() {
        // setup drives the activity through create, start and resume, so the registry should read
        // RESUMED.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycleRegistry.getCurrentState());
        // Saving state alone moves the registry back to CREATED while the activity itself stays
        // resumed.
        controller.saveInstanceState(new Bundle());
        assertEquals(Lifecycle.State.CREATED, activity.lifecycleRegistry.getCurrentState());

        // The back key down must be consumed; the finish only happens on the matching key up.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
