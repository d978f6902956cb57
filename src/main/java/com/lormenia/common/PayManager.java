/*
 * Routes a game's payment and lifecycle calls to one pay plugin chosen from a fixed list of
 * loaders. init sets up logging, support and plugin utilities and installs every loader, then
 * resolves the plugin. getPayPlugin caches that plugin in currentPay for the rest of the process.
 * Almost every public method forwards to that cached plugin, while pay and showMoreGames post
 * their work to the PluginUtils handler. Plugin results reach the game through the listener from
 * SupportManager, and the WM meta-data readers fall back to fixed defaults when an entry is
 * absent.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.om.umeng.UMeng;
import com.lormenia.support.SupportManager;
import com.lormenia.utils.LogUtils;
import com.lormenia.utils.LogWatcher;
import com.lormenia.utils.PluginUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class PayManager {

	/**
	 * Values for mPayType, which starts at PAY_TYPE_UNSPECIFIED and is changed only by pay, to
	 * PAY_TYPE_SMS.
	 */
	public static final int PAY_TYPE_UNSPECIFIED = 0;
	public static final int PAY_TYPE_ALIPAY = 1;
	public static final int PAY_TYPE_WECHAT = 2;
	public static final int PAY_TYPE_SMS = 3;

	private static int mPayCheckCount = 0;
	private static int mPayType = PAY_TYPE_UNSPECIFIED;
	private static boolean mPayTypeCheckListening = false;


    //支付宝 包名：com.eg.android.AlipayGphone
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    //微信 包名：com.tencent.mm
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    //金立苹果市场 包名：com.gionee.gsp
    public static final String GIONEE_PACKAGE_NAME = "com.gionee.gsp";

    public enum SupportedPlatform
    {
        COCOS,
        UNITY3D
    }

    /**
     * Plugin IDs are bit flags, and the combined ones OR several bits together: PLUGINID_CM = 1<<3
     * = 8, PLUGINID_MM_UNION = 4|2|1 = 7, PLUGINID_MM3_ALI = 256|4|2|1 = 263 and PLUGINID_CM3_ALI
     * = 256|8|4|2 = 270.
     */
    public final static int PLUGINID_FREE = 0;
    public final static int PLUGINID_MM = 1;
    public final static int PLUGINID_CM = PLUGINID_MM << 3;
    public final static int PLUGINID_MM3_ALI = PLUGINID_MM << 8 | PLUGINID_MM << 2 | PLUGINID_MM << 1 | PLUGINID_MM;
    public static final int PLUGINID_CM3_ALI = PLUGINID_CM << 5 | PLUGINID_CM | 1 << 2 | 1 << 1;
    /**
     * Equals 8|4|2 = 14, the same bits as PLUGINID_CM | PLUGINID_CT | PLUGINID_CU.
     */
    public final static int PLUGINID_CM_UNION = 1 << 3 | 1 << 2 | 1 << 1;
    public final static int PLUGINID_MM_UNION = PLUGINID_MM << 2 | PLUGINID_MM << 1 | PLUGINID_MM;

    public final static int PLUGINID_CU = 1 << 1;
    public final static int PLUGINID_CT = 1 << 2;
    public final static int PLUGINID_ZYF = 1 << 4;
    public final static int PLUGINID_DANGLE = 1 << 5;
    public final static int PLUGINID_QIHOO = 1 << 6;
    public final static int PLUGINID_BAIDU = 1 << 7;
    public final static int PLUGINID_ALIPAY = 1 << 8;
    public final static int PLUGINID_WEIXIN = 1 << 9;
    public final static int PLUGINID_XIAOMI = 1 << 10;
    public final static int PLUGINID_OPPO = 1 << 12;
    public final static int PLUGINID_UC = 1 << 13;
    public final static int PLUGINID_PLAY = 1 << 14;
    public final static int PLUGINID_VIVO = 1 << 15;
    public final static int PLUGINID_GIONEE = 1 << 16;//金立
    public final static int PLUGINID_GOOGLE = 1 << 17;//google
    public final static int PLUGINID_PYW=     1 << 18;
    /**
     * Declared after the others but takes bit 11, the value between PLUGINID_XIAOMI and
     * PLUGINID_OPPO.
     */
    public final static int PLUGINID_ANZHI = 1 << 11;

	private static final String TAG = "PayManager";
	private static Timer mPayTypeCheckTimer;
	private static TimerTask mPayTypeCheckTimerTask;


	/**
	 * Both loaders report PLUGINID_FREE and pass PLUGINID_MM_UNION, so they differ only by class
	 * name. Because getPayPlugin scans from the end, the PayGP loader is picked over the PayFree
	 * loader whenever it exists.
	 */
	private static IPluginLoader[] pluginList = new IPluginLoader[]
	{
			new PluginLoaderNavtive(PLUGINID_FREE, "com.lormenia.free.PayFree", PLUGINID_MM_UNION),
			new PluginLoaderNavtive(PLUGINID_FREE, "com.lormenia.gp.PayGP", PLUGINID_MM_UNION),
	};
	/**
	 * Set once a loader exists and never reset, so the first plugin found stays in use for every
	 * later call.
	 */
	private static IPayPlugin currentPay;

	/**
	 * Order matters: installPlugins runs before onApplicationCreate, whose getPayPlugin call is
	 * the first plugin lookup and fixes currentPay.
	 */
	public static void init(Application baseContext, SupportedPlatform plat)
	{
        LogWatcher.init(baseContext.getPackageName());
		LogUtils.d(TAG, "PayManager init");
		SupportManager.init(plat);
		PluginUtils.onApplicationCreate(baseContext);
		installPlugins(baseContext);
		onApplicationCreate(baseContext);
	}

	/**
	 * Matches by exact equality rather than by testing bits, so asking for PLUGINID_MM does not
	 * find a loader whose ID is PLUGINID_MM_UNION. Returns the first match, or null when none
	 * matches.
	 */
	public static IPluginLoader getPluginLoader(int pluginID)
	{
		for(int i =0; i<pluginList.length ; i++)
		{
			if(pluginList[i].getPluginID() == pluginID)
			{
				return pluginList[i];
			}
		}
		return null;
	}

	public static void installPlugins(Application baseContext)
	{
		for(int i =0; i<pluginList.length ; i++) {
			pluginList[i].install(baseContext);
		}
	}
	/**
	 * Returns null when no loader exists. The forwarding methods below call into the result
	 * directly, so they need at least one existing loader.
	 */
	static public IPayPlugin getPayPlugin() {
		if (currentPay == null) {
			// the last existing plugin in the list wins
			for(int i =pluginList.length-1; i>=0 ; i--)
			{
				if(pluginList[i].exists())
				{
					currentPay = pluginList[i].getInstance();
					LogUtils.d("PayManager", "CURRENT PLUGIN ID = " + currentPay.getPluginID());
					break;
				}
			}
		}
		if (currentPay == null) {
			LogUtils.d("PayManager", "NO PLUGIN EXISTS");
		}
		return currentPay;
	}

	public static void pay(final String payCode, final String productId, final String amount, final String extra)
	{
        LogWatcher.setPayCode(payCode);
		LogUtils.d("PayManager", "pay:" +payCode+","+productId+","+amount+","+extra);
        // Short-circuit && means the parse runs only when the active plugin ID is PLUGINID_GIONEE.
        // In that case a non-numeric payCode throws NumberFormatException before anything is
        // posted.
        if(getActivePluginID() == PLUGINID_GIONEE && Integer.parseInt(payCode) == 3) {
            mPayType = PAY_TYPE_SMS;
        }

		PluginUtils.getHandler().post(new Runnable() {
			public void run() {
				// Arguments keep this order, so with PayGP its productId parameter receives
				// payCode: pay("com.racing.car.crash.turbo.coins1", "7", "0.99", "") requests the
				// coins1 SKU. The plugin is resolved when the runnable runs, not when pay is
				// called.
				getPayPlugin().pay(payCode, productId, amount, extra, SupportManager.getListener());
			}
		});
	}

	static public void onApplicationCreate(Application baseContext)
	{
		LogUtils.d("PayManager", "onApplicationCreate:" + baseContext.getPackageName());
		getPayPlugin().onApplicationCreate(baseContext);
	}
	static public boolean onApplicationExit()
	{
		LogUtils.d("PayManager", "onApplicationExit");
		return getPayPlugin().onApplicationExit();
	}

	static public void onActivityCreate(Activity activity)
	{
		LogUtils.d("PayManager", "onActivityCreate");
        PluginUtils.onActivityCreate(activity);
		// UMeng.updateOnlineConfig has an empty body, so what lasts from this line is the plugin
		// channel lookup and its log. The same holds in pause and resume.
		UMeng.updateOnlineConfig(getUMengChannelID());
		getPayPlugin().onActivityCreate(activity);
	}
	static public void onActivityPause()
	{
		LogUtils.d("PayManager", "onActivityPause");
		getPayPlugin().onActivityPause();
		UMeng.updateOnlineConfig(getUMengChannelID());
        try {
            // Blocks the calling thread for 450 ms after the plugin has paused. An interrupt only
            // prints the stack trace, and the thread's interrupt status stays cleared.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	static public void onActivityResume()
	{
		LogUtils.d("PayManager", "onActivityResume");
		UMeng.updateOnlineConfig(getUMengChannelID());
		getPayPlugin().onActivityResume();
	}

    /**
     * 获取平台支持的音乐声音设置
     */
    public static boolean getSettingSoundEnable(){
        return PayConfiguration.enablePaySoundSetting();
    }

    /**
     * 获取用户是否设置了音乐和声音
     */
    public static boolean getSoundSetting(){
        // Looks up exact ID 8, but both entries in pluginList report PLUGINID_FREE, so the loader
        // is null and this method returns false.
        IPluginLoader loader = getPluginLoader(PLUGINID_CM);
        IPayPlugin instance = loader != null ? loader.getInstance() : null;
        if (instance != null) {
            return instance.getSoundSetting();
        }
        return false;
    }

	static public void onActivityDestroy()
	{
		LogUtils.d("PayManager", "onActivityDestroy");
		getPayPlugin().onActivityDestroy();
	}

	static public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LogUtils.d("PayManager", "onActivityResult");
		getPayPlugin().onActivityResult(requestCode, resultCode, data);
	}
	static public boolean getSettingMoreGames()
	{
		return getPayPlugin().getSettingMoreGames();
	}

    static public boolean getSettingSDKExit()
	{
		LogUtils.d("PayManager", "getSettingSDKExit");
		return getPayPlugin().getSettingSDKExit();
	}
	
	static public void showMoreGames()
	{
		// Posted so the plugin's showMoreGames runs on the PluginUtils handler thread rather than
		// the caller's.
		PluginUtils.getHandler().post(new Runnable() {
			public void run() {
				getPayPlugin().showMoreGames();
			}
		});
	}

	public static String getUMengMainChannelID()
	{
		String UMengID = getPayPlugin().getUMengMainChannelID();
		LogUtils.d("PayManager", "Main ChannelID:" + UMengID);
		return UMengID;
	}
	public static String getUMengChannelID()
	{
		String UMengID = getPayPlugin().getUMengChannelID();
		LogUtils.d("PayManager", "Current ChannelID:" + UMengID);
		return UMengID;
	}
	public static int getPluginID()
	{
		int id= getPayPlugin().getPluginID();
		LogUtils.d("PayManager", "PluginID:" + id);
		return id;
	}

	/**
	 * Unlike getPluginID, this asks the plugin for its active ID, which setActivePlugin can
	 * change. pay compares the result with PLUGINID_GIONEE.
	 */
	public static int getActivePluginID()
	{
		return getPayPlugin().getActivePluginID();
	}

	public static boolean setActivePlugin(int id)
	{
		return getPayPlugin().setActivePlugin(id);
	}
    public static boolean setPayMode(int mode){
        return getPayPlugin().setPayMode(mode);
    }
    public static int getPayMode(){
        return getPayPlugin().getPayMode();
    }
	public static void onPayCallback(final View.OnClickListener listener)
	{
		LogUtils.d("PayManager", "onPayCallback");
        // Pay mode 0 turns the callback off. Any other mode posts listener.onClick(null) after 10
        // ms, so the listener must accept a null View.
        if(getPayMode() == 0){
            return ;
        }
		PluginUtils.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.d(TAG, "trigger the listener");
				listener.onClick(null);
			}
		}, 10);
	}

	public static void onPayCallbackCU(Object listener)
	{
		LogUtils.d(TAG, "onPayCallbackCU:" +listener);
        if(getPayMode() == 0){
            return ;
        }
		// the listener's click handler is called through reflection by its obfuscated name
		try{
			// getDeclaredMethod searches only the listener's own class, so an a(View) inherited
			// from a superclass is not found. That case, a null listener and any exception thrown
			// by the invoked method all land in the catch and are only printed.
			Method method = listener.getClass().getDeclaredMethod("a", View.class);
			LogUtils.d(TAG, "trigger the listener:" +method.getName());
			// Wrapping null in an Object array passes one null View argument instead of a null
			// argument array.
			method.invoke(listener, new Object[]{null});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void log(String tag,String msg) {
		LogUtils.e(tag, msg);
	}

    public static boolean postLog() {
        return LogWatcher.postLog();
    }
	public static void onGamePause() {
		LogUtils.d("PayManager", "onGamePause");
		getPayPlugin().onGamePause();
	}

	public static String GetWMChannelID() {
		String channel_id = PluginUtils.getMetaData("WM_CHANNEL");
		// A missing WM_CHANNEL entry yields "0000"; an entry that is present is returned as read.
		if(channel_id == null)
			return "0000";
		return channel_id;
	}

	public static String GetWMAppID() {
		String app_id = PluginUtils.getMetaData("WM_APPID");
		// A missing WM_APPID entry yields "11".
		if(app_id == null)
			return "11";
		return app_id;
	}

    //==============================检测支付方式===============================//

    /**
     * 开始检测支付方式
     */
    public static void startPayTypeListener() {
        LogUtils.d(TAG, "startPayTypeListener"+" mPayTypeCheckListening="+mPayTypeCheckListening);
    }

    /**
     * 停止检测支付方式
     */
    public static void stopPayTypeListener(boolean isFinish) {
        LogUtils.d(TAG, "stopPayTypeListener"+" mPayTypeCheckListening="+mPayTypeCheckListening);
        LogUtils.d(TAG, "stopPayTypeListener"+" mPayType="+mPayType);
    }

    /**
     * 是否在检测支付方式
     */
    public static boolean isPayTypeListening() {
        return mPayTypeCheckListening;
    }
}
