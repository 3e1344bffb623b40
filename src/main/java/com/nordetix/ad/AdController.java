/*
 * Coordinates one ad slot. An AdLoader fetches the AdConfig and posts it back through AdHandler,
 * and setAdapter supplies the network adapter; both arrivals go through onAdReady. Every start,
 * readiness and load callback raises a shared counter in onRequest, and from the fourth call on,
 * tryShow asks the adapter to load. Once both config and adapter have arrived, the controller
 * requests an ad if the adapter's count is below the config's maximum; otherwise it reports
 * failure to every listener. release sets destroyed, which the handler and the forwarders check
 * before they call back into the controller.
 */
package com.nordetix.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.nordetix.ad.adapter.AdConfig;
import com.nordetix.ad.adapter.AdType;
import com.nordetix.ad.adapter.BaseAdAdapter;
import com.nordetix.ad.listener.AdListener;
import com.nordetix.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告控制管理
 * 负责加载广告，显示广告及处理广告结果
 */
public class AdController  {
	private Context context;
	private AdLoader loader;
	
	AdConfig config;
	private BaseAdAdapter adapter;
	
	private boolean started = false;
	private int requestCount = 0;
	private int readyCount = 0;
	
	boolean destroyed = false;
	private boolean nativeMode = false;
	
	/**
	 * Holds the registered AdListener objects. release sets it to null, so every loop over it
	 * checks for null first.
	 */
	List listeners = new ArrayList();
	/** 处理AdLoader中传递过来的广告配置 */
	private Handler handler = new AdHandler(this);
	
	public AdController(Context context,AdType adType) throws PackageManager.NameNotFoundException{
		this.context = context.getApplicationContext();
		initLoader(adType);
		if(adType == AdType.FACEBOOK_NATIVE_HOME || adType == AdType.FACEBOOK_NATIVE_SHARE) {
			nativeMode = true;
		}
	}

	/**
	 * 启动一个loader去加载AdType相应的广告配置
	 * @param adType
	 * @throws PackageManager.NameNotFoundException
	 */
	private void initLoader(AdType adType) throws PackageManager.NameNotFoundException {
		loader = new AdLoader(this.context, handler, adType);
		loader.start();
	}

    /**
     * AdController方法之一，用于启动广告请求，由外部触发
     */
	public void start(){
		if (destroyed || started){
			return;
		}
		onRequest();
		started = true;
	}
	
	/**
	 * 取消广告，用于退出前的释放资源
	 */
	public void release(){
		if (listeners != null){
			listeners.clear();
			listeners = null;
		}
		destroyed = true;
		this.context = null;
		
		loader.stop();
		loader = null;
		if (adapter != null){
			adapter.destroy();
		}
	}
	
	public void addListener(AdListener l){
		listeners.add(l);
	}
	
	/**
	 * AdController方法之一，用于设置广告adapter
     * 给AdController设置了ad requester，设置后正式启动
	 * @param adapter
     */
	public void setAdapter(BaseAdAdapter adapter){
		this.adapter = adapter;
        // 根据广告类型创建不同的回调
		this.adapter.addCallback(nativeMode ? new AdShowForwarder(this) : new AdEventForwarder(this));
        // 请求完上报结果，同时增加request count次数
		onAdReady();
	}
	
	/************ 各类广告类型对请求条件的处理方法 ************/
    // 当广告已经请求完成/准备就绪时调用，该方法同步
	final synchronized void onAdReady(){
		onRequest();
		// readyCount reaches 2 only after both setAdapter and the config message have called here.
		// Whichever arrives second makes the decision: for example, config first returns at 1, and
		// the later setAdapter reaches 2 and chooses between requestAd and notifyAllFailed.
		readyCount++;
		// 配置和adapter都就绪后才继续
		if (readyCount < 2){
			return;
		}
		if (canShowAd()){
			requestAd();
		}
		else{
			notifyAllFailed();
		}
	}
	
	private void notifyAllFailed() {
		if (listeners != null){
			for (Iterator it = listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdFailed();
			}
		}
	}

	// 请求计数达到4次时，尝试加载广告
	final synchronized void onRequest(){
		// Example: setAdapter, the config message and start give counts 1, 2 and 3. The next
		// adapter load callback makes 4 and calls tryShow, and so does every later callback.
		requestCount++;
		if (requestCount < 4){
			return;
		}
		tryShow();
	}
	
	// 正式请求广告
	protected void requestAd(){
		if (adapter != null){
			adapter.request();
		}
	}
	/*************** LOGIC END **********************/
	
	private void tryShow(){
		if (canShowAd()){
			adapter.load(context);
		}
	}
	
	// 根据配置最大广告请求次数 && 可用的请求次数 来判断是否可以发起广告请求
	private boolean canShowAd() {
		// With no adapter, getAvailableCount yields Integer.MAX_VALUE, which is never below any
		// int maximum. A true result therefore also means adapter is non-null for tryShow and
		// requestAd.
		return config != null && getAvailableCount() < config.getMaxCount();
	}

	private int getAvailableCount(){
		return adapter == null ? Integer.MAX_VALUE : adapter.getAdCount(context);
	}

}
