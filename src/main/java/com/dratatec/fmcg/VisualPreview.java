/*
 * Shows the media files stored for one visual in a full-screen pager and then, if the screen was
 * opened for a viewer, collects feedback in the same activity. The static Info.IS_OPEN flag picks
 * one of two passes. With the flag false, onCreate records the start time and builds the pager;
 * the close button then sets the flag and asks for portrait, so the next onCreate builds the
 * feedback form. Saving or cancelling that form writes one row through DBInsertMethods with the
 * stored start time and the current end time, then clears the flag.
 */
package com.dratatec.fmcg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dratatec.fmcg.bean.VisualMasterBean;
import com.dratatec.fmcg.config.DateTool;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.dialogs.VisitDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;

public class VisualPreview extends Activity {

    ViewPager viewPager;
    DBSelectMethods ds;
    DBInsertMethods di;
    LinearLayout mainLayout;
    TextView productName, title;
    ImageView close;
    String visualId;
    /**
     * Lower-case extensions accepted by ImageFileFilter; instantiateItem splits them into image
     * and video handling on its own, so a new type must be added in both places.
     */
    static ArrayList<String> okFileExtensions = new ArrayList<String>();
    /**
     * viewerId stays null when the activity starts without extras, and then the close button just
     * finishes instead of moving to feedback.
     */
    String viewerId, viewerType, dcrId;
    MyPagerAdapter myPagerAdapter;
    Context context;
    RatingBar ratingBar;
    FrameLayout save,cancel;
    EditText remarks;
    VisualMasterBean visualMasterBean;

    static {
        okFileExtensions.add("jpg");
        okFileExtensions.add("png");
        okFileExtensions.add("jpeg");
        okFileExtensions.add("mp4");
        okFileExtensions.add("avi");
        okFileExtensions.add("3gp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ds = new DBSelectMethods(new DBController(context));
        di = new DBInsertMethods(new DBController(context));

        // Without extras, visualId becomes empty and the viewer fields stay null, so the lookups
        // below run with an empty id.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            visualId = "";
        } else {
            visualId = extras.getString("visualID");
            viewerId = extras.getString("viewerId");
            dcrId = extras.getString("dcrId");
            viewerType = extras.getString("viewerType");
        }

        // Kept in a field because the feedback pass, which runs in a later onCreate, needs its
        // item id for the product_id column.
        visualMasterBean = ds.getVisualDetails(visualId);

        // IS_OPEN is static, so its value survives the activity being recreated: false selects the
        // preview pass and true selects the feedback pass.
        if(!Info.IS_OPEN){

            // Stored statically because the feedback pass that reads it as START_TIME runs in a
            // new onCreate.
            Info.VISUAL_START_TIME = DateTool.getCurrentTime();
            // Window features must be requested before setContentView, so this setup has to stay
            // ahead of it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_visual_preview);

            viewPager = (ViewPager) findViewById(R.id.myviewpager);
            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            close = (ImageView) findViewById(R.id.close);
            productName = (TextView) findViewById(R.id.productName);
            title = (TextView) findViewById(R.id.title);

            // Each visual has its own folder, named by its id, under Info.E_VISUAL_FILES. If the
            // folder is missing or holds no accepted files, no adapter is set and the pager stays
            // empty.
            String filePath = Info.E_VISUAL_FILES + visualId + "/";
            Log.i("filePath", filePath);
            File f = new File(filePath);
            if (f.exists()) {
                File[] files = f.listFiles(new ImageFileFilter());
                if (files != null && files.length != 0) {
                    myPagerAdapter = new MyPagerAdapter(files);
                    viewPager.setAdapter(myPagerAdapter);

                }
            }

            VisualMasterBean bean = ds.getVisualDetails(visualId);
            productName.setText(bean.getItemName());
            title.setText(bean.getTitle());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a viewer there is nothing to record, so the screen closes. Otherwise
                    // the flag is set before the orientation request so that the recreated
                    // activity takes the feedback branch.
                    if (viewerId == null) {
                        finish();
                    } else {
                        // Recreating in portrait switches to the feedback layout
                        Info.IS_OPEN = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });

        } else{

            setContentView(R.layout.visual_feedback_dialog);

            ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            remarks = (EditText) findViewById(R.id.remarks);
            save = (FrameLayout) findViewById(R.id.save);
            cancel = (FrameLayout) findViewById(R.id.discard);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // String.valueOf on the float gives "0.0" for no stars, which the check
                    // rejects; half a star gives "0.5" and passes.
                    String rating = String.valueOf(ratingBar.getRating());
                    String remarksText = remarks.getText().toString();

                    if (!"".equals(rating) && !"0".equals(rating) && !"0.0".equals(rating)) {
                        if ("".equals(remarksText)) {
                            remarks.setError("Enter Remarks.");
                        } else {

                            HashMap<String, String> values = new HashMap<String, String>();

                            values.put("dcr_id", dcrId);
                            values.put("emp_id", Info.USER_ID);
                            values.put("VIEWER_ID", viewerId);
                            values.put("VIEWER_TYPE", viewerType);
                            values.put("VISUAL_ID", visualId);
                            values.put("START_TIME", Info.VISUAL_START_TIME);
                            values.put("END_TIME", DateTool.getCurrentTime());
                            values.put("product_id",visualMasterBean.getItemId());
                            values.put("RATING", rating);
                            values.put("remarks", remarksText);
                            // Status 0 sets this row apart from the cancel path, which writes the
                            // same columns with status 1 and rating 0.
                            values.put("status", "0");

                            di.insertDCRVisuals(values);

                            finish();
                            // The flag is static, so it must be cleared here; left true, the next
                            // launch would open straight into the feedback form.
                            Info.IS_OPEN  = false;
                        }
                    } else {
                        Toast.makeText(context, "Select Rating.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The views below are looked up in the dialog after show(). The layout that
                    // cancelDialog uses must contain these ids, or the lookups return null.
                    VisitDialog mycd = new VisitDialog(context, Info.USER_ID);
                    final Dialog dialog = mycd.cancelDialog();
                    dialog.show();

                    FrameLayout sv = (FrameLayout) dialog.findViewById(R.id.save);
                    FrameLayout cl = (FrameLayout) dialog.findViewById(R.id.discard);
                    final EditText rem = (EditText) dialog.findViewById(R.id.cancelRemarks);

                    sv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            String cancelRemarks = rem.getText().toString();

                            // A cancel needs its own remarks; the rating widget is ignored.
                            if ("".equals(cancelRemarks)) {
                                rem.setError("Please Enter Cancel Remarks.");
                            } else {

                                HashMap<String, String> values = new HashMap<String, String>();

                                values.put("dcr_id", dcrId);
                                values.put("emp_id", Info.USER_ID);
                                values.put("VIEWER_ID", viewerId);
                                values.put("VIEWER_TYPE", viewerType);
                                values.put("VISUAL_ID", visualId);
                                values.put("START_TIME", Info.VISUAL_START_TIME);
                                values.put("END_TIME", DateTool.getCurrentTime());
                                values.put("product_id",visualMasterBean.getItemId());
                                values.put("RATING", "0");
                                values.put("remarks", cancelRemarks);
                                values.put("status", "1");

                                di.insertDCRVisuals(values);
                                dialog.dismiss();
                                Info.IS_OPEN = false;
                                finish();
                            }
                        }

                    });

