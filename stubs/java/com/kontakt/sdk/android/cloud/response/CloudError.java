// Stand-in for the Kontakt.io SDK's CloudError, which no registry serves.
package com.kontakt.sdk.android.cloud.response;

public class CloudError {
}
