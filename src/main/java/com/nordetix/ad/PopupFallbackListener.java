/*
 * Gives native ad wrappers a fallback. When the native ad closes or fails and the owner's
 * autoRetry is set, it builds one CUSTOM_POPUP AdWrapper as the owner's child and loads it.
 */
package com.nordetix.ad;

import com.nordetix.ad.adapter.AdType;
import com.nordetix.ad.listener.AdListener;

class PopupFallbackListener implements AdListener{
	/*
	 * 当FACEBOOK NATIVE广告关闭或失败时，采用备用的弹窗广告
	 */
	final AdWrapper owner;
	public PopupFallbackListener(AdWrapper ad){
		owner = ad;
	}
	@Override
	public void onAdClosed() {
		// child == null limits this to one fallback. If the constructor throws, child is never
		// assigned, so a later close or failure tries again.
		if (owner.autoRetry && owner.child == null){
			try{
				owner.child = new AdWrapper(owner.context, AdType.CUSTOM_POPUP);
				owner.child.load();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onAdClicked() {
		
	}

	@Override
	public void onAdLoaded() {
		
	}

	@Override
	public void onAdFailed() {
		onAdClosed();
	}

	@Override
	public void onAdShown() {
		
	}
	
	
}
