/*
 * Schedules and performs refreshes of a local EPG database file. UpdateDBDataByNextTime picks the
 * next update time (the stored value first, otherwise the server's download info) and starts
 * UpdateTimeTask, which polls once a minute on a background thread until that epoch-second time
 * has passed and then calls DBUpdateThread. That method downloads the file, unzips it into place
 * as epg.db when flagged, clears DataCache and reloads channel lists through IPTVDataManage, saves
 * the new next time and reschedules by calling UpdateDBDataByNextTime again. The singleton holds
 * the one task reference that these methods and InterruptDBLoadTask replace or cancel.
 */
package com.elraro.skyiptv.db;

import android.content.Context;
import android.os.AsyncTask;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.obbetia.framework.skysdk.util.SkyZip;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.webservice.RestClient;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.resource.EpgFile;
import com.obbetia.webSDK.webservice.resource.Resource;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.tv.utils.SkyTvConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipException;

public class DBDtataDowLoad
{
    private static DBDtataDowLoad mInstance = null;
    private static Context mContext = null;
    private UpdateTimeTask mUpdateTimeTask = null;
    /**
     * Epoch time in seconds, kept as a string; being a field, it keeps its previous value when a
     * later fetch fails.
     */
    private String next_update_time = null;
    private IPTVPlayerUtils mPlayerUtils = null;
    private IPTVDataManage mIPTVManage = null;
    private DataCache mDataCache = null;

    /**
     * Read once when the class loads; getBindChannelID builds its web factory from it.
     */
    private static final String SERVER = SkyGeneralProperties.getProperty(SkyGeneralProperties.GeneralPropKey.CURRENT_SERVER);
    private static final String EPG_DB_PATH = "iptv";
    private static final String EPG_DB_NAME = "epg.db";
    // ms
    private static final int INTERVAL = 1 * 60 * 1000;
    // ms
    private static final long INTERVAL_FOREXCEPTION = 2 * 60 * 60 * 1000;

    /**
     * Runs only once, so the helpers are bound to the context passed on the first getInstance
     * call.
     */
    private DBDtataDowLoad()
    {
        SkyLogger.d("lwr", "DBDataDownLoad");
        mPlayerUtils = IPTVPlayerUtils.getInstance(mContext);
        mIPTVManage = IPTVDataManage.getInstance(mContext);
        mDataCache = DataCache.getDataCacheInstance();
    }

    /**
     * Synchronized so two threads cannot both create the instance; each call still overwrites the
     * static context, though the constructor never runs again to use it.
     */
    public static synchronized DBDtataDowLoad getInstance(Context context)
    {
        mContext = context;
        if (mInstance == null)
            mInstance = new DBDtataDowLoad();
        return mInstance;
    }

    /**
     *
     * 根据下次更新时间更新数据库的数据
     *
     */
    public void UpdateDBDataByNextTime()
    {
        SkyLogger.d("lwr", "UpdateDBDataByNextTime");

        // 关闭所有直播
        mPlayerUtils.setUserSessionProgress(false);

        try
        {
            // 如果本地保存的还没更新,就用本地存储,否则去接口拿
            if (!"".equals(mPlayerUtils.GetNextUpdateTime()))
            {
                // A null stored value also passes the empty-string test, so null can reach the
                // task, which then falls back to two hours from now.
                next_update_time = mPlayerUtils.GetNextUpdateTime();
                SkyLogger.d("lwr", "next_update_time:" + next_update_time);
            }
            else
            {
                // 解析数据库的返回文件
                next_update_time = mPlayerUtils.getDBDataDownLoadByUrl().next_update_time;
                SkyLogger.d("lwr", ">>-<<update_time>>-<<:" + next_update_time);

                // 将下次更新的时间保存到本地
                mPlayerUtils.SetNextUpdateTime(next_update_time);
            }
        }
        catch (Exception e)
        {
            // On any failure next_update_time stays as it was (null on the first run) and is still
            // handed to the task below.
            e.printStackTrace();
        }

        // An AsyncTask instance can be executed only once, so a running task is cancelled with
        // interruption and a fresh one is built; when this is reached from DBUpdateThread inside
        // doInBackground, the running task being cancelled is the caller itself.
        if (mUpdateTimeTask != null && mUpdateTimeTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mUpdateTimeTask.cancel(true);
            mUpdateTimeTask = null;
        }

        if (mUpdateTimeTask == null)
        {
            mUpdateTimeTask = new UpdateTimeTask();
        }

        // The string is passed as params[0] to doInBackground.
        mUpdateTimeTask.execute(next_update_time);

    }

