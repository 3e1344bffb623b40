/*
 * Drives frame capture while layout.recording holds. Each pass checks the first child. When it is
 * a TransitionView whose index has changed and that has a transition, the thread adopts the index.
 * It then saves the transition's from-bitmap on a new thread, reseeds imageName through
 * AppUtils.computeItemOffset and resets savedFrames. Then up to ten capture runnables are posted
 * per index.
 */
package com.nordetix.recordview;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.util.AppUtils;

class TransitionThread extends Thread{

	final RecordLayout layout;
    TransitionThread(RecordLayout layout) {
        super();
        this.layout = layout;
    }

    public void run(){

		super.run();
		while(layout.recording) {

			try {
				// 如果检测到是nextTranstion
				if (layout.getChildAt(0) instanceof TransitionView){
					int index = ((TransitionView)layout.getChildAt(0)).getCurrentIndex();

					if (layout.currentIndex != index) {
						// 触发切换
						if(((TransitionView)layout.getChildAt(0)).getTransition() != null) {
							layout.setCurrentIndex(index);
							// Index 0 does not bump imageName or report a transition time to
							// EditActivity.
							if(layout.currentIndex != 0 ){
								layout.imageName++;
								((EditActivity)layout.getContext()).addTransitionTime(layout.imageName);
							}
							// The from-bitmap is saved under the imageName just incremented,
							// before the next line reseeds it, and it is not recycled.
							new Thread(new FrameSaveRunnable(layout, ((TransitionView)layout.getChildAt(0)).getTransition().getFromBitmap(), layout.getCurrentIndex(), layout.imageName, false)).start();
						layout.imageName = AppUtils.computeItemOffset(layout.getCurrentIndex(), 500.0F, layout.frameRate, 15, 15.0F);
						layout.savedFrames = 0;
						}
					}
				}


				if (layout.currentIndex != -1 && layout.recording) {
					layout.savedFrames++;
					// savedFrames is incremented first, so values 1 to 10 capture, which gives ten
					// frames per index.
					if( layout.savedFrames < 11){
						++layout.imageName;
						// The capture is posted to the layout's Handler, so it runs on that
						// handler's thread rather than this one.
						layout.getHandler().postDelayed(new FrameCaptureRunnable(layout , layout.imageName), 0L);
						// The pause between captures is 1000/frameRate ms; for example, frameRate
						// 20 gives 50 ms.
						sleep(1000 / layout.frameRate);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
