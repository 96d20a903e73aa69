/*
 * Holds a thread-safe boolean that starts false. exchangeFlag swaps in a value atomically and
 * returns the old one, so of several callers setting true, only one reads false.
 */
package app.display;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicFlag implements ComponentRunningController {
    public final AtomicBoolean flag;
    
    public AtomicFlag() {
        flag = new AtomicBoolean(false);
    }
    
    @Override
    public void setFlag(boolean value) {
        flag.set(value);
    }
    
    @Override
    public boolean exchangeFlag(boolean value) {
        return flag.getAndSet(value);
    }
}
