// Stand-in for Create 6.0 (not served here): the key a behaviour is found under.
package com.simibubi.create.foundation.blockEntity.behaviour;

public final class BehaviourType<T extends BlockEntityBehaviour> {}
