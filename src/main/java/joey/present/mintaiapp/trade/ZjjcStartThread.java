package joey.present.mintaiapp.trade;

final class ZjjcStartThread extends Thread {

	final JYZjjcView view;

	ZjjcStartThread(JYZjjcView view)
	{
		this.view = view;
	}

    /**
     * Replaces the quote task and turns running back on before starting it; exceptions are
     * ignored.
     */
    public final void run() {  
    	try {
    		view.pollThread = new ZjjcPollThread(view, view.handler);
    		view.running = true;
    		view.pollThread.start();
    	} catch (Exception e) {
    		
    	}
    }
}
