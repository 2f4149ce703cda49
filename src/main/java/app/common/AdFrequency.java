package app.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class AdFrequency {
    public static int showCount;

    public static String databasePath = "";
    public static boolean adsEnabled = true;

    // True on the fifth call and on every twentieth call past the tenth.
    public static boolean shouldShowAd() {
        int i = showCount + 1;
        showCount = i;
        return (i > 10 && i % 20 == 0) || i == 5;
    }

    public static String decrypt(String str) {
        String str2 = "";
        try {
            DESKeySpec dESKeySpec = new DESKeySpec("daldevel".getBytes());
            Cipher instance = Cipher.getInstance("DES/ECB/PKCS5Padding");
            instance.init(2, SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec));
            return new String(instance.doFinal(Base64.decode(str.getBytes("UTF-8"), 0)));
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }
}
