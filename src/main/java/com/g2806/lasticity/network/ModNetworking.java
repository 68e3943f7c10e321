/*
 * Registers the six payload codecs, sets up server receivers for the two client-sent packets, and
 * provides send helpers for server code. The receivers move onto the server thread with execute
 * before touching PlasticData, and they drop ordinals that PowerType.byOrdinalSafe maps to null.
 * broadcastShape first writes the new state onto the server-side player. It then sends one
 * ShapeSyncS2C, built from the same values, to each tracking player and to the player.
 */
package com.g2806.lasticity.network;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.data.PlasticShapeHolder;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.power.PowerType;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Central place for packet types and the handlers that apply them. */
public final class ModNetworking {

    private ModNetworking() {}

    /** Registers every payload type with its codec. */
    public static void registerPayloads() {
        // Each ID is bound to its codec once. The C2S types are the ones the receivers below
        // accept, and the S2C types are the ones the send helpers emit.
        PayloadTypeRegistry.playC2S().register(PowerActionC2S.ID, PowerActionC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(SelectPowerC2S.ID, SelectPowerC2S.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncStateS2C.ID, SyncStateS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(ShapeSyncS2C.ID, ShapeSyncS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(ComicSfxS2C.ID, ComicSfxS2C.CODEC);
        PayloadTypeRegistry.playS2C().register(StretchArmS2C.ID, StretchArmS2C.CODEC);
    }

    /** Handles inbound gameplay packets on the server thread. */
    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(PowerActionC2S.ID, (payload, ctx) -> {
            var player = ctx.player();
            // Receiver callbacks are not run on the server thread, so the work is queued with
            // execute before any player data is read or changed.
            ctx.server().execute(() -> {
                PowerType type = PowerType.byOrdinalSafe(payload.power());
                if (type != null) {
                    PowerManager.handleAction(player, type, payload.action());
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SelectPowerC2S.ID, (payload, ctx) -> {
            var player = ctx.player();
            ctx.server().execute(() -> {
                PowerType type = PowerType.byOrdinalSafe(payload.power());
                if (type == null) {
                    return;
                }
                PlasticData data = ModAttachments.get(player);
                // A request for a power the player does not have is ignored, and no sync is sent
                // back.
                if (!data.hasPower(type)) {
                    return;
                }
                // The steps run in order: the selection is changed, the data is marked dirty, and
                // then the fresh snapshot goes to the owner so the client gets the new selection.
                data.setSelected(type);
                ModAttachments.markDirty(player, data);
                syncToOwner(player, data);
            });
        });
    }

    /** Push the state snapshot to a single player. */
    public static void syncToOwner(class_3222 player, PlasticData data) {
        ServerPlayNetworking.send(player, SyncStateS2C.of(data));
    }

    /** Push the player's current shape to everyone who can see them, plus themself. */
    public static void broadcastShape(class_3222 player, PlasticData data) {
        // Only the flag bits of a full snapshot are used, so the flags here always match the ones
        // the owner sync computes.
        int flags = SyncStateS2C.of(data).shapeFlags();
        // The server-side player gets the same values before any packet goes out, so server code
        // reading PlasticShapeHolder sees the change at once.
        if (player instanceof PlasticShapeHolder holder) {
            holder.lasticity$setShapeFlags(flags);
            holder.lasticity$setDisguise(data.getDisguiseKind().ordinal(), data.getDisguiseId());
            holder.lasticity$setAnimation(data.getAnimationId(), data.getAnimationTicks());
        }
        ShapeSyncS2C payload = new ShapeSyncS2C(player.method_5628(), flags,
                data.getDisguiseKind().ordinal(), data.getDisguiseId(),
                data.getAnimationTicks(), data.getAnimationId());
        for (class_3222 viewer : PlayerLookup.tracking(player)) {
            ServerPlayNetworking.send(viewer, payload);
        }
        // The player themselves are not in their own tracking set.
        ServerPlayNetworking.send(player, payload);
    }

    /** Send a comic onomatopoeia burst to everyone near a world position. */
    public static void sfx(class_3218 world, class_243 pos, String text, int color) {
        ComicSfxS2C payload = new ComicSfxS2C(pos.field_1352, pos.field_1351, pos.field_1350, text, color);
        // Only players within 48 blocks of pos receive the packet; a viewer 50 blocks away gets
        // nothing.
        for (class_3222 viewer : PlayerLookup.around(world, pos, 48.0)) {
            ServerPlayNetworking.send(viewer, payload);
        }
    }
}
