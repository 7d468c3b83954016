/*
 * Adds nothing to FormResponseModel; it gives feedback responses their own type.
 */
package com.seltetix.create.app.v2.feedback;

import com.seltetix.create.app.v2.api.FormResponseModel;

public class FeedbackResponseModel extends FormResponseModel {
}
