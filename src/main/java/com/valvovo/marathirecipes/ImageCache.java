/*
 * Downloads a recipe image on a background AsyncTask and saves it as a PNG under the app's private
 * "imageDir" folder; getCachedImage reads it back by the same name. downloadImage records the name
 * in the fileName field, and each task copies it when made, so overlapping downloads each save
 * under their own name. Reading only returns an image after its download has finished and been
 * written; until then it returns null.
 */
package com.valvovo.marathirecipes;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageCache {

    private String fileName;

    private Context context;

    public ImageCache(Context context) {
        this.context = context;
    }

    /**
     * doInBackground fetches off the main thread, and onPostExecute then writes the file on the
     * main thread.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

        // The name given to downloadImage when this task was made, so a later download on the
        // same cache does not change where this one is saved.
        private final String fileName = ImageCache.this.fileName;

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            //Here save the file
            saveBitmap(result, fileName);
        }
    }

    /**
     * Returns null if the connection, read or decode fails; the exception is only printed.
     */
    private Bitmap downloadBitmap(String[] params) {
        String url = params[0];

        Bitmap bitmap = null;
        try {
            InputStream in = (InputStream)new URL(url).getContent();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap, String fileName) {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the folder if it is missing, inside the app's private storage.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File path = new File(directory, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadImage(String url) {

        // The part given is also the file name inside imageDir, so it must be valid as a file
        // name.
        fileName = url;

        String completeUrl = "http://www.apps.example/uploads/recipes/" + url;
        new ImageDownloadTask().execute(completeUrl);
    }

    public Bitmap getCachedImage(String fileName) {

        // Stays null when the file is missing or cannot be decoded; errors other than a missing
        // file are swallowed without output.
        Bitmap bitmap = null;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

            File f = new File(directory, fileName);
            FileInputStream in = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e) {

        }
        return bitmap;
    }
}
