/*
 * Lists the pending TP approval requests for the current user and opens one for approval when it
 * is tapped. onCreateView starts UserAction, whose worker thread fills rqList from TPSync while a
 * progress dialog shows. onPostExecute then calls show(), which either fills the list through
 * TPApprovalAdapter or returns to TPHomeFragment. A tapped row's employee id, month and year are
 * passed in a Bundle to ApproveTP.
 */
package com.dratatec.fmcg;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratatec.fmcg.adapter.TPApprovalAdapter;
import com.dratatec.fmcg.bean.TPRequestBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.TPSync;

import java.util.ArrayList;

public class RequestList extends Fragment implements AdapterView.OnItemClickListener {

    Context context;
    View v;
    DBController controller;
    DBSelectMethods ds;
    ProgressDialog progressDialog = null;
    TPApprovalAdapter boxAdapter;
    /**
     * Written only by UserAction's worker thread and read on the UI thread after that thread ends.
     * Null means the fetch threw.
     */
    ArrayList<TPRequestBean> rqList;

    /**
     * Copied from the tapped row just before sendTo builds the Bundle.
     */
    String selectedEmpId;
    int selectedMonth;
    int selectedYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tp_request_list, container, false);

        context = container.getContext();
        controller = new DBController(context);
        ds = new DBSelectMethods(controller);

        // The list view is bound later, in show(), once the fetch has finished.
        new UserAction().execute();

        return v;
    }

    private void show() {
        // A null list, which is set when the fetch throws, is handled like an empty one but told as
        // an error: show a toast and leave for TPHomeFragment.
        if (rqList == null || rqList.size() == 0) {
            Toast.makeText(context, rqList == null ? "Error Occurred, Please Try Again." : "No TP Approval Request Found.", Toast.LENGTH_LONG).show();
            Sender.sendTo(new TPHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        } else {

            boxAdapter = new TPApprovalAdapter(context, rqList);
            ListView lvMain = (ListView) v.findViewById(R.id.lvMain);
            lvMain.setAdapter(boxAdapter);
            lvMain.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes rqList directly, which works because the adapter was built from this
        // same list.
        selectedEmpId = rqList.get(position).getEmpId();
        selectedMonth = rqList.get(position).getMonth();
        selectedYear = rqList.get(position).getYear();
        sendTo();
    }

    private void sendTo() {
        Bundle bundle = new Bundle();
        // The keys are fixed strings, so whatever reads this Bundle must use the same names.
        bundle.putString("selectedEmpId", selectedEmpId);
        bundle.putInt("selectedMonth", selectedMonth);
        bundle.putInt("selectedYear", selectedYear);

        Sender.sendTo(new ApproveTP(), getFragmentManager().beginTransaction(), bundle, false);
    }

    class UserAction extends AsyncTask<String, String, String> {
        boolean flag;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context,
                    "Sending TP for Approval",
                    "Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The fetch runs on its own thread while doInBackground waits on join. The join also
            // makes the thread's write to rqList visible before onPostExecute reads it.
            Thread t = new Thread() {
                public synchronized void run() {

                    try {
                        rqList = TPSync.syncRequestForTPApproval(Info.USER_ID, 0, 0);

                    } catch (Exception e) {

                        // The error is printed, and rqList is cleared so that show() reports it.
                        System.out.println(e);
                        rqList = null;
                    }

                }
            };

            t.start();

            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before show(), because show() may replace this fragment.
            progressDialog.dismiss();
            show();
        }
    }

}
