/*
 * Builds a ColorStateList from selector XML. createFromXml moves the parser to the first start tag
 * and hands it to parseColorStateList. That method reads each direct item child, resolving its
 * color and alpha through the theme when one is given. It turns the item's remaining attributes
 * into a state spec and keeps colors and specs in two parallel arrays that share one index.
 * Finally it copies both arrays to their exact length.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.daldevel.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import styleable.ResourceStyleables;

public final class ColorStateListInflater {

    public static ColorStateList parseColorStateList(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = parser.getName();
        // The root must be a selector; any other tag fails before anything is read.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are accepted only one level below the selector; an end tag shallower than that is
        // the selector's own close and ends parsing.
        int innerDepth = parser.getDepth() + 1;
        // Both arrays start with room for 20 entries and always grow together, so index listSize
        // matches in each.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;
        while (true) {
            int type = parser.next();
            if (type != XmlPullParser.END_DOCUMENT) {
                int depth = parser.getDepth();
                if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                    break;
                } else if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                    TypedArray a;
                    float alphaMod;
                    // With a theme, theme attribute references in an item resolve; without one,
                    // only plain resource values do.
                    if (theme != null) {
                        a = theme.obtainStyledAttributes(attrs, ResourceStyleables.COLOR_STATE_LIST_ITEM, 0, 0);
                    } else {
                        a = r.obtainAttributes(attrs, ResourceStyleables.COLOR_STATE_LIST_ITEM);
                    }
                    // An item with no color falls back to magenta.
                    int baseColor = a.getColor(0, Color.MAGENTA);
                    // Index 1 is checked first, so it wins when both alpha attributes are set;
                    // with neither, 1.0 keeps the base alpha.
                    if (a.hasValue(1)) {
                        alphaMod = a.getFloat(1, 1.0f);
                    } else if (a.hasValue(2)) {
                        alphaMod = a.getFloat(2, 1.0f);
                    } else {
                        alphaMod = 1.0f;
                    }
                    a.recycle();
                    int numAttrs = attrs.getAttributeCount();
                    int[] stateSpec = new int[numAttrs];
                    int stateSpecIndex = 0;
                    for (int i = 0; i < numAttrs; i++) {
                        int stateResId = attrs.getAttributeNameResource(i);
                        // Color and both alpha attributes are values, not states, so they are left
                        // out of the spec.
                        if (!(stateResId == android.R.attr.color || stateResId == android.R.attr.alpha || stateResId == R.attr.alpha)) {
                            // A true state stores its id and a false state its negated id, so
                            // state_pressed="false" matches only when not pressed.
                            stateSpec[stateSpecIndex] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                            stateSpecIndex++;
                        }
                    }
                    // Trims the spec to the states actually found.
                    int[] stateSpec2 = StateSet.trimStateSet(stateSpec, stateSpecIndex);
                    // Scales only the alpha byte: base 0x80FF0000 with alphaMod 0.5 gives
                    // round(128 × 0.5) = 64, so 0x40FF0000; the mask keeps the low 24 RGB bits.
                    int color = Math.round(Color.alpha(baseColor) * alphaMod) << 24 | (baseColor & 16777215);
                    int newSize = listSize + 1;
                    // Grow both lists to 8 entries, or double them once past four.
                    if (newSize > colorList.length) {
                        // For example, a full list of 20 grows to 40.
                        int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
                        System.arraycopy(colorList, 0, grownColors, 0, listSize);
                        colorList = grownColors;
                    }
                    colorList[listSize] = color;
                    if (newSize > stateSpecList.length) {
                        int[][] grownSpecs = new int[listSize <= 4 ? 8 : listSize * 2][];
                        System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
                        stateSpecList = grownSpecs;
                    }
                    stateSpecList[listSize] = stateSpec2;
                    listSize = newSize;
                }
            } else {
                break;
            }
        }
        // Exact-length copies make sure ColorStateList sees only filled entries; a selector with
        // no items gives two empty arrays.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        int type;
        // The attribute set is a live view of the parser, so it reflects whichever tag is current
        // when parseColorStateList reads it.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                break;
            }
        } while (type != XmlPullParser.END_DOCUMENT);
        if (type == XmlPullParser.START_TAG) {
            return parseColorStateList(r, parser, attrs, theme);
        }
        // Reaching the end of the document without any element is an error.
        throw new XmlPullParserException("No start tag found");
    }
}
