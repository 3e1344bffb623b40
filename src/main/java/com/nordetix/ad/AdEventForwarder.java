/*
 * Relays callbacks from non-native adapters to the AdController's listeners. While the controller
 * is not destroyed, a load callback also counts as a request in owner.onRequest, which can trigger
 * the next adapter load. Failures are dropped, and the other events are fanned out unchanged;
 * every loop is skipped once release has set the listener list to null.
 */
package com.nordetix.ad;

import com.nordetix.ad.listener.AdListener;
import com.nordetix.ad.listener.OnTimelineChangeListener;

import java.util.Iterator;

/**
 * 由ad adapter callback时触发
 */
class AdEventForwarder implements OnTimelineChangeListener{
	final AdController owner;
	AdEventForwarder(AdController controller) {
		this.owner = controller;
	}

	@Override
	public void onAdLoaded() {
		if (!owner.destroyed){
			owner.onRequest();
		}
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdLoaded();
			}
		}
	}

	@Override
	public void onAdFailed(int reason) {
		// 不处理广告失败，所以什么都不做
	}

	@Override
	public void onAdShown() {
		// 这里的方法，都是通过遍历所有已注册的事件来调用
		// 可以在初始化的时候，向AdController中加入一些事件
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdShown();
			}
		}
	}

	@Override
	public void onAdClicked() {
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdClicked();
			}
		}
	}

	@Override
	public void onAdClosed() {
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdClosed();
			}
		}
	}
}
