/*
 * Shows a two-level settings menu for sound, picture and display modes. onCreate builds four fixed
 * item lists and one SkyCommenMenu, and onStart fills the first level and registers a hot-key
 * receiver. A right key or click on a first-level entry stores its position in mFirstMenuIndex and
 * queues a pool task that reads the device's current choice and posts the options back through
 * menuHandler. A click on a second-level option sends the pair of positions to
 * switchMenuModeFaction on the pool. onStop shuts the pool down, unregisters the receiver and
 * finishes the activity.
 */
package com.elraro.skyiptv.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.obbetia.framework.skysdk.logger.SkyLogger;
import com.obbetia.ui.api.SkyCommenMenu;
import com.obbetia.ui.menu.SkyMenuData;
import com.elraro.skyiptv.R;
import com.elraro.skyiptv.utils.IPTVPlayerUtils;
import com.elraro.skyiptv.utils.SkyThreadPool;
import com.elraro.skyiptv.ui.UiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the menu's key and click callbacks as its listener; every callback here returns false.
 */
public class SkyMenuActivity extends Activity implements SkyCommenMenu.OnMenuOnKeyEventListener {
	private FrameLayout root = null;
	private FrameLayout.LayoutParams rootLayout = null;
	private Context context = null;
	private SkyCommenMenu menuView = null;

	/**
	 * The order of this list fixes the first-level positions that setSecondMenu and
	 * switchMenuModeFaction receive, so reordering it changes which group a position selects.
	 */
	private List<SkyMenuItem> menuFirstList = null;
	/**
	 * The three option lists are built once in onCreate and only read afterwards, including from
	 * pool threads.
	 */
	private List<SkyMenuItem> menuPictureData=null;
	private List<SkyMenuItem> menuSoundData=null;
	private List<SkyMenuItem> menuDisplayData=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SkyLogger.d("lwr", "SkyMenuActivity_onCreate");
		 UiManager.initDiv(this);
		context = this;

		// On a new instance root and menuView start as null, so both are created here and the menu
		// is attached to root before root becomes the content view.
		if (root == null) {
			root = new FrameLayout(this);
		}
		root.removeAllViews();
		rootLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		// The node keys set here are what getItemIcon matches to choose icons; the content strings
		// become the visible titles.
		menuFirstList = new ArrayList<SkyMenuItem>();
		SkyMenuItem item = new SkyMenuItem();
		item.setNodeKey("SKY_CFG_TV_SOUND_MODE");
		item.setContent("声音模式");
		menuFirstList.add(item);
		item = new SkyMenuItem();
		item.setNodeKey("SKY_CFG_TV_PICTURE_MODE");
		item.setContent("图像模式");
		menuFirstList.add(item);
		item = new SkyMenuItem();
		item.setNodeKey("SKY_CFG_TV_DISPLAY_MODE");
		item.setContent("显示模式");
		menuFirstList.add(item);

		menuPictureData=new ArrayList<SkyMenuItem>();
		SkyMenuItem pictureitem=new SkyMenuItem();
		pictureitem.setContent("自设");
		menuPictureData.add(pictureitem);
		pictureitem=new SkyMenuItem();
		pictureitem.setContent("标准");
		menuPictureData.add(pictureitem);
		pictureitem=new SkyMenuItem();
		pictureitem.setContent("亮丽");
		menuPictureData.add(pictureitem);
		pictureitem=new SkyMenuItem();
		pictureitem.setContent("柔和");
		menuPictureData.add(pictureitem);

		menuSoundData=new ArrayList<SkyMenuItem>();
		SkyMenuItem sounditem=new SkyMenuItem();
		sounditem.setContent("标准");
		menuSoundData.add(sounditem);
		sounditem=new SkyMenuItem();
		sounditem.setContent("音乐");
		menuSoundData.add(sounditem);
		sounditem=new SkyMenuItem();
		sounditem.setContent("新闻");
		menuSoundData.add(sounditem);
		
		menuDisplayData=new ArrayList<SkyMenuItem>();
		SkyMenuItem displayitem=new SkyMenuItem();
		displayitem.setContent("全屏拉伸");
		menuDisplayData.add(displayitem);
		displayitem=new SkyMenuItem();
		displayitem.setContent("按比例拉伸");
		menuDisplayData.add(displayitem);
		displayitem=new SkyMenuItem();
		displayitem.setContent("原始比例");
		menuDisplayData.add(displayitem);
		
		// The listener is set once, together with creating the menu, so callbacks reach this
		// activity.
		if (menuView == null) {
			menuView = new SkyCommenMenu(context);
			root.addView(menuView);
			menuView.setOnMenuOnKeyEventListener(this);
		}
		setContentView(root, rootLayout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SkyLogger.d("lwr", "SkyMenuActivity_onStart");
		// Runs on every start, so the first level is rebuilt and the receiver registered each
		// time; onStop unregisters it to keep the calls paired.
		showFirstMenuView();
		eventHandler();
	}

