/*
 * Counts ad opportunities, holds the shared ad switch that the privacy dialog listeners check
 * before starting the ad SDK, and decrypts Base64 DES text with a fixed key. All state is static,
 * so every caller shares one counter and one switch.
 */
package app.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class AdFrequency {
    public static int showCount;

    public static String databasePath = "";
    /**
     * When false, both privacy listeners skip the ad SDK and open HistoryCoverActivity directly.
     */
    public static boolean adsEnabled = true;

    // True on the fifth call and on every twentieth call past the tenth.
    public static boolean shouldShowAd() {
        // The counter is raised before the test, so the first call sees 1, and calls 5, 20 and 40
        // return true.
        showCount++;
        return (showCount > 10 && showCount % 20 == 0) || showCount == 5;
    }

    public static String decrypt(String str) {
        try {
            DESKeySpec keySpec = new DESKeySpec("daldevel".getBytes());
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            return new String(cipher.doFinal(Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad Base64 or padding, is logged and turned into an empty
            // result.
            return "";
        }
    }
}
