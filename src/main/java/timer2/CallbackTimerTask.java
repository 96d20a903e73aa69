/*
 * TimerTask that calls a() on its stored callback each time a Timer runs it, so the callback must
 * be set by then.
 */
package timer2;

public final class CallbackTimerTask extends java.util.TimerTask
{
	public com.ironsource.mediationsdk.b.a_2 callback;
	
	
	
	
	
	// CONSTRUCTORS
	
	public CallbackTimerTask(com.ironsource.mediationsdk.b.a_2 callback)
	{
		super();
		
		this.callback = callback;
	}
	
	
	
	
	
	// METHODS
	
	@Override
	public final void run()
	{
		callback.a();
	}
}
