/*
 * Provides shared helpers for the IPTV player: a lazily created singleton that sets up the TV
 * config and user API, forwards channel and menu actions to a registered listener, and saves small
 * pieces of state as text files beside the EPG database in the config's "iptv" directory. Session,
 * EPG download URL, play path and channel count are kept in static fields, so every instance sees
 * the same values. Session setup, the EPG lookup that records a download URL, and the download
 * itself are separate calls. The download writes to a temporary file and renames it into place
 * only after the whole body has been copied.
 */
package com.elraro.skyiptv.utils;

import android.content.Context;
import android.view.SurfaceView;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.resource.EpgFile;
import com.obbetia.webSDK.webservice.resource.Resource;
import com.elraro.skyiptv.inter.IIPTVVooleSate;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.utils.SkyTvConfig;
import com.elraro.user.api.SkyUserApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class IPTVPlayerUtils {
    /**
     * These static fields are shared by every instance, including those built with the public
     * no-argument constructor, while listener, mUserApi and mSurfaceView belong to each instance.
     */
    private static String mSession = null;
    private static String mDbLoadUrl = null;
    private static String mPlayPathStr = null;
    private static int mChannelNum = 0;
    private static IPTVPlayerUtils mInstance = null;
    private IIPTVVooleSate listener;
    /**
     * File names of the saved state; each file sits in the same "iptv" directory as epg.db and
     * holds one plain string.
     */
    private static final String CURCHANNEL_FILE     = "chanelindex.txt";
    private static final String NEXT_UPTIME_FILE   = "nexttime.txt";
    private static final String VOICEMODE_FILE   = "volicemode.txt";
    private static final String PICTUREMODE_FILE   = "picturemode.txt";
    private static final String DISPLAYMODE_FILE   = "displaymode.txt";
    private static final String EPG_DB_NAME        = "epg.db";
    private static final String EPG_DB_PATH        = "iptv";
    /**
     * Read once, when the class is loaded, so a later change to the property does not affect the
     * server used for EPG lookups.
     */
    private static final String SERVER = SkyGeneralProperties.getProperty(SkyGeneralProperties.GeneralPropKey.CURRENT_SERVER);

    private SkyUserApi mUserApi = null;
    private SurfaceView mSurfaceView = null;
    /**
     * Only mPreTime is static, so the last key time is shared by all instances while the computed
     * interval is stored per instance.
     */
    private long mIntervalTime = 0;
    private static long mPreTime = 0;


    /**
     * Leaves mUserApi null and does not call SkyTvConfig.init, so setUserSession and the file
     * paths depend on getInstance having run at least once.
     */
    public IPTVPlayerUtils() {}

    private IPTVPlayerUtils(Context context) {
        SkyLogger.d("lwr","PlayerUtils");
    	SkyTvConfig.getInstance().init(context);
    	mUserApi = new SkyUserApi(SkyContext.getListener());
    }
    
    /**
     * Synchronized so two threads cannot both see null and each build an instance; the context is
     * used only on the first call and ignored afterwards.
     */
    public static synchronized IPTVPlayerUtils getInstance(Context context) {
        if (mInstance == null) {
        	mInstance = new IPTVPlayerUtils(context);
        }
        return mInstance;
    }
    
    public void setVooleListener(IIPTVVooleSate lis){
    	 listener = lis;
    }

	/**
	 * These forwarders require setVooleListener to have been called first.
	 */
	public void showScreenView(Channel channel){
		SkyLogger.d("lwr","IPTVPlayerUtils_showScreenView");
    	listener.showScreenView(channel);
    }

    public void switchToPlayFaction(Channel channel){
    	SkyLogger.d("lwr","IPTVPlayerUtils_switchToPlayFaction:"+channel.name);
    	listener.switchToPlayer(channel);
    }
    
	public void switchMenuModeFaction(int menumode,int menuindex){
    	listener.switchMenuMode(menumode, menuindex);
    }
    
	public SurfaceView getPlayerSurfaceView(){
    	return mSurfaceView;
    }
    /**
     * Any exception while building the path or checking the file is logged and reported as false,
     * the same as a missing file.
     */
    public boolean isDBExist(){
    	boolean isExistFlag = false;
    	try{
 			String fPath = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+EPG_DB_NAME;
 			File file = new File(fPath);
 			isExistFlag = file.exists();
 			SkyLogger.d("lwr","isDBExist:"+isExistFlag);
 		}catch(Exception e){
 			SkyLogger.d("lwr","isDBExist_Exception:");
 			e.printStackTrace();
 		}
    	return isExistFlag;
    }
    
    /**
     * Builds the same path that isDBExist checks, for example <tv dir>/epg.db, whether or not the
     * file exists.
     */
    public String getDBFile(){
    	String fPath = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+EPG_DB_NAME;
    	return fPath;
    }
    /**
     * The count is static, so a value set through one instance is returned by getTotalChannelNum
     * on any other instance.
     */
    public void setTotalChannelNum(int num){
    	mChannelNum = num;
    }
    public int getTotalChannelNum(){
    	SkyLogger.d("lwr","getTotalChannelNum:"+mChannelNum);
    	return mChannelNum;
    }
    public void SetNextUpdateTime(String next_time){
		SkyLogger.d("lwr","WriteFileDate");
		try {
			String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+NEXT_UPTIME_FILE;
			SkyLogger.d("lwr","WriteFileDate_dbFile:"+dbFile);
			writeSDFile(dbFile, next_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Creating the stream truncates any existing file, so the new string fully replaces the old
	 * value; failures are only logged.
	 */
	private void writeSDFile(String fileName, String write_str) {
		try {
			File file = new File(fileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] bytes = write_str.getBytes();
			try {
				fos.write(bytes);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Reads the whole file in one call, using available() as its size, and decodes it as UTF-8. A
     * missing or unreadable file leaves the result as the empty string.
     */
    public String GetNextUpdateTime() {
        String res = "";
        String path = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + NEXT_UPTIME_FILE;
		SkyLogger.d("lwr","readSDFile:"+path);
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * The index is saved as text, for example "12", and read back by GetCurChannelIndex as that
     * same string.
     */
    public void SaveCurChannelIndex(String index){
		SkyLogger.d("lwr","SaveCurChannelIndex:"+index);
		try {
			String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+CURCHANNEL_FILE;
			SkyLogger.d("lwr","WriteFileDate_dbFile:"+dbFile);
			writeSDFile(dbFile, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Reads the file the same way as GetNextUpdateTime and returns the empty string if it cannot
     * be read.
     */
    public String GetCurChannelIndex() {
        String res = "";
        String path = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + CURCHANNEL_FILE;
		SkyLogger.d("lwr","readSDFile:"+path);
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * curmode picks the file: 0 writes the voice mode file, 1 the picture mode file, 2 the display
     * mode file. Any other value writes nothing.
     */
    public void SaveCurMenuModeIndex(int curmode,String index){
		SkyLogger.d("lwr","SaveCurMenuModeIndex:"+index);
		switch(curmode){
		case 0:
			try {
				String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+VOICEMODE_FILE;
				SkyLogger.d("lwr","WriteVoliceFileDate_dbFile:"+dbFile);
				writeSDFile(dbFile, index);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
				try {
					String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+PICTUREMODE_FILE;
					SkyLogger.d("lwr","WritePictureFileDate_dbFile:"+dbFile);
					writeSDFile(dbFile, index);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		case 2:
			try {
				String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH)+"/"+DISPLAYMODE_FILE;
				SkyLogger.d("lwr","WriteDisplayFileDate_dbFile:"+dbFile);
				writeSDFile(dbFile, index);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
    }
	/**
	 * Uses the same 0, 1, 2 mapping as SaveCurMenuModeIndex. For any other curmode the path stays
	 * empty, opening it throws, and the method returns the empty string.
	 */
	public String GetCurMenuModeIndex(int curmode) {
        String res = "";
        String path ="";
		switch(curmode){
		case 0:
				try {
			        path = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + VOICEMODE_FILE;
					SkyLogger.d("lwr","readVoliceFile:"+path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		case 1:
			try {
		        path = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + PICTUREMODE_FILE;
				SkyLogger.d("lwr","readPictrueFile:"+path);
			} catch (Exception e) {
			e.printStackTrace();
			}
		break;
		case 2:
			try {
		        path = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + DISPLAYMODE_FILE;
				SkyLogger.d("lwr","readDisplayFile:"+path);
			} catch (Exception e) {
			e.printStackTrace();
			}
		break;
		default:
			break;
		}
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    public String GetChannelPlayPath(){
    	SkyLogger.d("lwr","GetChannelPlayPath:"+mPlayPathStr);
    	return mPlayPathStr;
    }

    /**
     * Stored statically, so GetChannelPlayPath on any instance returns the last path set, or null
     * if none was set.
     */
    public void SetChannelPlayPath(String path){
    	mPlayPathStr = path;
    	SkyLogger.d("lwr","SetChannelPlayPath:"+mPlayPathStr);
    }
    
	/**
	 * Queries the EPG resource with token "common_epg" and an empty current version, asking for
	 * one item starting at index 0. The first item's download_url is stored with
	 * setDBDownloadFlag, and that item is returned.
	 */
	public EpgFile getDBDataDownLoadByUrl(){
		SkyLogger.d("lwr","getDBDataDownLoadByUrl");
		EpgFile mEpgFile = null;
		try{
			SkyLogger.d("lwr","Cuurent_SERVER:"+SERVER);
			WebComplexFactory mWebComplexFactory= WebComplexFactory.getInstance(SERVER);
			SkyLogger.d("lwr","<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
            Resource<EpgFile> rs = mWebComplexFactory.getClassInstance(Resource.class, EpgFile.class);
            mEpgFile = new EpgFile();
            mEpgFile.current_version = "";
            mEpgFile.token = "common_epg";
            
        	String pCondition = mEpgFile.toCondition();
            // If the result has no objects, get(0) throws and control passes to the catch block
            // below.
            ResultList<EpgFile> list_ef = rs.listSources(pCondition, 0, 1, "", new String[] { "" });
			if(list_ef !=null){
            	SkyLogger.d("lwr","download_url:"+list_ef.getObjects().get(0).download_url);
			    setDBDownloadFlag(list_ef.getObjects().get(0).download_url);
    	    	return list_ef.getObjects().get(0);
			}
		}catch(Exception e){
			SkyLogger.d("lwr","---ERROR----");
			// Any failure clears the stored download URL, so getDBDownloadFlag returns null
			// afterwards.
			setDBDownloadFlag(null);
			e.printStackTrace();
		}
		return null;
	}
	
    public void setDBDownloadFlag(String url){
    	mDbLoadUrl = url;
    	SkyLogger.d("lwr","SetDBDownloadFlag:"+mDbLoadUrl);
    }

    public String getDBDownloadFlag(){
    	SkyLogger.d("lwr","GetDBDownloadFlag:"+mDbLoadUrl);
    	return mDbLoadUrl;
    }
    
	/**
	 * Tries setUserSession up to 100 times, sleeping 500 ms after each failed try, so the wait is
	 * at most about 50 seconds. When needExit is true, the loop also stops as soon as
	 * IPTVApplicationUitls.isInitThreadRunning is false.
	 */
	public void setUserSessionProgress(boolean needExit){
		SkyLogger.d("lwr","setUserSessionProgress:");
		for (int j = 0; j < 100; j++) {
			if (needExit && !IPTVApplicationUitls.isInitThreadRunning) {
				SkyLogger.d("lwr","!IptvApplicationUitls.isInitThreadRunning exit mInitThread 115");
				break;
			}
			if (setUserSession()) {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns true only when the user API yields a non-null session, which is then passed to
	 * RestClient. A null session or any exception returns false.
	 */
	public boolean setUserSession(){
		try{
			SkyLogger.d("lwr","SetUserSession:");
			mSession = mUserApi.getSession();			
			SkyLogger.d("lwr","session:::"+mSession);
			if (mSession != null) {
				RestClient.setSession(mSession);
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * For example, a save_path of ".../epg.db" downloads into ".../epg.db.dw" and then renames it
	 * to ".../epg.db". If reading or writing throws, the streams and connection are still closed
	 * and the exception propagates before the rename, so save_path is not replaced.
	 */
	public void download(String url, String save_path) throws Exception {
		String download_tmp_file = save_path + ".dw";
		SkyLogger.d("lwr","download_tmp_file:"+download_tmp_file);
		URL _url = new URL(url);
		byte[] buf = new byte[8192];
		HttpURLConnection httpUrl = (HttpURLConnection) _url.openConnection();
		httpUrl.connect();
		BufferedInputStream bis = new BufferedInputStream(httpUrl.getInputStream());
		File df = new File(download_tmp_file);
		// Removes a leftover temporary file from an earlier attempt before opening a new stream on
		// it.
		if (df.exists()){
		df.delete();
		}
		FileOutputStream fos = new FileOutputStream(download_tmp_file);
		int size = 0;
		try {
			while ((size = bis.read(buf)) != -1) {
				fos.write(buf, 0, size);
			}
		} finally {
			fos.close();
			bis.close();
			httpUrl.disconnect();
		}
		df.renameTo(new File(save_path));
	}
	/**
	 * Returns true when less than 1000 ms have passed since the previous call, and every call
	 * updates mPreTime. For example, calls at 5000 and 5600 ms give an interval of 600, which is
	 * true. A gap of 1000 ms or more gives false, and the very first call compares against 0, so
	 * it is false.
	 */
	public boolean isFastKeyPress(){
    	long curTime = System.currentTimeMillis();
    	mIntervalTime = curTime - mPreTime;
    	SkyLogger.d("sky", "mIntervalTime:"+mIntervalTime);
		mPreTime = curTime;
		boolean flag = false;
		if(mIntervalTime < 1000){
			SkyLogger.d("lwr","isFastKeyPress11:");
			flag = true;
		}else{
			SkyLogger.d("lwr","isFastKeyPress12:");
			flag = false;
		}
		return flag;
	}
}
