package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2960;

/** Stand-in for Fabric API's AttachmentRegistry: builds and registers attachment types. */
public final class AttachmentRegistry {
    /** Every registered type, for the host's saving and respawn copy. */
    public static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    private AttachmentRegistry() {}

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static final class Builder<A> {
        private Codec<A> codec;
        private boolean copyOnDeath;
        private Supplier<A> initializer;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /**
         * Registration only appends to TYPES and does not check the identifier for duplicates,
         * where Fabric keeps its registry keyed by identifier.
         */
        public AttachmentType<A> buildAndRegister(class_2960 id) {
            AttachmentType<A> type = new AttachmentType<>(id, codec, copyOnDeath, initializer);
            TYPES.add(type);
            return type;
        }
    }
}
