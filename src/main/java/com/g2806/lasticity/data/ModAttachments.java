package com.g2806.lasticity.data;

import com.g2806.lasticity.Lasticity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;

/** Registers the per-player {@link PlasticData} attachment. */
public final class ModAttachments {
    /**
     * Only the fields in PlasticData.CODEC are saved. copyOnDeath keeps the same data across
     * respawn.
     */
    public static final AttachmentType<PlasticData> PLASTIC_DATA = AttachmentRegistry.<PlasticData>builder()
            .persistent(PlasticData.CODEC)
            .copyOnDeath()
            .initializer(PlasticData::new)
            .buildAndRegister(Lasticity.id("plastic_data"));

    private ModAttachments() {
    }

    /** Returns the player's plastic data, creating a default instance if absent. */
    public static PlasticData get(class_1657 player) {
        // Never returns null. A player with no attachment gets a fresh PlasticData that starts
        // locked at 0 XP.
        return player.getAttachedOrCreate(PLASTIC_DATA);
    }

    /** Stores the data on the player again after it was changed in place. */
    public static void markDirty(class_1657 player, PlasticData data) {
        player.setAttached(PLASTIC_DATA, data);
    }

    public static void init() {
        // Referenced to class-load and register the attachment type.
    }
}
