/*
 * Carries one public PropertyChangeSupport reference, null until something assigns it.
 */
package app.ads3;

import java.beans.PropertyChangeSupport;

public class FilterProvider {

    public PropertyChangeSupport changeSupport;
}
