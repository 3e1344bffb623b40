/*
 * Public entry point for one ad type. The constructor builds an AdController, picks the adapter
 * for the type and hands it over, so config loading starts at once, while load only marks the
 * controller started. For the two native types it also registers PopupFallbackListener and keeps
 * the context, which that listener uses to create a popup wrapper in child. release tears down the
 * controller once and then the child.
 */
package com.nordetix.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.ad.adapter.AdMobInterstitialAdapter;
import com.nordetix.ad.adapter.AdType;
import com.nordetix.ad.adapter.BaseAdAdapter;
import com.nordetix.ad.adapter.FacebookNativeAdapter;
import com.nordetix.ad.adapter.PopupAdapter;
import com.nordetix.ad.listener.AdListener;

import java.lang.reflect.InvocationTargetException;

/**
 * 广告类方法响应，用于外部触发广告加载请求
 */
public class AdWrapper {
	Context context;
	
	AdWrapper child;
	private AdController controller;
	private boolean released = false;
	boolean autoRetry = false;
	
	public AdWrapper(Context context, AdType type) 
			throws PackageManager.NameNotFoundException, IllegalAccessException, 
			InstantiationException, NoSuchMethodException, 
			InvocationTargetException {
		// The controller's loader starts here even for a type that has no adapter case. Without
		// setAdapter, however, readyCount never reaches 2, and no ad is requested.
		controller = new AdController(context, type);
		BaseAdAdapter adapter = null;
        // 针对不同的广告类型，启动相应类型的逻辑处理类
		switch (type){
		case INTERSTITIAL:
            /* adapter 负责执行广告逻辑 */
			adapter = new AdMobInterstitialAdapter(context);
			break;
		case CUSTOM_POPUP:
			adapter = new PopupAdapter(context);
			break;
		case FACEBOOK_NATIVE_HOME:
		case FACEBOOK_NATIVE_SHARE:
			adapter = new FacebookNativeAdapter(context, type);
			addListener(new PopupFallbackListener(this));
			// context is kept only for the native types and stays null for the others.
			this.context = context;
			break;
		default:
			break;
		}
		if (adapter != null){
            // 将adapter对象传输到AdController中
			controller.setAdapter(adapter);
		}
	}
	
	public void addListener(AdListener listener){
		if (controller != null){
			controller.addListener(listener);
		}
	}
	
	public void load(){
		if (controller != null){
			controller.start();
		}
	}
	
	public synchronized void release(){
		if (!released){
			released = true;
			if (controller != null){
				controller.release();
				controller = null;
			}
		}
		// This check sits outside the released guard, so a repeated call still releases and clears
		// any child; isReleased keeps a child from being released twice.
		if (child != null){
			if (!child.isReleased()){
				child.release();
			}
			child = null;
		}
		context = null;
	}

	public synchronized boolean isReleased() {
		return released;
	}

}
