/*
 * InstanceConstructor that returns a new, empty ArrayList on each construct call.
 */
package app.di;

import java.util.ArrayList;

import app.typegraph.InstanceConstructor;

public class ComponentFactory implements InstanceConstructor {
    @Override
    public Object construct() {
        return new ArrayList<>();
    }
}
