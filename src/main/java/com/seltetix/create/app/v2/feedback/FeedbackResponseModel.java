package com.seltetix.create.app.v2.feedback;

public class FeedbackResponseModel {

    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
