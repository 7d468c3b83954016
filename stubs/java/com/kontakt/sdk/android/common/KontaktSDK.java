// Stand-in for the Kontakt.io SDK's KontaktSDK, which no registry serves; no cloud is reached with the API key the app gives it.
package com.kontakt.sdk.android.common;

public class KontaktSDK {

    public static void initialize(String apiKey) {
    }
}