    /**
     *
     * 中断更新任务，以便在退出iptv时，中断更新时间任务,节省资源
     *
     *
     */
    public void InterruptDBLoadTask()
    {
        // cancel(true) interrupts the background thread, so its Thread.sleep throws
        // InterruptedException and the polling loop ends without updating.
        if (mUpdateTimeTask != null && mUpdateTimeTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mUpdateTimeTask.cancel(true);
            mUpdateTimeTask = null;
        }
    }

    /**
     *
     * 到更新时间后下载DB文件
     *
     */
    public void DBUpdateThread()
    {
        SkyLogger.d("lwr", "DBUpdateThread");
        try
        {
            SkyLogger.d("lwr", "updateThread");
            String epgDownloadURL = mPlayerUtils.getDBDataDownLoadByUrl().download_url;
            // The file lands in the TV temp directory under the last path segment of the URL.
            String downloadFilePath = SkyTvConfig.getInstance().getTvDir("temp") + "/" + getDownloadFileName(epgDownloadURL);
            SkyLogger.d("lwr", "epgDownloadURL:" + epgDownloadURL);
            SkyLogger.d("lwr", "downloadFilePath:" + downloadFilePath);

            // 将数据库文件下载到本地
            mPlayerUtils.download(epgDownloadURL, downloadFilePath);

            // 判断返回的is_zip是不是1
            if (mPlayerUtils.getDBDataDownLoadByUrl().is_zip.equals("1"))
            {
                // xt解压 和重命名的方法
                xtZipFile(downloadFilePath);

            }
            // 判断下载的标记不为空， 照常去查分类，频道机目目
            if (mPlayerUtils.getDBDownloadFlag() != null)
            {
                SkyLogger.d("lwr", "<><><><><><><><><><>");
               	// The cache and the manager's lists are emptied before SearchChListDataByDB so the
               	// reload fills them afresh instead of mixing with entries from the old database.
               	mDataCache.clear();
				mIPTVManage.ClearListData();
				mIPTVManage.SearchChListDataByDB();
            }
            // 更新下次更新的时间并保存到本地
            next_update_time = mPlayerUtils.getDBDataDownLoadByUrl().next_update_time;
            // Once saved, UpdateDBDataByNextTime finds a non-empty stored value and schedules from
            // it without asking the server again.
            mPlayerUtils.SetNextUpdateTime(next_update_time);
            // 重新启动临时线程更新下次更新的时间
            UpdateDBDataByNextTime();
        }
        catch (Exception e)
        {
            // An exception in any step above skips every later step, including the rescheduling
            // call.
            e.printStackTrace();
        }
    }

    /**
     *
     * 根据url获取下载后数据库文件的名称
     *
     * @param downloadUrl
     */
    private String getDownloadFileName(String downloadUrl)
    {
        // Returns null only for a null URL.
        String downloadFileName = null;
        if (downloadUrl == null)
        {
            return null;
        }
        else
        {
            // 根据最后一个”/“数后的总长度 , 索引不要忘了加1 舍去那个”/ .”
            int indexStart = downloadUrl.lastIndexOf("/");
            int indexEnd = downloadUrl.length();
            // For "a/b/epg.zip" lastIndexOf gives 3, so the result is "epg.zip"; with no slash, -1
            // + 1 = 0 returns the whole string, and a trailing slash yields "".
            downloadFileName = downloadUrl.substring(indexStart + 1, indexEnd);
        }

        SkyLogger.d("lwr", "downloadFileName:" + downloadFileName);
        return downloadFileName;
    }

