/*
 * Relays callbacks from native adapters to the controller's listeners. A result counts as a
 * request in the controller, just as a load does in AdEventForwarder. Listeners that implement
 * OnDragChangeListener receive the AdResult itself, while plain listeners only see onAdLoaded.
 */
package com.nordetix.ad;

import com.nordetix.ad.adapter.AdResult;
import com.nordetix.ad.listener.AdListener;
import com.nordetix.ad.listener.AdShowListener;
import com.nordetix.ad.listener.OnDragChangeListener;

import java.util.Iterator;

class AdShowForwarder implements AdShowListener {
	final AdController owner;
	AdShowForwarder(AdController controller) {
		this.owner = controller;
	}

	@Override
	public void onAdPrepared() {
	}

	@Override
	public void onAdResult(AdResult result) {
		if (!owner.destroyed){
			owner.onRequest();
		}
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				AdListener listener = (AdListener)it.next();
				if (listener instanceof OnDragChangeListener){
					((OnDragChangeListener)listener).onDragResult(result);
				}
				else{
					listener.onAdLoaded();
				}
			}
		}
	}

	@Override
	public void onAdShown() {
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
	public void onAdClosed(int property) {
		if (owner.listeners != null){
			for (Iterator it = owner.listeners.iterator(); it.hasNext();){
				((AdListener)it.next()).onAdClosed();
			}
		}
	}
	
}
