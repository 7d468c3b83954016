// Stand-in for the Kontakt.io SDK's CloudCallback, which no registry serves.
package com.kontakt.sdk.android.cloud.response;

public interface CloudCallback<T> {

    void onSuccess(T response, CloudHeaders headers);

    void onError(CloudError error);
}
