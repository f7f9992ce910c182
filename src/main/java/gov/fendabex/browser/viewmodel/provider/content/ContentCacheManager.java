/*
 * Reads and writes the two parts of park content, a configuration plist and a data JSON object, as
 * private files in the app's internal storage. Each read tries the stored file first. When that
 * file cannot be opened, it falls back to a bundled asset, so a fresh install still yields
 * content. Writes pick the target file by matching the source URI against the configuration's data
 * URI. The resolver calls saveData after each download and getCache on later loads, so reads
 * return the last body written.
 */
package gov.fendabex.browser.viewmodel.provider.content;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import gov.fendabex.browser.application.ParkMobileApplication;
import gov.fendabex.browser.utils.Plist;
import gov.fendabex.browser.viewmodel.model.ParkConfiguration;
import gov.fendabex.browser.viewmodel.provider.base.BaseCacheManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ContentCacheManager extends BaseCacheManager <BaseCacheManager.CacheManagerListener>{

    ContentCacheManager(ParkConfiguration parkConfiguration){
        super(parkConfiguration.getContext());
        this.mParkConfiguration = parkConfiguration;
    }

    /**
     * Calls the listener's success callback, and then returns true, only when both parts loaded.
     * Otherwise it returns false without calling onCacheLoadError.
     */
    @Override
    public boolean getCache(CacheManagerListener cacheManagerListener) {
        Plist plist = getPlistFromCache();
        JSONObject dataJSON =  getDataFromCache();
        ParkData parkData = new ParkData(plist, dataJSON);
        if (parkData.isValid()){
            cacheManagerListener.onCacheLoadSuccess(parkData);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Performs the same read as the listener version but returns the pair even when a part is
     * null, so callers must check isValid.
     */
    ParkData getCache() {
        Plist plist = getPlistFromCache();
        JSONObject dataJSON =  getDataFromCache();
        ParkData parkData = new ParkData(plist, dataJSON);
        return parkData;
    }

    /**
     * True when both stored files exist in the files directory. Otherwise true when both bundled
     * assets open, which already holds before the first download. An IOException from opening
     * either asset gives false.
     */
    @Override
    public boolean hasDataInCache() {
        String plistFileNmae = mParkConfiguration.getConfigurationFileName();
        String dataFileName = mParkConfiguration.getDataFileName();
        File plistFile = new File(mParkConfiguration.getContext().getFilesDir() + File.separator + plistFileNmae);
        File dataFile = new File(mParkConfiguration.getContext().getFilesDir() + File.separator + dataFileName);
        Log.d(TAG, "hasDataInCache: plistFile: " + plistFile + "  dataFile: " + dataFile);
        Log.d(TAG, "hasDataInCache: plist file exist: " + plistFile.exists());
        Log.d(TAG, "hasDataInCache: data file file exist: " + dataFile.exists());
        if (plistFile.exists() && dataFile.exists()) {
            return plistFile.exists() && dataFile.exists();
        }

        try {
            AssetManager assetManager = ParkMobileApplication.INSTANCE.getAssets();
            InputStream plistData = assetManager.open("Configuration.plist");
            plistData.close();
            InputStream data = assetManager.open("app.min.json");
            data.close();

            return (data != null && plistData != null);
        } catch (IOException e) {

        }
        return false;
    }



    /**
     * Overwrites one stored file with data.toString(). The data file is used when from equals the
     * data URI, and the configuration file for any other URI. An IOException is printed and not
     * passed on, so the caller cannot tell that a write failed.
     */
    @Override
    public void saveData(Uri from, Object data){
        try {
            String fileName;
            if (from.equals(mParkConfiguration.getDataUri())) {
                fileName = mParkConfiguration.getDataFileName();
            } else {
                fileName = mParkConfiguration.getConfigurationFileName();
            }
            String str = data.toString();
            FileOutputStream fos = mParkConfiguration.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            try {
                osw.write(str);
                str.length();
                osw.flush();
            } finally {
                osw.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    /**
     * Returns null only when the stored file is unreadable and the bundled asset also fails to
     * open or read.
     */
    private Plist getPlistFromCache(){
        String plistFileNmae = mParkConfiguration.getConfigurationFileName();
        String plistRawData = readFile(plistFileNmae);
        if (plistRawData != null)
            return new Plist(plistRawData);

        try {
            AssetManager assetManager = ParkMobileApplication.INSTANCE.getAssets();
            InputStream plistDataStream = assetManager.open("Configuration.plist");
            byte[] buffer = new byte[plistDataStream.available()];
            plistDataStream.read(buffer);
            plistDataStream.close();
            plistRawData = new String(buffer, "UTF-8");
            return new Plist(plistRawData);
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * A stored file that reads but holds invalid JSON yields null without trying the asset,
     * because the fallback runs only when readFile returns null. Any other exception, including a
     * failed asset open, also gives null.
     */
    private JSONObject getDataFromCache(){
        String dataJSONFileNmae = mParkConfiguration.getDataFileName();
        String dataJSONRawData = readFile(dataJSONFileNmae);
        JSONObject dataJSONObject = null ;
        try {
            if (dataJSONRawData != null)
                dataJSONObject = new JSONObject(dataJSONRawData);
            else {
                //loading from assets/
                AssetManager assetManager = ParkMobileApplication.INSTANCE.getAssets();
                InputStream dataStream = assetManager.open("app.min.json");
                byte[] buffer = new byte[dataStream.available()];
                dataStream.read(buffer);
                dataStream.close();
                dataJSONRawData = new String(buffer, "UTF-8");
                dataJSONObject = new JSONObject(dataJSONRawData);
            }
            return dataJSONObject;
        } catch (JSONException jsonEx) {
            return null;
        }catch (Exception ex){
            return null;
        }
    }
    /**
     * Returns the file's lines, each ended by a line break, or null when the file cannot be
     * opened or read.
     */
    private String readFile(String fileName) {
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new BufferedInputStream(mParkConfiguration.getContext().openFileInput(fileName))));
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder("");

            while ((receiveString = bufferedReader.readLine()) != null) {
                // Each line gets a trailing newline, so a one-line file holding {} comes back as
                // {} plus a newline. An empty file returns an empty string rather than null, which
                // then fails JSON parsing.
                stringBuilder.append(receiveString).append('\n');
            }
            Log.d(TAG, "read file: "+fileName);
            Log.d(TAG, stringBuilder.toString());
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }


    /**
     * A constant true; nothing here turns cache reads or writes off.
     */
    @Override
    public boolean isCacheEnabledForWriteAndRead() {
        return true;
    }

    /**
     * Returns null. The Last-Modified value used by the update check is stored by the resolver
     * through StorageUtil instead.
     */
    @Override
    public Date lastModified() {
        return null;
    }

    private ParkConfiguration mParkConfiguration;

    private String TAG = getClass().getSimpleName();
}
