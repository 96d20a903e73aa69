/*
 * The contract for turning an ad unit's configuration and request context into adapters, given the
 * executor, change support and activity they need. AdAdapterCreator implements it.
 */
package app.adapter;

import android.app.Activity;

import app.runtime.TaskExecutor;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import request.AdRequestContext;

import java.beans.PropertyChangeSupport;
import java.util.List;

public interface AdAdapterRegistry {
    List<AdAdapter> createAdapters(NavidAdConfig.AdUnit adUnit, AdRequestContext context, TaskExecutor executor, PropertyChangeSupport changeSupport, Activity activity);
}
