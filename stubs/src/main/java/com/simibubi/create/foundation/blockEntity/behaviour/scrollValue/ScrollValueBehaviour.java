// Stand-in for Create 6.0 (not served here): a value set with the scroll wheel, used by the in-game tests only.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

public abstract class ScrollValueBehaviour {
    public abstract void setValue(int value);
}
