/*
 * Runs the launch screen. It prepares storage folders and a background alarm, records the screen
 * size and starts location tracking. A tap on the start image goes to sign-up when no local user
 * record exists, and to PIN login otherwise. Sign-up checks three fields, then UserAction
 * validates the user with the server on a worker thread; on success it syncs the profile into the
 * local database and opens the login dialog. Login compares the typed PIN with the stored one,
 * fills the shared Info fields and starts Home.
 */
package com.dratatec.fmcg;

import ajs.gcm.DeviceRegistation;
import ajs.server.bean.LoginServerBean;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratatec.fmcg.config.BootBroadcast;
import com.dratatec.fmcg.config.GPSTracker;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.ServiceAction;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.online.action.Login;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class Start extends Activity {

    Context context;
    DBController controller;
    DBSelectMethods ds;

    GPSTracker gps;
    ProgressDialog progressDialog = null;
    /**
     * Set from the AsyncTask's params and read by its worker thread to fill the login bean.
     */
    String userId;
    String password;
    String pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        controller = new DBController(this);
        ds = new DBSelectMethods(controller);

        context = this;

        // init runs before anything reads the database or the data folders.
        init();

        gps = new GPSTracker(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen size is kept in Info because both dialogs use the width, and the sign-up
        // request sends both width and height to the server.
        Info.WIDTH = metrics.widthPixels;
        Info.HEIGHT = metrics.heightPixels;

        gps.getLocation();

        ImageView start = (ImageView) findViewById(R.id.imageView4);

        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> l = ds.getUserDetails();
                Log.i("u", "" + (l != null ? l.keySet() : null));
                // An empty user map means no profile has been stored yet, so sign-up comes first.
                // Otherwise the stored PIN is checked.
                int cnt = l.size();
                if (cnt == 0) {
                    signUpDialog();
                } else {
                    loginDialog();
                }

            }
        });

    }

    public void loginDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_dailog);
        // The dialog takes the full screen width and fits its height to the content.
        dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);

        ImageView close = (ImageView) dialog.findViewById(R.id.cp);
        dialog.show();
        Button btnLogin = (Button) dialog.findViewById(R.id.login1);
        final EditText txtPin = (EditText) dialog.findViewById(R.id.pin);

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login is refused until a location can be obtained. The settings alert lets the
                // user enable it, after which the button must be pressed again.
                if (!gps.canGetLocation()) {
                    gps.showSettingsAlert();
                } else {
                    Map<String, String> l = ds.getUserDetails();

                    Log.d("map", "" + (l != null ? l.keySet() : null));

                    // A missing stored PIN is handled the same way as a wrong one.
                    if (l != null && l.get("pin") != null) {
                        if (txtPin.getText().toString().equals(l.get("pin"))) {
                            Toast.makeText(context, "Login Successful",
                                    Toast.LENGTH_LONG).show();

                            Info.USER_ID = l.get("emp_id");
                            Info.USER_LEVEL = l.get("level");
                            Info.USER_DESG = l.get("desg");

                            // Only level "1" counts as a non-manager. Any other value, including a
                            // missing one, sets ISMGR to true.
                            if ("1".equals(l.get("level"))) {
                                Info.ISMGR = false;
                            } else {
                                Info.ISMGR = true;
                            }

                            DateFormat dateFormat = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            Calendar cal = Calendar.getInstance();
                            // The current date is taken once, at login, in dd-MM-yyyy form.
                            Info.CURRENT_DATE = dateFormat.format(cal.getTime());

                            Intent intent = new Intent(context, Home.class);
                            startActivity(intent);

                            // finish removes this screen, so Back from Home does not return to the
                            // login.
                            finish();
                        } else {
                            Toast.makeText(context, "Invalid Login", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Invalid Login", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void signUpDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.signup_dailog);
        dialog.getWindow().setLayout(Info.WIDTH, LayoutParams.WRAP_CONTENT);
        ImageView close = (ImageView) dialog.findViewById(R.id.cp);

        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        //create an Obejct for Button
        Button b1 = (Button) dialog.findViewById(R.id.bt1);

        final EditText user = (EditText) dialog.findViewById(R.id.userID);
        final EditText password = (EditText) dialog.findViewById(R.id.userPass);
        final EditText pin = (EditText) dialog.findViewById(R.id.userPin);
        b1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String userID = user.getText().toString();
                String pass = password.getText().toString();
                String pin1 = pin.getText().toString();

                // Each field must be non-empty and must not be the text null in any letter case.
                // The fields are checked in the order user, password, PIN, so only the first
                // failing field is marked.
                if (userID != null && !"".equals(userID)
                        && !"null".equalsIgnoreCase(userID)
                        && "null" != userID) {

                    if (pass != null && !"".equals(pass)
                            && !"null".equalsIgnoreCase(pass)
                            && "null" != pass) {

                        if (pin1 != null && !"".equals(pin1)
                                && !"null".equalsIgnoreCase(pin1)
                                && "null" != pin1) {

                            // Only a lower bound is enforced: 123 is rejected, while 1234 and
                            // 12345 both pass.
                            if (pin1.length() < 4) {
                                pin.setError("Enter 4 Digit PIN.");
                            } else {
                                // The dialog closes before the request is sent. After a failure,
                                // the start image must be tapped again to reopen it.
                                dialog.dismiss();
                                UserAction serverAction = new UserAction();
                                serverAction.execute(userID, pass, pin1);
                            }
                        } else {
                            pin.setError("Enter Valid PIN.");

                        }

                    } else {
                        password.setError("Enter Valid Password.");

                    }
                } else {
                    user.setError("Enter Valid User ID.");
                }

            }
        });

    }

    /**
     * Creates the three storage folders when they are absent, then schedules BootBroadcast's alarm
     * if the service check finds the service not running.
     */
    private void init() {
        // Create a database folder on device here
        File f = new File(Info.DATABASE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Create the data file folder on device here
        File f1 = new File(Info.DATA_FILE_PATH);
        if (!f1.exists()) {
            f1.mkdirs();
        }

        // Create the e-visual files folder on device here
        File f2 = new File(Info.E_VISUAL_FILES_ROOT);
        if (!f2.exists()) {
            f2.mkdirs();
        }

        BootBroadcast alarm = new BootBroadcast();

        // The alarm is set only when the service check reports the service as stopped.
        if (new ServiceAction().isMyServiceRunning(getApplicationContext()) == false) {

            if (alarm != null) {

                int time = 5;

                if (time != 0) {
                    alarm.SetAlarm(getApplicationContext());
                }
            } else {
                Toast.makeText(getApplicationContext(), "Alarm is null",
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    class UserAction extends AsyncTask<String, String, String> {
        boolean flag;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "", "Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Copied to fields because the worker thread below reads them.
            userId = params[0];
            password = params[1];
            pin = params[2];

            Thread t = new Thread() {
                public synchronized void run() {
                    LoginServerBean bean = new LoginServerBean();
                    bean.setAndroidVersion(Utility.getAndroidVersion());
                    bean.setAppVersion(Utility.getAppVersionName(context));
                    bean.setAppVersionCode(Utility.getAppVersionCode(context) + "");
                    bean.setDeviceName(Utility.getDeviceName());
                    bean.setHeight(Info.HEIGHT);
                    bean.setWidth(Info.WIDTH);
                    bean.setIMEI(Utility.getIMEI(context) + "");
                    bean.setUserId(userId);
                    bean.setPassword(password);
                    bean.setPin(pin);

                    // Success is recognised only when the reply contains "Loged". A null, empty or
                    // other reply leaves flag false.
                    String text = Login.validateUser(bean);
                    if (text == null || "".equals(text)) {
                        flag = false;
                    } else {
                        if (text.contains("Loged")) {
                            // After a valid login, the profile is saved through the controller and
                            // flag takes the sync's own result, so a failed sync is also reported
                            // as a failure.
                            flag = Login.syncUserProfile(userId, pin, controller);
                        } else {
                            flag = false;
                        }
                    }
                }
            };
            t.start();

            try {
                // join keeps doInBackground waiting, so flag is final by the time onPostExecute
                // reads it.
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!flag) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Please Check Your User ID or Password !", Toast.LENGTH_LONG)
                        .show();
            } else {
                progressDialog.dismiss();

                try {
                    // Reads back the profile just synced. Any exception here or during device
                    // registration is swallowed, and sign-up still counts as done.
                    Info.USER_ID = ds.getUserDetails().get("emp_id");
                    new DeviceRegistation(context).registerDevice(Info.USER_ID);
                } catch (Exception e) {
                    // device registration failures are ignored
                }

                Toast.makeText(getApplicationContext(),
                        "Yor Application PIN Created.", Toast.LENGTH_LONG).show();

                Info.SYNC_M_DATA = true;

                // Opens the PIN login at once, so the user signs in with the PIN just created.
                loginDialog();

            }
        }

    }

}