	@Override
	protected void onPause() {
		// Called before super.onPause so the given slide animations apply to the transition that
		// is pausing this activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		super.onPause();
	}

	private void eventHandler() {
		IntentFilter filterKey = new IntentFilter();
		filterKey.addAction("com.android.sky.SendHotKey");
		registerReceiver(eventHandlerReceiver, filterKey);
	}

	private BroadcastReceiver eventHandlerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing specialKey extra yields 0, which matches no case, so such a broadcast
			// leaves the menu open.
			if (intent.getAction().equals("com.android.sky.SendHotKey")) {
				int key = intent.getIntExtra("specialKey", 0);
				// hot keys that close the menu
				switch (key) {
				case 3:
				case 228:
				case 745:
					stopMenuActivity();
					break;
				}
			}
		}
	};

	private void showFirstMenuView() {
		List<SkyMenuData> menuData = new ArrayList<SkyMenuData>();
		// Shows exactly the first three entries of menuFirstList, so that list must hold at least
		// three.
		for (int i = 0; i < 3; i++) {
			SkyMenuItem item = menuFirstList.get(i);
			SkyMenuData data = new SkyMenuData();
			data.setItemIconBg(R.drawable.menu_tv_bg);
			// Sets focus and unfocus icons by node key; an item whose key matches none of the
			// three keeps no icons.
			getItemIcon(data, item);
			data.setItemTitle(item.getContent());
			menuData.add(data);
		}
		menuView.showMenu(menuData);
	}

	private void getItemIcon(SkyMenuData data, SkyMenuItem item) {
		if (item.getNodeKey().equals("SKY_CFG_TV_DISPLAY_MODE")) {
			data.setItemFocusIcon(R.drawable.displaymode_focus);
			data.setItemUnFocusIcon(R.drawable.displaymode);
		} else if (item.getNodeKey().equals("SKY_CFG_TV_PICTURE_MODE")) {
			data.setItemFocusIcon(R.drawable.picturemode_focus);
			data.setItemUnFocusIcon(R.drawable.picturemode);
		} else if (item.getNodeKey().equals("SKY_CFG_TV_SOUND_MODE")) {
			data.setItemFocusIcon(R.drawable.sound_mode_focus);
			data.setItemUnFocusIcon(R.drawable.sound_mode);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The pool is shut down before the receiver is removed, and finish makes leaving the
		// foreground close the menu for good.
		SkyThreadPool.shutDownThreadPool();
		unregisterReceiver(eventHandlerReceiver);
		finish();
		SkyLogger.d("lwr", "SkyMenuActivity_onStop");
	}

	private void stopMenuActivity() {
		SkyLogger.d("lwr", "stopMenuActivity");
		finish();
	}

	/**
	 * Written by pool tasks and read back only through the message's arg1. If the device value
	 * cannot be parsed, the previous value stays, either 0 or the one from an earlier task.
	 */
	private int curMenuIndex=0;
	/**
	 * Bound to the main looper, so showSecondMenu always runs on the UI thread even though the
	 * data is built on the pool.
	 */
	private Handler menuHandler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				SkyLogger.d("lwr", "menuHandler:"+msg.arg1);
				// obj carries the option list and arg1 the clamped current index, as packed by
				// obtainMessage in setSecondMenu.
				menuView.showSecondMenu((List<SkyMenuData>) msg.obj, msg.arg1);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Runs on the thread pool. It fills a new list with the options for first-level position
	 * itemIndex and reads the device's current choice into curMenuIndex. It then sends both in
	 * message 0 so that showSecondMenu runs on the main thread.
	 */
	private void setSecondMenu(final int itemIndex){
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				try {
					// Each task fills its own list, which goes to the main thread with the message.
					List<SkyMenuData> menuData=new ArrayList<SkyMenuData>();
					// The cases follow the order of menuFirstList: 0 is sound, 1 is picture and 2
					// is display. The same numbers are passed to GetCurMenuModeIndex.
					switch (itemIndex) {
					case 0:
						try {
							curMenuIndex=Integer.parseInt(IPTVPlayerUtils.getInstance(context).GetCurMenuModeIndex(0));
						} catch (Exception e) {
							e.printStackTrace();
						}
						SkyLogger.d("lwr", ">>>menuSoundData:"+menuSoundData.size());
						// Clamps only from above: if the device reports 5 for sound, 5 >= 3, so
						// curMenuIndex becomes 2.
						if(curMenuIndex>=menuSoundData.size()){
							curMenuIndex=menuSoundData.size()-1;
						}
						for(int i=0;i<menuSoundData.size();i++){
							SkyLogger.d("lwr", "menuSoundData:"+menuSoundData.get(i).getContent());
							SkyMenuData data=new SkyMenuData();
							data.setItemTitle(menuSoundData.get(i).getContent());
							menuData.add(data);
						}
						break;
					case 1:
						try {
							curMenuIndex=Integer.parseInt(IPTVPlayerUtils.getInstance(context).GetCurMenuModeIndex(1));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Same clamp for picture: with four options any reported value of 4 or
						// more becomes 3.
						if(curMenuIndex>=menuPictureData.size()){
							curMenuIndex=menuPictureData.size()-1;
						}
						for(int i=0;i<menuPictureData.size();i++){
							SkyLogger.d("lwr", "menuPictureData:"+menuPictureData.get(i).getContent());
							SkyMenuData data=new SkyMenuData();
							data.setItemTitle(menuPictureData.get(i).getContent());
							menuData.add(data);
						}
						break;
					case 2:
						try {
							curMenuIndex=Integer.parseInt(IPTVPlayerUtils.getInstance(context).GetCurMenuModeIndex(2));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// Same clamp for display: any value of 3 or more becomes 2.
						if(curMenuIndex>=menuDisplayData.size()){
							curMenuIndex=menuDisplayData.size()-1;
						}
						for(int i=0;i<menuDisplayData.size();i++){
							SkyLogger.d("lwr", "menuDisplayData:"+menuDisplayData.get(i).getContent());
							SkyMenuData data=new SkyMenuData();
							data.setItemTitle(menuDisplayData.get(i).getContent());
							menuData.add(data);
						}
						break;

					// An unknown position still sends a message, with an empty list and whatever
					// curMenuIndex already held.
					default:
						break;
					}
					// Packs what=0, arg1=curMenuIndex, arg2=0 and obj=menuData, which
					// handleMessage unpacks in that order.
					menuHandler.obtainMessage(0, curMenuIndex, 0, menuData).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		SkyThreadPool.addTask(runnable);
	}
	
	@Override
	public boolean onFirstMenuItemOnKeyLeft(int itemID, View v) {
		
		return false;
	}

	@Override
	public boolean onSecondMenuItemOnKeyLeft(int itemID, View v) {
	
		return false;
	}

	@Override
	public boolean onFirstMenuItemOnKeyRight(int itemID, View v,SkyMenuData currentData) {
		SkyLogger.d("lwr", "onFirstMenuItemOnKeyRight:"+itemID+" currentData:"+currentData.getItemTitle());
		// Stored before the task is queued so a later second-level click knows which group its
		// option belongs to.
		mFirstMenuIndex=itemID;
		setSecondMenu(itemID);
		return false;
	}

	@Override
	public boolean onSecondMenuItemOnKeyRight(int itemID, View v,SkyMenuData currentData) {
		
		return false;
	}

	@Override
	public boolean onFirstMenuItemOnClick(int itemIndex, View v,SkyMenuData currentData) {
		SkyLogger.d("lwr", "onFirstMenuItemOnClick:"+itemIndex+" currentData:"+currentData.getItemTitle());
		// A click does the same as a right key: it records the group and requests its options.
		mFirstMenuIndex=itemIndex;
		setSecondMenu(itemIndex);
		return false;
	}
	/**
	 * Set by both first-level callbacks and read by the pool task in onSecondMenuItemOnClick when
	 * that task runs.
	 */
	private int mFirstMenuIndex=0;
	@Override
	public boolean onSecondMenuItemOnClick(final int itemIndex, View v,SkyMenuData currentData) {
		SkyLogger.d("lwr", "onSecondMenuItemOnClick:"+itemIndex+" currentData:"+currentData.getItemTitle()+" mFirstMenuIndex:"+mFirstMenuIndex);
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				try {
					// The group position is read when the task runs on the pool, not when the
					// click happened; itemIndex is the option's position within that group's list.
					IPTVPlayerUtils.getInstance(context).switchMenuModeFaction(mFirstMenuIndex, itemIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		SkyThreadPool.addTask(runnable);
		return false;
	}

	@Override
	public boolean onFirstMenuItemOnKeyBack(int itemID, View v) {
		
		return false;
	}

	@Override
	public boolean onSecondMenuItemOnKeyBack(int itemID, View v) {
		
		return false;
	}

	@Override
	public boolean onFirstMenuItemOnKeyOther(int itemID, View v, int keyCode) {
		
		return false;
	}

	@Override
	public boolean onSecondMenuItemOnKeyOther(int itemID, View v, int keyCode) {
		
		return false;
	}
}
