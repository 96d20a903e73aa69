/*
 * Holds a list of field lists plus an index pointing at the current one; construction sets the
 * index to 0 and adds one empty group at that position.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FieldGroups {

    public List<List<Field>> groups;
    public int index;

    public FieldGroups() {
        ArrayList arrayList = new ArrayList();
        this.groups = arrayList;
        this.index = -1;
        this.index++;
        arrayList.add(this.index, new ArrayList());
    }
}
