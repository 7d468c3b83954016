/*
 * Shows the tracking result for one reference string, which may be several ids joined by commas.
 * newInstance stores the reference. Each onResume reads it back from the arguments and requests
 * the tracking response, with this fragment as the callback. onSuccess fills the list through
 * TrackingListAdapter, while onError shows an error dialog and leaves the screen. Because the
 * request runs in onResume, it runs again every time the fragment resumes.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.adapter.TrackingListAdapter;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

    private ListView detailList;
    private String referenceNumber = "";
    private TrackingResponseModel dataModel;

    public TrackingDetailFragment() {
    }

    /**
     * The id is kept in a field and in the argument bundle, so it survives the fragment
     * being recreated.
     */
    public static BaseFragment newInstance(Activity activity, String id) {
        Bundle args = new Bundle();
        args.putString("reference_number", id);
        BaseFragment fr = new TrackingDetailFragment();
        fr.setArguments(args);
        ((TrackingDetailFragment) fr).referenceNumber = new String(id);
        return fr;
    }

    @Override
    public void onResume() {

        super.onResume();
        if (getArguments() != null) {
            // The field value is the fallback when the bundle has no such entry.
            referenceNumber = getArguments().getString("reference_number", referenceNumber);
        }
        setProgressDialog();
        // app_id is read from the activity's sp and sent as a string, along with the device id,
        // the GCM registration value and the fixed platform "Android".
        ApiClient.DpexApiManagement.getDpexTrackingResponse(getActivity(), progressBar1, referenceNumber, "" + ((ModuleBaseActivity) getActivity()).sp.getIntValue("app_id"), Utility.getDeviceId(getActivity()), Utility.GCMIntentRegister(), "Android", this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tracking_detail, container, false);
        setProgressDialog();
        detailList = (ListView) view.findViewById(R.id.tracking_detail_list);
        return view;
    }

    @Override
    public void onSuccess(Object result) {

        progressBar1.dismiss();
        // A result of another type only dismisses the progress dialog and leaves the list as it
        // was.
        if (result != null && result instanceof TrackingResponseModel) {
            dataModel = (TrackingResponseModel) result;
            // The response is kept in dataModel, and each successful load installs a new adapter
            // built from it.
            detailList.setAdapter(new TrackingListAdapter(getActivity(), dataModel, progressBar1));
        }
    }

    @Override
    public void onError(RestError e) {

        progressBar1.dismiss();
        ApiClient.showErrorDialogWithoutFinish(getActivity());
        // After the error dialog is requested, going back leaves this screen for the previous one.
        getActivity().onBackPressed();
    }

    @Override
    public String getTitle() {
        return "Tracking Result";
    }
}
