/*
 * A profile response: status and error at the top, and in the static nested Info the user's name,
 * contact number and email.
 */
package com.seltetix.create.app.v2.settings.model;

public class UserProfileModel {

    private String status;
    private String error;
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * getInfo returns null when no Info was filled, so reading a name needs that checked first.
     */
    public static class Info {

        private String name;
        private String contactNumber;
        private String email;

        public String getName() {
            return name;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getEmail() {
            return email;
        }
    }
}
