// Stand-in for the Kontakt.io SDK's actions fetch request, which no registry serves.
package com.kontakt.sdk.android.cloud.api;

import android.os.Handler;
import android.os.Looper;

import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.common.model.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionsRequestExecutor {

    private String[] deviceUniqueIds = new String[0];

    public ActionsRequestExecutor forDevices(String... deviceUniqueIds) {
        this.deviceUniqueIds = deviceUniqueIds;
        return this;
    }

    /** The answer arrives later on the main looper, as a cloud answer would. */
    public void execute(final CloudCallback<Actions> callback) {
        final List<Action> found = new ArrayList<>();
        for (String id : deviceUniqueIds) {
            found.addAll(KontaktCloud.getActions(id));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Actions(found), new CloudHeaders());
            }
        });
    }
}
