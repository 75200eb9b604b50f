/*
 * Moves entries along a segment whose progress runs from 0 to 1, with a step that may be positive
 * or negative. offer admits an entry only when canOffer finds room under the capacity and spacing
 * rules. tick moves the entries, asking an interceptor per entry whether to move it, hold it or
 * drop it. It then asks the handoff predicate whether an entry that reached the end leaves the
 * list. Every method shares one list, and each tick with a non-zero step re-sorts it.
 */
package com.brisario.content.cornerbelt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** Tracks entries moving along a belt segment, keeping them at least {@code spacing} apart. */
public final class BeltTransport<E extends BeltTransport.Entry<?>> {
    public enum MovementDecision {MOVE, HOLD, REMOVE}

    @FunctionalInterface
    public interface MovementInterceptor<E> {
        MovementDecision beforeMove(E entry, double nextProgress, boolean forward);
    }

    public static class Entry<T> {
        public final T payload;
        public double progress, prevProgress;
        public Entry(T payload, double progress) {this.payload=payload;this.prevProgress=this.progress=progress;}
    }

    private final List<E> entries = new ArrayList<>(); private final double spacing; private final int capacity;
    public BeltTransport(double spacing, int capacity){this.spacing=spacing;this.capacity=capacity;}
    public List<E> entries(){return Collections.unmodifiableList(entries);}
    public void restore(E e){entries.add(e);}
    public boolean remove(E e){return entries.remove(e);}
    public void clear(){entries.clear();}
    /**
     * An entry closer than spacing to the requested position blocks it; the 1e-9 slack still lets
     * one exactly spacing away pass.
     */
    public boolean canOffer(double at){return Double.isFinite(at)&&entries.size()<capacity&&entries.stream().noneMatch(e->Math.abs(e.progress-at)<spacing-1e-9);}
    public boolean offer(E entry, boolean simulate){if(!canOffer(entry.progress))return false;if(!simulate)entries.add(entry);return true;}

    public boolean tick(double step, Predicate<E> handoff){return tick(step,(e,n,f)->MovementDecision.MOVE,handoff);}

    /** Moves entries front-most first, so each one stops at least {@code spacing} behind the one ahead of it. */
    public boolean tick(double step, MovementInterceptor<E> interceptor, Predicate<E> handoff){
        // prevProgress is refreshed even when the step is zero or not finite, so a stalled tick
        // records no motion.
        entries.forEach(e->e.prevProgress=e.progress);
        if(!Double.isFinite(step)||step==0)return false;
        boolean forward=step>0,changed=false;
        // Forward steps sort by descending progress and backward steps by ascending progress, so
        // the leader is handled first and sets the limit for those behind it.
        entries.sort((a,b)->Double.compare(forward?b.progress:a.progress,forward?a.progress:b.progress));
        double limit=forward?1:0;
        for(Iterator<E> it=entries.iterator();it.hasNext();){
            E e=it.next();
            // Clamped so an entry never moves back: with step 0.1, spacing 0.25 and entries at
            // 0.95 and 0.8, the first reaches 1; if handoff refuses it, the limit becomes 0.75 and
            // the second stays at 0.8.
            double next=forward?Math.max(e.progress,Math.min(e.progress+step,limit)):Math.min(e.progress,Math.max(e.progress+step,limit));
            MovementDecision decision=interceptor.beforeMove(e,next,forward);
            if(decision==MovementDecision.REMOVE){it.remove();changed=true;continue;}
            if(decision==MovementDecision.HOLD){limit=e.progress+(forward?-spacing:spacing);continue;}
            changed |= next!=e.progress;
            e.progress=next;
            // A handed-off entry sets no new limit, so the next entry may also reach the end.
            if((forward?next>=1:next<=0)&&handoff.test(e)){it.remove();changed=true;}
            else limit=next+(forward?-spacing:spacing);
        }
        return changed;
    }
}
