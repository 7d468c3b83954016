package com.seltetix.create.app.v2.utility;

/**
 * What a screen does once a runtime permission it asked for is granted or refused.
 */
public interface PermissionChecker {

    void accept();

    void deny();
}
