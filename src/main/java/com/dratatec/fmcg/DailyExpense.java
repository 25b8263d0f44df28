package com.dratatec.fmcg;

import ajs.server.bean.DCRExpenseListBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.bean.FixExpenseBean;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * The day's expense heads, each with an amount, saved under today's DCR for the current user.
 */
public class DailyExpense extends Fragment {
    View view;
    Context context;
    DBSelectMethods ds;
    DBInsertMethods di;
    String dcrId;
    Map<FixExpenseBean, EditText> amounts = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daily_expense, container, false);
        context = container.getContext();
        DBController controller = new DBController(context);
        ds = new DBSelectMethods(controller);
        di = new DBInsertMethods(controller);
        dcrId = ds.getDCRId(Info.USER_ID, Info.CURRENT_DATE);

        Map<String, String> saved = new HashMap<>();
        if (dcrId != null) {
            for (DCRExpenseListBean e : ds.getDCRExpense(Info.USER_ID, dcrId)) {
                saved.put(e.getExpenseId(), e.getAmount());
            }
        }
        LinearLayout il = (LinearLayout) view.findViewById(R.id.il);
        for (FixExpenseBean fe : ds.getFixExpenseList()) {
            View row = View.inflate(context, R.layout.item_list_order, null);
            ((TextView) row.findViewById(R.id.itemName)).setText(fe.getExpenseName());
            row.findViewById(R.id.op).setVisibility(View.GONE);
            EditText amount = (EditText) row.findViewById(R.id.qty);
            amount.setHint("Amount");
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setText(saved.get(fe.getExpenseId()));
            amounts.put(fe, amount);
            il.addView(row);
        }

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExpense();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
            }
        });
        Sender.sendBack(view, new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
        return view;
    }

    void saveExpense() {
        if (dcrId == null) {
            Toast.makeText(context, "First Submit DCR Than ADD Expense", Toast.LENGTH_LONG).show();
            return;
        }
        for (Map.Entry<FixExpenseBean, EditText> entry : amounts.entrySet()) {
            String amount = entry.getValue().getText().toString().trim();
            HashMap<String, String> values = new HashMap<>();
            values.put("dcr_id", dcrId);
            values.put("emp_id", Info.USER_ID);
            values.put("expense_id", entry.getKey().getExpenseId());
            di.deleteData("daily_expense", values);
            if (amount.matches("[0-9]*\\.?[0-9]+") && Double.parseDouble(amount) > 0) {
                values.put("expense_code", entry.getKey().getExpenseCode());
                values.put("expense_amount", amount);
                values.put("remarks", "");
                values.put("send_status", "1");
                di.insertDailyExpense(values);
            }
        }
        HashMap<String, String> dcr = new HashMap<>();
        dcr.put("send_status", "1");
        dcr.put("dcr_id", dcrId);
        dcr.put("emp_id", Info.USER_ID);
        di.updateDCRSendStatus(dcr);
        Toast.makeText(context, "Expense Saved.", Toast.LENGTH_SHORT).show();
        Sender.sendTo(new DCRHomeFragment(), getFragmentManager().beginTransaction(), null, false);
    }
}
