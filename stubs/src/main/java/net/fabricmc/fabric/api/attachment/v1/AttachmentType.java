package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/** Stand-in for Fabric API's AttachmentType: per-entity data, optionally saved and kept on death. */
public record AttachmentType<A>(class_2960 identifier, Codec<A> persistenceCodec, boolean copyOnDeath,
                                Supplier<A> initializer) {
}
