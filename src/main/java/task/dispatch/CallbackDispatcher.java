/*
 * Routes one l_2.b_2 callback to one of two static handlers, chosen by an int fixed at
 * construction. The stored owner, config and duration are passed through unchanged along with the
 * callback's own arguments.
 */
package task.dispatch;

import com.my.target.f2_2;
import com.my.target.j2_2;
import com.my.target.l_2;
import com.my.target.m4_2;
import com.my.target.n2_2;
import com.my.target.o_2;
import com.my.target.r2_2;

public final class CallbackDispatcher implements l_2.b_2 {
    public final int type;
    public final Object owner;
    public final m4_2 config;
    public final float duration;

    /**
     * Type 0 selects f2_2.a and any other value selects n2_2.b. owner and the source given to a
     * must match that choice, or the casts throw ClassCastException.
     */
    public CallbackDispatcher(Object owner, m4_2 config, float duration, int i) {
        this.type = i;
        this.owner = owner;
        this.config = config;
        this.duration = duration;
    }

    @Override // com.my.target.l_2.b_2
    public final void a(o_2 source, String str) {
        switch (this.type) {
            case 0:
                f2_2.a((f2_2) this.owner, this.config, this.duration, (j2_2) source, str);
                return;
            default:
                n2_2.b((n2_2) this.owner, this.config, this.duration, (r2_2) source, str);
                return;
        }
    }
}
