/*
 * Parses font-family XML into one of two FontFamilyEntry forms. When authority, package and query
 * are all present, the result is a provider request whose certificate sets are read from resource
 * arrays and Base64-decoded. Otherwise, each font child becomes a FontFile. skipSubtree consumes
 * any element whose contents are not needed, so the parser stays aligned with the closing tag of
 * the current level.
 */
package app.resources;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import fontprovider.FontRequest;
import styleable.ResourceStyleables;

public final class FontResourceParser {

    /**
     * Returns a ProviderFontFamily, a FontFamilyFiles, or null when the family lists no font
     * elements.
     */
    public static FontFamilyEntry parseFontFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws unless the first element is a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser), ResourceStyleables.FONT_FAMILY);
            String authority = a.getString(0);
            String providerPackage = a.getString(4);
            String query = a.getString(5);
            int certsId = a.getResourceId(1, 0);
            // Defaults when unset: fetch strategy 1 and a 500 ms timeout.
            int strategy = a.getInteger(2, 1);
            int timeoutMs = a.getInteger(3, 500);
            String systemFont = a.getString(6);
            a.recycle();
            // All three are needed for a provider request; if any is missing, the family is read
            // as a list of files instead.
            if (authority != null && providerPackage != null && query != null) {
                // Provider families ignore their children, which are consumed up to the closing
                // tag.
                while (true) {
                    if (parser.next() == XmlPullParser.END_TAG) {
                        break;
                    } else {
                        skipSubtree(parser);
                    }
                }
                return new ProviderFontFamily(new FontRequest(authority, providerPackage, query, readCertificates(resources, certsId)), strategy, timeoutMs, systemFont);
            }
            List<FontFile> fonts = new ArrayList<>();
            while (true) {
                int type2 = parser.next();
                if (type2 == XmlPullParser.END_TAG) {
                    break;
                } else if (type2 != XmlPullParser.START_TAG) {
                    continue;
                } else if (parser.getName().equals("font")) {
                    TypedArray a2 = resources.obtainAttributes(Xml.asAttributeSet(parser), ResourceStyleables.FONT_FAMILY_FONT);
                    int weight = 400;
                    int weightIndex = 1;
                    // Each property has two attribute indexes, and the second one wins when
                    // present; weight defaults to 400, so weight="700" gives 700.
                    if (a2.hasValue(8)) {
                        weightIndex = 8;
                    }
                    weight = a2.getInt(weightIndex, weight);
                    // Only the value 1 counts as italic; absent or 0 means upright.
                    boolean isItalic = a2.getInt(a2.hasValue(6) ? 6 : 2, 0) == 1;
                    int ttcIndexIndex = 3;
                    if (a2.hasValue(9)) {
                        ttcIndexIndex = 9;
                    }
                    int variationSettingsIndex = 4;
                    if (a2.hasValue(7)) {
                        variationSettingsIndex = 7;
                    }
                    String variationSettings = a2.getString(variationSettingsIndex);
                    int ttcIndex = a2.getInt(ttcIndexIndex, 0);
                    int resourceIndex = 0;
                    if (a2.hasValue(5)) {
                        resourceIndex = 5;
                    }
                    // The resource id and the file name come from the same attribute, so both
                    // describe one font source.
                    int resourceId = a2.getResourceId(resourceIndex, 0);
                    String filename = a2.getString(resourceIndex);
                    a2.recycle();
                    // Discards anything nested inside a font element so that the outer loop
                    // resumes at the family level.
                    while (true) {
                        if (parser.next() == XmlPullParser.END_TAG) {
                            break;
                        } else {
                            skipSubtree(parser);
                        }
                    }
                    fonts.add(new FontFile(filename, weight, isItalic, variationSettings, ttcIndex, resourceId));
                } else {
                    // Unknown child elements are skipped whole.
                    skipSubtree(parser);
                }
            }
            // A family with no font children yields null rather than an empty family.
            if (!fonts.isEmpty()) {
                return new FontFamilyFiles(fonts.toArray(new FontFile[fonts.size()]));
            }
            return null;
        }
        skipSubtree(parser);
        return null;
    }

    /**
     * Decodes each string into one byte array, keeping their order; an empty input gives an empty
     * list.
     */
    public static List<byte[]> decodeCertificates(String[] certCodes) {
        List<byte[]> cert = new ArrayList<>();
        for (String c : certCodes) {
            cert.add(Base64.decode(c, Base64.DEFAULT));
        }
        return cert;
    }

    /**
     * Returns one list of certificates per accepted signing set; resource id 0 or an empty array
     * gives an empty list.
     */
    public static List<List<byte[]>> readCertificates(Resources r, int resource) {
        int firstType;
        if (resource == 0) {
            return Collections.emptyList();
        }
        TypedArray array = r.obtainTypedArray(resource);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // getType exists only from API 21, so older versions read the first entry's type
            // through a TypedValue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                firstType = array.getType(0);
            } else {
                TypedValue typedValue = new TypedValue();
                array.getValue(0, typedValue);
                firstType = typedValue.type;
            }
            // A reference entry means an array of certificate arrays.
            if (firstType == TypedValue.TYPE_REFERENCE) {
                // Each entry names its own string array; entries with id 0 are skipped.
                for (int i = 0; i < array.length(); i++) {
                    int certId = array.getResourceId(i, 0);
                    if (certId != 0) {
                        result.add(decodeCertificates(r.getStringArray(certId)));
                    }
                }
            } else {
                // Otherwise the resource itself is a single string array forming one set.
                result.add(decodeCertificates(r.getStringArray(resource)));
            }
            return result;
        } finally {
            // Recycling in finally also covers the early return for an empty array.
            array.recycle();
        }
    }

    /**
     * Must be called on a start tag; the depth counter reaches 0 on its matching end tag, leaving
     * the parser there.
     */
    public static void skipSubtree(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /**
     * Marker type shared by the two results of parseFontFamily.
     */
    public interface FontFamilyEntry {
    }

    /**
     * A font to be fetched from a provider, with the fetch strategy, timeout and optional system
     * family name read from the XML.
     */
    public static final class ProviderFontFamily implements FontFamilyEntry {

        public final FontRequest request;
        public final int fetchStrategy;
        public final int timeoutMs;
        public final String systemFontFamily;

        public ProviderFontFamily(FontRequest request, int fetchStrategy, int timeoutMs, String systemFontFamily) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMs = timeoutMs;
            this.systemFontFamily = systemFontFamily;
        }
    }

    public static final class FontFamilyFiles implements FontFamilyEntry {

        public final FontFile[] fonts;

        public FontFamilyFiles(FontFile[] fonts) {
            this.fonts = fonts;
        }
    }

    /**
     * One font element; path is null when the font has no file or resource attribute.
     */
    public static final class FontFile {

        public final String path;
        public int weight;
        public boolean italic;
        public String variationSettings;
        public int ttcIndex;
        public int resourceId;

        public FontFile(String path, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.path = path;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
}
