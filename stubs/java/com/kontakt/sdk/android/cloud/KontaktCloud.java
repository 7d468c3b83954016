// Stand-in for the Kontakt.io SDK's KontaktCloud, which no registry serves; it answers from an in-memory registry of actions per device.
package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.api.ActionsApi;
import com.kontakt.sdk.android.common.model.Action;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KontaktCloud implements IKontaktCloud {

    private static final Map<String, List<Action>> ACTIONS = new HashMap<>();

    public static KontaktCloud newInstance() {
        return new KontaktCloud();
    }

    /** Gives the cloud the actions it holds for one device, by the device's unique id. */
    public static synchronized void putActions(String deviceUniqueId, List<Action> actions) {
        ACTIONS.put(deviceUniqueId, actions);
    }

    public static synchronized List<Action> getActions(String deviceUniqueId) {
        return ACTIONS.getOrDefault(deviceUniqueId, Collections.<Action>emptyList());
    }

    @Override
    public ActionsApi actions() {
        return new ActionsApi();
    }
}
