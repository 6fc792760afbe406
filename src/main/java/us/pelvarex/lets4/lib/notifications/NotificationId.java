/*
 * Hands out process-wide ids counting up from 1; the atomic increment keeps concurrent callers
 * from getting the same id.
 */
package us.pelvarex.lets4.lib.notifications;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationId {
    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int get(){
        return counter.incrementAndGet();
    }
}
