/*
 * Unpacks the zip named at construction into the location folder: each entry is resolved against
 * the canonical target path, directories are created as needed, and files are streamed through one
 * shared 8 KB buffer. Any exception stops the extraction and is only logged, so unzip never
 * throws.
 */
package com.dratatec.fmcg.config;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Extracts a zip file into a folder, making sub folders as it goes. */
public class Decompress
{
    private String zipFile;
    private String location;

    public Decompress(String zipFile, String location)
    {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip()
    {
        try
        {
            File target = new File(location);
            target.mkdirs();
            // The trailing separator makes the prefix check below reject a sibling folder whose
            // name merely starts with the target's, such as data2 next to data.
            String root = target.getCanonicalPath() + File.separator;
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buf = new byte[8192];
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null)
            {
                File f = new File(target, ze.getName());
                // Entries that resolve outside the target, such as ../x, are skipped.
                if (!f.getCanonicalPath().startsWith(root))
                {
                    continue;
                }
                if (ze.isDirectory())
                {
                    f.mkdirs();
                }
                else
                {
                    f.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(f);
                    int n;
                    while ((n = zin.read(buf)) != -1)
                    {
                        out.write(buf, 0, n);
                    }
                    out.close();
                }
                zin.closeEntry();
            }
            zin.close();
        }
        catch (Exception e)
        {
            Log.e("Decompress", "unzip", e);
        }
    }
}
