/*
 * Holds in-memory copies of channels, per-channel time slots, per-channel-and-slot programme
 * lists, categories and per-category channel lists, each in its own SkyTvCache keyed by id
 * strings. One shared ReentrantLock guards every read and write across all five caches. Each list
 * getter copies what is stored into a new ArrayList, so callers can change the result without
 * touching the cache, and a missing entry comes back as an empty list rather than null.
 * DBDtataDowLoad empties everything through clear() before reloading data after a database update.
 */
package com.elraro.skyiptv.db;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.elraro.tv.define.object.Category;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;
import com.elraro.tv.define.object.TvTime;
import com.elraro.tv.utils.SkyTvCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * IPTV 缓存类
 *
 *
 */
public class DataCache
{
    public static DataCache mInstance = null;
    // 锁
    private ReentrantLock lock = new ReentrantLock();

    // channelid==>channel
    private SkyTvCache<String, Channel> channelCache = new SkyTvCache<String, Channel>();

    // channelid ==> time event
    private SkyTvCache<String, List<TvTime>> channelTimeEventCache = new SkyTvCache<String, List<TvTime>>();

    // channelid+timeid ==> epg event
    private SkyTvCache<String, List<Programme>> channelEPGCache = new SkyTvCache<String, List<Programme>>();

    // category cache
    private SkyTvCache<String, Category> categoryCache = new SkyTvCache<String, Category>();

    // category id ==>List<Channel>
    private SkyTvCache<String, List<Channel>> categoryChannelCache = new SkyTvCache<String, List<Channel>>();

    /**
     *
     * 私有化的DataCache
     */
    private DataCache()
    {
        SkyLogger.d("lwr", "DataCache");
    }

    /**
     *
     * 单例模式获取
     *
     * @return DataCache
     */
    public static DataCache getDataCacheInstance()
    {
        // Created lazily on the first call; later calls return the same instance.
        if (mInstance == null)
        {
            mInstance = new DataCache();
        }
        return mInstance;
    }

    // channel
    public void setChannelList(List<Channel> list)
    {
        lock.lock();
        // Cleared first so channels missing from the new list disappear instead of lingering from
        // the previous load.
        channelCache.clear();

        for (Channel ch : list)
        {
            channelCache.add(ch.id, ch);
        }

        lock.unlock();
    }

    public List<Channel> getChannelList()
    {
        lock.lock();

        List<Channel> ret = new ArrayList<Channel>();
        List<Channel> tmp = channelCache.getList();
        // A null list from the cache is turned into an empty result.
        if (tmp != null)
        {
            for (Channel ch : tmp)
            {
                ret.add(ch);
            }
        }
        lock.unlock();

        return ret;
    }

    public Channel getChannel(String id)
    {
        lock.lock();
        // Unlike the list getters, this hands back the stored Channel itself, not a copy.
        Channel ch = channelCache.get(id);
        lock.unlock();
        return ch;
    }

    // time event
    public void addTimeEvent(Channel ch, List<TvTime> list)
    {
        lock.lock();
        // Keyed by channel id only, so a later call for the same channel stores a new list under
        // that key.
        channelTimeEventCache.add(ch.id, list);
        lock.unlock();
    }

    public List<TvTime> getTimeEvent(Channel ch)
    {
        lock.lock();
        List<TvTime> ret = new ArrayList<TvTime>();
        List<TvTime> tmp = channelTimeEventCache.get(ch.id);
        if (tmp != null)
        {
            for (TvTime te : tmp)
            {
                ret.add(te);
            }
        }
        lock.unlock();
        return ret;
    }

    // epg event
    public void addEPGEvent(Channel ch, TvTime te, List<Programme> list)
    {
        lock.lock();
        // The key is the two ids joined with no separator, e.g. channel "ch1" and time "t2" give
        // "ch1t2"; getEPGEvent builds it the same way.
        String key = ch.id + te.id;
        channelEPGCache.add(key, list);
        lock.unlock();
    }

    public List<Programme> getEPGEvent(Channel ch, TvTime te)
    {
        lock.lock();
        String key = ch.id + te.id;
        List<Programme> ret = new ArrayList<Programme>();
        List<Programme> tmp = channelEPGCache.get(key);
        if (tmp != null)
        {
            for (Programme pro : tmp)
            {
                ret.add(pro);
            }
        }
        lock.unlock();
        return ret;
    }

    // category
    public void setCategoryList(List<Category> list)
    {
        lock.lock();
        categoryCache.clear();
        // The per-category channel lists are dropped too, since they belong to the categories
        // being replaced.
        categoryChannelCache.clear();
        for (Category cat : list)
        {
            categoryCache.add(cat.id, cat);
        }
        lock.unlock();
    }

    public List<Category> getCategoryList()
    {
        lock.lock();

        List<Category> ret = new ArrayList<Category>();
        List<Category> tmp = categoryCache.getList();
        if (tmp != null)
        {
            for (Category cat : tmp)
            {
                ret.add(cat);
            }
        }
        lock.unlock();
        return ret;
    }

    public void setCategoryChannelList(Category cat, List<Channel> list)
    {
        lock.lock();
        // Any existing entry for this category is removed before the new list is added.
        categoryChannelCache.remove(cat.id);
        categoryChannelCache.add(cat.id, list);
        lock.unlock();
    }

    public List<Channel> getCategoryChannelList(Category cat)
    {
        lock.lock();
        List<Channel> ret = new ArrayList<Channel>();
        List<Channel> tmp = categoryChannelCache.get(cat.id);
        if (tmp != null)
        {
            for (Channel ch : tmp)
            {
                ret.add(ch);
            }
        }
        lock.unlock();
        return ret;
    }

    // clear
    public void clear()
    {
        // Empties all five caches under one lock hold, so no reader sees a partly cleared state.
        lock.lock();
        channelCache.clear();
        channelTimeEventCache.clear();
        channelEPGCache.clear();
        categoryCache.clear();
        categoryChannelCache.clear();
        lock.unlock();
    }

}
