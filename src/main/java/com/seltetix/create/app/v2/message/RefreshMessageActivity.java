package com.seltetix.create.app.v2.message;

/**
 * Lets the code that receives a new message ask the open inbox to load its list again.
 */
public interface RefreshMessageActivity {

    void OnRefresh();
}
