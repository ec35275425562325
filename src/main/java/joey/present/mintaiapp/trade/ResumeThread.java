package joey.present.mintaiapp.trade;

final class ResumeThread extends Thread {

	final JYZjjcView view;

	ResumeThread(JYZjjcView view)
	{
		this.view = view;
	}

    /**
     * Replaces the quote task and turns running back on before starting it; exceptions are
     * ignored.
     */
    public final void run() {  
    	try {
    		view.quoteTask = null;
    		view.quoteTask = new QuoteTask(view, view.handler);
    		view.running = true;
    		view.quoteTask.start();
    	} catch (Exception e) {
    		
    	}
    }
}
