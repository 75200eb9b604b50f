/*
 * Casing variants for a corner belt, saved by their lower-case constant names.
 */
package com.brisario.content.cornerbelt;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum CornerBeltCasing implements StringRepresentable {
    NONE, ANDESITE, BRASS;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
