// Stand-in for the Kontakt.io SDK's IKontaktCloud, which no registry serves.
package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.api.ActionsApi;

public interface IKontaktCloud {

    ActionsApi actions();
}
