// Stand-in for the Kontakt.io SDK's CloudHeaders, which no registry serves.
package com.kontakt.sdk.android.cloud.response;

public class CloudHeaders {
}
