/*
 * Lists the visuals stored in the local database as cards and lets the user download, delete or
 * preview each one. When the device is online, VisualListSync first replaces the visual tables
 * with the server's list and then builds the cards. Offline, the cards are built straight from the
 * database. A visual counts as downloaded when its folder exists under Info.E_VISUAL_FILES.
 * DownloadFileAsync fills that folder by unzipping a fetched archive and DeleteFile removes it.
 * The three tasks share the mProgressDialog field, and every check writes its result into
 * isDownloaded.
 */
package layout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.fmcg.HomeFragment;
import com.dratatec.fmcg.R;
import com.dratatec.fmcg.VisualPreview;
import com.dratatec.fmcg.bean.VisualMasterBean;
import com.dratatec.fmcg.config.Decompress;
import com.dratatec.fmcg.config.Info;
import com.dratatec.fmcg.config.Sender;
import com.dratatec.fmcg.config.Utility;
import com.dratatec.fmcg.db.DBController;
import com.dratatec.fmcg.db.DBInsertMethods;
import com.dratatec.fmcg.db.DBSelectMethods;
import com.dratatec.fmcg.parsers.XMLParser;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VisualList extends Fragment{
    View view;
    Context context;
    LinearLayout nsv; // for scroll view
    DBSelectMethods ds; //for select operations
    /**
     * Holds the result of the latest checkFiles call only; each card and click handler overwrites
     * it before reading it.
     */
    boolean isDownloaded;
    /**
     * Points at the dialog of whichever task ran onPreExecute last; that task's onPostExecute
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Inflates the layout, then builds the list either after a server sync or directly from the
     * database, and installs the back-key handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_visual_list, container, false);
        context=this.getContext();
        ds=new DBSelectMethods(new DBController(context));
        nsv=(LinearLayout)view.findViewById(R.id.cl);
        // When online, setList runs later from VisualListSync.onPostExecute, which ignores the
        // sync result, so the cards appear even after a failed sync.
        if (Utility.isInternetConnected(context)){
            new VisualListSync(context).execute();
        }
        else {
            setList();
        }

        // The view must be focusable in touch mode to receive key events at all.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean pressed = false;
                // Only the key-up of Back is consumed and switches to HomeFragment; the key-down
                // and other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Sender.sendTo(new HomeFragment(), getFragmentManager().beginTransaction(), null, false);
                    pressed = true;
                }
                return pressed;
            }
        });

        return view;
    }

    /**
     * Clears the container and adds one card per database row in list order; an empty list leaves
     * the container empty.
     */
    private void setList(){
      final   List<VisualMasterBean> list=ds.getVisualList();
        nsv.removeAllViews();
        int i=0;
        for(final VisualMasterBean bean:list){
            View v= View.inflate(context,R.layout.visual_one_card,null);
            TextView pName=(TextView)v.findViewById(R.id.productName);
            TextView title=(TextView)v.findViewById(R.id.title);
            final ImageView action=(ImageView)v.findViewById(R.id.action);
            pName.setText(bean.getItemName());
            title.setText(bean.getTitle());
            // For a visual id of 12 this gives E_VISUAL_FILES followed by "12" and a separator,
            // the folder that download and delete act on.
            String filePath= Info.E_VISUAL_FILES+bean.getVisualId()+File.separator;
            Log.i("Path",filePath);
            File f=new File(filePath);
           isDownloaded=checkFiles(f);
            // The action icon shows delete for a downloaded visual and download otherwise,
            // matching what a tap on it will do.
            if (isDownloaded)
                Picasso.with(context).load(R.drawable.delete).into(action);
            else
                Picasso.with(context).load(R.drawable.download_60_wb).into(action);
            Log.i("isDownloaded",""+isDownloaded);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder is checked again at tap time because a download or delete may
                    // have finished since the card was built.
                    String filePath= Info.E_VISUAL_FILES+bean.getVisualId()+File.separator;
                    Log.i("Path",filePath);
                    File f=new File(filePath);
                    isDownloaded=checkFiles(f);
                    Log.i("isDownloaded--action",""+isDownloaded);
                    if (isDownloaded)
                        new DeleteFile(f,action).execute();
                    else
                        startDownload(bean.getVisualId(),action);
                }
            });
            // The tag stores the card's index in list, so the card click can look up the bean;
            // indexes follow insertion order from 0.
            v.setTag(i++);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos= (int) v.getTag();
                    String filePath= Info.E_VISUAL_FILES+list.get(pos).getVisualId()+File.separator;
                    Log.i("Path",filePath);
                    File f=new File(filePath);
                    isDownloaded=checkFiles(f);
                    Log.i("isDownloaded",""+isDownloaded);
                    // Only a downloaded visual opens VisualPreview, which receives the id under
                    // the key "visualID"; otherwise a toast explains how to download it.
                    if (isDownloaded) {
                        Intent i = new Intent(getActivity(), VisualPreview.class);
                        i.putExtra("visualID", list.get(pos).getVisualId());
                        startActivity(i);
                    }
                    else {
                        Toast.makeText(context,"This visual not downloaded.\nClick on download icon to download.",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            nsv.addView(v);
        }
    }

    /**
     * Returns true only when the path exists and is a directory; a plain file with that name
     * counts as not downloaded.
     */
    private boolean checkFiles(File f){
        return f.exists()&&(f.isDirectory())? true:false;
    }
    /**
     * Canonical paths resolve ".." parts and links before comparing. Requiring base plus a
     * separator as prefix rejects the base folder itself and siblings whose names merely start
     * with it. An IOException yields false, so nothing is deleted.
     */
    private static boolean isInVisualFolder(File f) {
        try {
            String base = new File(Info.E_VISUAL_FILES).getCanonicalPath();
            String path = f.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Children are deleted first because File.delete fails on a non-empty directory; the boolean
     * results of delete are not checked.
     */
    private static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();
    }

    private void startDownload(String id,ImageView img) {
        new DownloadFileAsync(id,img).execute();
    }

    /**
     * Downloads one visual's archive and unzips it; doInBackground returns null on success and
     * "error" on any exception.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        String visualId;
        ImageView action;

        public DownloadFileAsync(String visualId,ImageView img) {
            this.visualId=visualId;
            action=img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading file..");
            // The horizontal style shows the 0 to 100 percent values sent through publishProgress.
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            // Every download is written to the same tmp.zip under the files root before unzipping.
            String file=Info.E_VISUAL_FILES_ROOT+"/tmp.zip";
            try {
                String ur="https://crm-server.example:8094/EDetailing/FileDownload?empId="+Info.USER_ID+"&visualId="+visualId;
                URL url = new URL(ur);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // getContentLength returns -1 when the server sends no length; progress is then
                // not reported.
                int lenghtOfFile = conexion.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0)
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                String unzipLocation=Info.E_VISUAL_FILES;
                // The archive is unzipped into the folder whose per-visual subfolders checkFiles
                // looks for.
                Decompress d = new Decompress(file, unzipLocation);
                d.unzip();
            } catch (Exception e) {
                return "error";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress travels as a string and is parsed back to an int for the dialog.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String error) {
            mProgressDialog.dismiss();
            // Only success switches the icon to delete; on error it stays as the download icon.
            if (error == null)
                Picasso.with(context).load(R.drawable.delete).into(action);
            else
                Toast.makeText(context, "Error Occurred, Please Try Again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the visual list from the server into VISUAL_MASTER_TABLE and then rebuilds the
     * cards.
     */
    class VisualListSync extends AsyncTask<String, String, String> {

        Context context;
        DBInsertMethods di;
        public VisualListSync(Context c){
            context=c;
            di=new DBInsertMethods(new DBController(context));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading file..");
        }

        @Override
        protected String doInBackground(String... f_url) {
            String url="https://crm-server.example:8094/EDetailing/VisualList?empId="+Info.USER_ID+"&visualId=";
            Log.i("VISUAL_LIST_URL",url);
            String resu=null;
            try{
                // One map is reused for all rows; each pass overwrites all five keys before the
                // insert.
                HashMap<String, String> map = new HashMap<>();
                XMLParser parser = new XMLParser();
                String xml = parser.getXmlFromUrl(url); // getting XML from URL
                NodeList nl = parser.getDomElement(xml).getElementsByTagName("Visual");
                // Both tables are cleared only after the XML has been fetched and parsed, so a
                // fetch or parse failure keeps the old rows; a failure while inserting leaves only
                // the rows inserted so far.
                di.deleteData("VISUAL_MASTER_TABLE");
                di.deleteData("VISUAL_SLIDE_TABLE");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    map.put("VISUAL_ID", parser.getValue(e, "VISUAL_ID"));
                    map.put("product_id", parser.getValue(e, "PRODUCT_ID"));
                    map.put("product_name", parser.getValue(e, "PRODUCT_NAME"));
                    map.put("VISUAL_TITLE", parser.getValue(e, "VISUAL_TITLE"));
                    map.put("DOWNLOAD_STATUS", parser.getValue(e, "0"));
                    di.insertVisualMaster(map);

                }
            }catch (Exception e){
                e.printStackTrace();
                resu="error";
            }
            return resu;
        }

        @Override
        protected void onPostExecute(final String result) {
            mProgressDialog.dismiss();
            // The list is rebuilt from whatever the database holds, whether the sync succeeded or
            // not.
            setList();
        }
    }
    /**
     * Deletes a downloaded visual's folder in the background and switches the card's icon back to
     * download.
     */
    class DeleteFile extends AsyncTask<String, String, String> {

        File file;
        ImageView action;
        public DeleteFile(File f,ImageView img){
            file=f;
            action=img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("File Deleting");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            try{
                // Deletion happens only for a path inside the visual folder, and exceptions are
                // swallowed. The icon changes to download in onPostExecute even if nothing was
                // deleted.
                if (isInVisualFolder(file))
                    DeleteRecursive(file);
            }catch (Exception e){}
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            Picasso.with(context).load(R.drawable.download_60_wb).into(action);
        }
    }
}
