// Stand-in for Create 6.0 (not served here): the items on a belt.
package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;

public class BeltInventory {
    private final List<TransportedItemStack> items = new ArrayList<>();

    /**
     * Added at once, unlike Create, which queues the stack until the belt's next tick.
     */
    public void addItem(TransportedItemStack item) { items.add(item); }
    public List<TransportedItemStack> getTransportedItems() { return items; }
}
