/*
 * Builds, on each call, a new ordered list that pairs DPEX status codes with localized labels,
 * from document prepared through delivered. Codes are strings, and the list order, not their
 * numeric value, gives the sequence, so 90 and 91 come before 2.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import android.content.Context;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;

import java.util.ArrayList;

public class StatusGenerator {

    /**
     * It is public so callers can test a code for the final delivered step, and it is also the
     * code of the last list entry.
     */
    public static final String DELIVERED = "1";

    public static ArrayList<DpexStatusModel> getDpexStatusMap(Context context) {

        ArrayList<DpexStatusModel> statusModels = new ArrayList<>();

        statusModels.add(new DpexStatusModel("90", context.getResources().getString(R.string.dpex_document_prepared)));
        statusModels.add(new DpexStatusModel("91", context.getResources().getString(R.string.dpex_booking_arranged)));
        statusModels.add(new DpexStatusModel("2", context.getResources().getString(R.string.dpex_collected)));
        statusModels.add(new DpexStatusModel("3", context.getResources().getString(R.string.dpex_in_transit)));
        statusModels.add(new DpexStatusModel("4", context.getResources().getString(R.string.dpex_arrived_at_destination)));
        statusModels.add(new DpexStatusModel("15", context.getResources().getString(R.string.dpex_out_for_delivery)));
        statusModels.add(new DpexStatusModel(DELIVERED, context.getResources().getString(R.string.dpex_delivered)));

        return statusModels;
    }
}
