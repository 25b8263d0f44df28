/*
 * Takes one photo with the device camera app, shows a scaled preview, and passes the result to
 * other screens as a string in Info.CAPTURED_IMAGE. onCreate clears earlier results and starts the
 * camera straight away. onActivityResult looks up the stored image's MediaStore id and file.
 * LoadImagesFromSDCard then decodes and scales the image off the UI thread and converts it with
 * Utility.getConvertImageToByte. Save keeps the converted string and closes the screen, and
 * discard deletes the file and closes the screen. The static imageFile field is shared by the
 * activity, the load task and the static lookup method.
 */
package com.dratatec.fmcg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Utility;

import java.io.File;
import java.io.IOException;

public class CameraAction extends Activity {
    /**
     * Matched in onActivityResult, so that only the result of this camera request is handled.
     */
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
    public static ImageView showImg = null;
    static Context context;
    static File imageFile;
    FrameLayout save, discard;
    String imageCode;
    Bundle bundle;
    Uri imageUri = null;
    CameraAction CameraActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_action);
        CameraActivity = this;
        context = getApplicationContext();
        save = (FrameLayout) findViewById(R.id.save);
        discard = (FrameLayout) findViewById(R.id.discard);
        showImg = (ImageView) findViewById(R.id.showImg);
        // Reset so that a result from an earlier capture does not carry over into this one.
        Info.CAPTURED_IMAGE = null;
        imageFile = null;

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageCode stays null until the load task finishes, so saving before then stores
                // null.
                Info.CAPTURED_IMAGE = imageCode;
                finish();
            }
        });
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file and the shared result are cleared only when a captured file was
                // recorded and still exists.
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                    Info.CAPTURED_IMAGE = null;
                }
                finish();
            }
        });


        openCamera();

    }

    private void openCamera() {
        String fileName = "Camera_Example.jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        // An empty MediaStore entry is inserted first, and EXTRA_OUTPUT tells the camera app to
        // write the picture there. That is why onActivityResult reads imageUri instead of the
        // returned Intent.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Get capture image path when saving large image
                String imageId = convertImageUriToFile(imageUri, CameraActivity);

                new LoadImagesFromSDCard().execute("" + imageId);
            } else if (resultCode == RESULT_CANCELED) {
                // User cancelled image capture
                Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
            } else {
                // Image capture failed, advise user
                Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads image from SDCard
     */
    public class LoadImagesFromSDCard extends AsyncTask<String, Void, Void> {

        /**
         * The dialog is created with the activity, so it is attached to this activity's window.
         */
        private ProgressDialog Dialog = new ProgressDialog(CameraAction.this);
        Bitmap mBitmap;

        protected void onPreExecute() {
            // NOTE: You can call UI Element here.
            //Start Progress Dialog (Message)

            Dialog.setMessage("Loading image from Sdcard..");
            Dialog.show();
        }

        // Call after onPreExecute method
        protected Void doInBackground(String... urls) {

            Bitmap bitmap = null;
            Bitmap newBitmap = null;
            Uri uri = null;
            try {

                // Appending the id reopens the stored row; for example, id 42 gives the external
                // images URI followed by /42.
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + urls[0]);
                bitmap = BitmapFactory.decodeStream(CameraAction.this.getContentResolver().openInputStream(uri));
                //done loading bitmap
                if (bitmap != null) {
                    // The image is scaled to the fixed Info.WIDTH by Info.HEIGHT whatever its
                    // aspect ratio, and the full-size bitmap is recycled right away to free its
                    // memory.
                    newBitmap = Bitmap.createScaledBitmap(bitmap, Info.WIDTH, Info.HEIGHT, true);
                    bitmap.recycle();
                    if (newBitmap != null) {
                        mBitmap = newBitmap;
                    }
                    mBitmap = newBitmap;
                }
            } catch (IOException e) {
                // Error fetching image: onPostExecute will not run, so the dialog is closed here
                // (dismiss may be called from any thread) and no image is kept.
                Dialog.dismiss();
                cancel(true);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            // NOTE: You can call UI Element here.
            //Close the dialog
            Dialog.dismiss();
            if (mBitmap != null) {
                showImg.setImageBitmap(mBitmap);
            }
            // This conversion and the assignment to Info.CAPTURED_IMAGE run even when mBitmap is
            // null.
            imageCode = Utility.getConvertImageToByte(mBitmap);
            Info.CAPTURED_IMAGE = imageCode;
            Log.d("CAPTURED_IMAGE", Info.CAPTURED_IMAGE);
        }
    }

    /**
     * Queries the given content URI and reads the first row. It stores the file path in the static
     * imageFile so that discard can delete the file, and returns the row id as a string. On an
     * empty cursor it returns "0", and imageFile keeps its previous value.
     */
    public static String convertImageUriToFile(Uri imageUri, Activity activity) {
        Cursor cursor = null;
        int imageID = 0;
        int thumbID = 0;
        try {

            /*********** Which columns values want to get *******/
            String[] proj = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION
            };

            cursor = activity.getContentResolver().query(

                    imageUri,         //  Get data for specific image URI
                    proj,             //  Which columns to return
                    null,             //  WHERE clause; which rows to return (all rows)
                    null,             //  WHERE clause selection arguments (none)
                    null              //  Order-by clause (ascending by name)

            );

            //  Get Query Data

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // This uses the same _ID column as columnIndex, so thumbID always equals imageID.
            int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            int size = cursor.getCount();

            /*******  If size is 0, there are no images on the SD Card. *****/

            if (size == 0) {

            } else {

                if (cursor.moveToFirst()) {

                    imageID = cursor.getInt(columnIndex);
                    thumbID = cursor.getInt(columnIndexThumb);
                    String Path = cursor.getString(file_ColumnIndex);
                    String CapturedImageDetails = " CapturedImageDetails : \n\n"
                            + " ImageID :" + imageID + "\n"
                            + " ThumbID :" + thumbID + "\n"
                            + " Path :" + Path + "\n";

                    // Keep the captured file so it can be discarded later
                    imageFile = new File(Path);
                    Log.i("CapturedImageDetails", CapturedImageDetails);

                }
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Return Captured Image ImageID ( By this ImageID Image will load from sdcard )
        return "" + imageID;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean superReturn = false;
        // Back closes the activity directly and returns false. Info.CAPTURED_IMAGE is left as the
        // load task set it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            superReturn = super.onKeyDown(keyCode, event);
        }
        return superReturn;
    }


}
