// Stand-in for the Kontakt.io SDK's KontaktSDK, which no registry serves; it keeps the API key the app gives it.
package com.kontakt.sdk.android.common;

public class KontaktSDK {

    private static String apiKey;

    public static void initialize(String apiKey) {
        KontaktSDK.apiKey = apiKey;
    }
}