    /**
     *
     * 解压数据库文件
     *
     * @param downloadFilePath
     * @throws ZipException
     * @throws IOException
     */
    private void xtZipFile(String downloadFilePath) throws ZipException, IOException
    {
        try
        {
            // 解压后的文件完整路径
            String dbFile = SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH) + "/" + EPG_DB_NAME;
            SkyLogger.d("lwr", "dbFile:" + dbFile);
            File dlFile = new File(downloadFilePath);
            // 将下载后的压缩文件解压到当前路径
            List<File> filelist = SkyZip.upZipFile(new File(downloadFilePath), SkyTvConfig.getInstance().getTvDir(EPG_DB_PATH));
            File df = new File(dbFile);
            // The old database is removed first so the rename onto its path can take place.
            if (df.exists())
            {
                df.delete(); // 删上次的DB
            }

            // Only the first extracted entry is used; an empty archive makes get(0) throw, which
            // the catch absorbs, leaving the downloaded archive in place.
            File df1 = filelist.get(0); // 获取解压的第一个文件, 也是唯一一个DB文件
            df1.renameTo(new File(dbFile)); // 重命名

            if (dlFile.exists())
            {
                dlFile.delete();// 删压缩文件
            }
        }
        catch (Exception e)
        {
            // All failures are caught here, so the declared exceptions never reach DBUpdateThread.
            e.printStackTrace();
        }
    }

    /**
     * Blocks until a web session exists, then lists the EpgFile resource with an empty
     * current_version and a fixed token, returning the first entry; returns null when the listing
     * is null or anything throws, an empty result at get(0) included.
     */
    public EpgFile getBindChannelID(String version)
    {
        SkyLogger.d("lwr", "getBindChannelID");
        beforeWebApi();
        try
        {
            SkyLogger.d("lwr", "getOnlineEPGFile SERVER:" + SERVER);
            WebComplexFactory mWebComplexFactory = WebComplexFactory.getInstance(SERVER);
            SkyLogger.d("lwr", "-------11-------");

            Resource<EpgFile> rs = mWebComplexFactory.getClassInstance(Resource.class, EpgFile.class);

            EpgFile mEpgFile = new EpgFile();
            mEpgFile.current_version = "";
            mEpgFile.token = "common_cntv";
            String pCondition = mEpgFile.toCondition();
            ResultList<EpgFile> list_ef = rs.listSources(pCondition, 0, 1, "",new String[] {""});

            if (list_ef != null)
            {
                SkyLogger.d("lwr", ":::" + list_ef.getObjects().get(0).download_url);

                return list_ef.getObjects().get(0);
            }
        }
        catch (Exception e)
        {
            SkyLogger.d("lwr", "getOnlineEPGFile Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

    // 保证程序已经登录
    private static boolean beforeWebApi()
    {
        // Polls every 500 ms until RestClient holds a non-null, non-empty session; an interrupt is
        // only logged and the wait goes on.
        while (RestClient.getSession() == null || RestClient.getSession().equals(""))
        {

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        }
        // Returns false on every path; callers use it only for its blocking wait.
        return false;
    }

    /**
     * Runs the wait off the main thread; params[0] is the next update time in epoch seconds.
     */
    private class UpdateTimeTask extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... params)
        {
            long update_time;
            try
            {
                // Long.valueOf throws NumberFormatException for null as well as for non-numeric
                // text, so both take the fallback.
                update_time = Long.valueOf(params[0]);
                SkyLogger.d("lwr", "--*--update_time:" + update_time);
            }
            catch (NumberFormatException e)
            {
                // Fallback is now plus 7200 seconds, e.g. current time 1,000,000 s gives 1,007,200
                // s.
                SkyLogger.d("lwr", "90909090");
                // update_time 以秒为单位
                update_time = System.currentTimeMillis() / 1000 + INTERVAL_FOREXCEPTION / 1000;
            }
            // 循环判断到更新时间后就启动更新的方法
            try
            {
                while (true)
                {
                    // Millisecond clock divided by 1000 so it compares in the same seconds unit as
                    // update_time.
                    long current_time = System.currentTimeMillis() / 1000;
                    SkyLogger.d("lwr", "--*--current_time:" + current_time);
                    // Strictly greater, so the update runs on the first check after the exact
                    // second has passed.
                    if (current_time > update_time)
                    {
                        SkyLogger.d("lwr", "THIS IS UPDATE");

                        // DBUpdateThread runs on this background thread and, through
                        // UpdateDBDataByNextTime, starts the next task before this one returns.
                        DBUpdateThread();
                        break;
                    }
                    // One-minute poll, so an update can start up to about a minute after the due
                    // time.
                    Thread.sleep(INTERVAL);
                }
            }
            catch (InterruptedException e)
            {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Cancels and drops whatever task mUpdateTimeTask holds if it reports RUNNING.
            if (mUpdateTimeTask != null && mUpdateTimeTask.getStatus() == AsyncTask.Status.RUNNING)
            {
                mUpdateTimeTask.cancel(true);
                mUpdateTimeTask = null;
            }
        }
    }

}
