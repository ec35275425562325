package joey.present.mintaiapp.trade;

final class MktCenterStarter extends Thread {
	final JYMktCenterView view;
	
	MktCenterStarter(JYMktCenterView view){
		this.view = view;
	}
	
    /**
     * Drops the old poll thread reference and turns polling back on before starting the new thread;
     * exceptions are ignored.
     */
    public final void run() { 
    	try {
    		view.pollThread = new MktCenterPollThread(view, view.handler);
    		JYMktCenterView.setRunning(view);
    		view.pollThread.start();
    	} catch (Exception e) {
    		
    	}
    }
}
