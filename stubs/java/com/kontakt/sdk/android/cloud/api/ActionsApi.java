// Stand-in for the Kontakt.io SDK's actions endpoint, which no registry serves.
package com.kontakt.sdk.android.cloud.api;

public class ActionsApi {

    public ActionsRequestExecutor fetch() {
        return new ActionsRequestExecutor();
    }
}