                    cl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Discarding only closes the dialog, so the feedback form stays open
                            // and IS_OPEN stays true.
                            dialog.dismiss();

                        }
                    });

                }
            });

        }
    }

    /**
     * Matches the end of the lower-cased name, so "Photo.JPG" passes. The check has no dot, so a
     * name like "clipmp4" also passes; instantiateItem then finds no extension and shows the
     * "Invalid File." toast for that page.
     */
    class ImageFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            for (String extension : okFileExtensions) {
                if (file.getName().toLowerCase().endsWith(extension)) {
                    return true;
                }
            }
            return false;
        }
    }



    /**
     * Pages come from the array fixed at construction. Each page is a vertical LinearLayout that
     * also serves as the key returned to the pager, so isViewFromObject compares identity and
     * destroyItem removes that same layout.
     */
    private class MyPagerAdapter extends PagerAdapter
    {
        int NumberOfPages = 0;
        File[] files;

        public MyPagerAdapter(File[] files)
        {
            this.files = files;
            this.NumberOfPages = files.length;
        }

        @Override
        public int getCount() {
            return NumberOfPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**** Returns the instantiated View at the respective position *******/
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final LinearLayout layout = new LinearLayout(VisualPreview.this);
            layout.removeAllViews();
            try
            {
                layout.setOrientation(LinearLayout.VERTICAL);


                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layout.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_200));
                layout.setLayoutParams(lp);

                final ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // The extension is everything after the last dot, compared ignoring case:
                // "a.b.MP4" yields "MP4", which takes the video path.
                final String ext = files[position].getName().substring(files[position].getName().lastIndexOf('.') + 1);
                Log.i("ext", ext);

                if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext)) {
                    ImageView imageView = new ImageView(VisualPreview.this);
                    Picasso.with(context)
                            .load(files[position])
                            .into(imageView);
                    imageView.setLayoutParams(imgParams);
                    layout.addView(imageView);
                } else if ("mp4".equalsIgnoreCase(ext) || "3gp".equalsIgnoreCase(ext) || "avi".equalsIgnoreCase(ext)) {
                    // A video first shows a play icon at its natural size; its VideoView is
                    // created only on tap.
                    final ImageView imageView = new ImageView(VisualPreview.this);
                    Picasso.with(context)
                            .load(R.drawable.play_video)
                            .into(imageView);
                    ViewGroup.LayoutParams imgParams1 = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(imgParams1);
                    layout.addView(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap builds a VideoView with the full-page params, plays the file
                            // path, hides the icon and adds the video to the page. The hidden icon
                            // cannot be tapped again, so each page instance gets at most one
                            // VideoView.
                            MediaController media_Controller = new MediaController(context);

                            VideoView videoView = new VideoView(VisualPreview.this);
                            videoView.setLayoutParams(imgParams);
                            videoView.setVideoPath(files[position].toString());
                            videoView.requestFocus();
                            videoView.setPressed(true);
                            videoView.setMediaController(media_Controller);
                            videoView.start();
                            imageView.setVisibility(View.GONE);
                            layout.addView(videoView);
                        }
                    });
                } else {
                    Toast.makeText(context, "Invalid File.", Toast.LENGTH_SHORT).show();
                }
                // The page is attached and returned as its key even when the file type was
                // rejected and the page is empty.
                container.addView(layout);
            }
            catch (Exception e)
            {

            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, so the activity's default back handling
        // never starts. The screen is left through the close button or the feedback actions.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
