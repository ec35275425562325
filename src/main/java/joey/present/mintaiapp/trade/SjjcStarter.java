/*
 * Starts JYSjjcView polling, setting running before SjjcPollThread starts, because its loop runs
 * only while running is true.
 */
package joey.present.mintaiapp.trade;

final class SjjcStarter extends Thread {
	
	final JYSjjcView view;
	
	SjjcStarter(JYSjjcView view)
	{
		this.view = view;
	}
	
    public final void run() {  
    	try {
    		view.refreshThread = new SjjcPollThread(view, view.handler);
    		JYSjjcView.setRunning(view);
    		view.refreshThread.start();
    	} catch (Exception e) {
    		
    	}
    }
}
