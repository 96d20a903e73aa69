/*
 * Handles config results delivered to this lifecycle Observer. On a Success it runs a v1_2 task,
 * built with the manager and 4, on the shared executor. On a Failure it passes the exception to
 * the manager's grid error listener, if one is set. Any other ReportResult is only logged, and a
 * value that is not a ReportResult fails at the cast.
 */
package app.grid;

import androidx.lifecycle.Observer;

import com.my.tracker.obfuscated.v1_2;

import app.config.ReportResult;
import app.dispatch.AppExecutors;
import app.util2.AppLog;

public final class GridConfigListener implements Observer
{
	public final GridManager manager;
	
	
	
	
	
	// CONSTRUCTORS
	
	public GridConfigListener(GridManager manager)
	{
		this.manager = manager;
	}
	
	
	
	
	
	// METHODS
	
	@Override
	public final void onChanged(Object t)
	{
		GridManager manager = this.manager;
		ReportResult result = (ReportResult) t;
		AppLog.debug("GridManager", "received config event: " + result);
		if (result instanceof ReportResult.Success) {
			AppExecutors.executor().execute(new v1_2(manager, 4));
		} else if (result instanceof ReportResult.Failure) {
			Exception exception = ((ReportResult.Failure) result).exception;
			GridManager.GridErrorListener listener = manager.gridErrorListener;
			if (listener != null) {
				listener.onGridDataError(exception);
			}
		}
	}
}
