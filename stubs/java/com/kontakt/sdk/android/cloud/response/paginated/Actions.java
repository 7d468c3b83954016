// Stand-in for the Kontakt.io SDK's paginated Actions response, which no registry serves.
package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Action;

import java.util.List;

public class Actions {

    private final List<Action> content;

    public Actions(List<Action> content) {
        this.content = content;
    }

    public List<Action> getContent() {
        return content;
    }
}
