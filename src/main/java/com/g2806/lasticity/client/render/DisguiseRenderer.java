/*
 * Draws a player's disguise in place of the player model, choosing between a block model and a
 * cached entity from an int kind and a string id. render turns the int into a DisguiseKind, and
 * BLOCK and OBJECT go through the block renderer. MOB goes through a puppet entity kept in
 * PUPPETS, one per entity type, whose pose and animation fields are overwritten from the player
 * before every draw. A false result tells the caller to draw the normal player model. puppetFor
 * replaces a puppet when the player's world object changes, and clearCache drops all of them.
 */
package com.g2806.lasticity.client.render;

import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.power.impl.DisguisePowers;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/**
 * ブロック／モブへの変化を描画する。
 *
 * <p>ブロック・オブジェクトへの変化は、そのブロックの既定の BlockState をブロックモデルで描く。</p>
 *
 * <p>モブへの変化は、種別ごとにクライアント世界へ<em>未追加のまま</em>用意したパペットを使う。
 * 毎描画でプレイヤーの位置・向き・経過時間・歩行の速さをパペットへ転写してから、そのまま描く。</p>
 */
@Environment(EnvType.CLIENT)
public final class DisguiseRenderer {
    /** 種別ごとに使い回すパペット。ワールドが替わったときだけ作り直す。 */
    private static final Map<class_1299<?>, class_1297> PUPPETS = new HashMap<>();

    private DisguiseRenderer() {
    }

    /**
     * 変化描画を試みる。描画したときだけ true を返す。true なら呼び出し側は
     * 通常のプレイヤーモデル描画を省く。
     */
    public static boolean render(
            class_1657 player,
            int disguiseKind,
            String disguiseId,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        // Every failure path returns false, so the caller falls back to the normal player model
        // instead of drawing nothing.
        return switch (kindOf(disguiseKind)) {
            case BLOCK, OBJECT -> renderBlock(disguiseId, matrices, vertexConsumers, light);
            case MOB -> renderMob(player, disguiseId, yaw, tickDelta, matrices, vertexConsumers, light);
            case NONE -> false;
        };
    }

    /**
     * The int is treated as an ordinal, so the constant order of DisguiseKind decides which number
     * means which kind.
     */
    private static PlasticData.DisguiseKind kindOf(int kind) {
        PlasticData.DisguiseKind[] all = PlasticData.DisguiseKind.values();
        // A negative value or one past the last constant maps to NONE, so a bad number leads to no
        // disguise being drawn.
        return kind >= 0 && kind < all.length ? all[kind] : PlasticData.DisguiseKind.NONE;
    }

    private static boolean renderBlock(
            String id,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        class_2248 block = DisguisePowers.blockFromId(id);
        // Only the block's default state is drawn, so any per-state variation of the block is
        // never shown.
        class_2680 state = block.method_9564();

        matrices.method_22903();
        /* ブロックモデルは (0,0,0) 角を原点に描かれるので、中心合わせする。 */
        matrices.method_22904(-0.5D, 0.0D, -0.5D);
        class_310.method_1551().method_1541()
                .method_3353(state, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
        // Block and object disguises always report success once reached.
        return true;
    }

    private static boolean renderMob(
            class_1657 player,
            String id,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        class_1299<?> type = DisguisePowers.entityTypeFromId(id);
        // An id that resolves to no entity type leaves the player drawn normally.
        if (type == null) {
            return false;
        }
        class_1297 puppet = puppetFor(type, player);
        if (puppet == null) {
            return false;
        }

        /* アニメーションの入力をプレイヤーから転写する。 */
        puppet.method_23327(player.method_23317(), player.method_23318(), player.method_23321());
        puppet.method_36456(player.method_36454());
        puppet.method_36457(player.method_36455());
        puppet.field_6012 = player.field_6012;
        // Only puppets that are class_1309 get the four extra fields and the limb-animation value,
        // because those members exist only on that type.
        if (puppet instanceof class_1309 living) {
            living.field_6283 = player.field_6283;
            living.field_6220 = player.field_6220;
            living.field_6241 = player.field_6241;
            living.field_6259 = player.field_6259;
            living.field_42108.method_48567(player.field_42108.method_48566());
        }

        /* プレイヤーと同じ基準（足元の原点）で描く。 */
        class_310.method_1551().method_1561()
                .method_3954(puppet, 0.0D, 0.0D, 0.0D, yaw, tickDelta, matrices, vertexConsumers, light);
        return true;
    }

    /** 種別ごとにパペットを使い回す。ワールドが替わったら作り直す。 */
    private static class_1297 puppetFor(class_1299<?> puppetKey, class_1657 player) {
        class_1297 cached = PUPPETS.get(puppetKey);
        // Reuse depends on the world object being identical (==), not merely equal, so a new world
        // object forces a new puppet for this type.
        if (cached != null && cached.method_37908() == player.method_37908()) {
            return cached;
        }

        // Creation can give null; then nothing is cached, so the next frame tries again and
        // renderMob reports failure for this one.
        class_1297 created = puppetKey.method_5883(player.method_37908());
        if (created != null) {
            /* 重力を切り、音を出さないようにする。 */
            created.method_5803(true);
            created.method_5875(true);
            // A new puppet replaces any stale one for the same type, so the map never holds more
            // than one entry per type.
            PUPPETS.put(puppetKey, created);
        }
        return created;
    }

    /**
     * Drops every puppet; the next mob disguise draw creates a fresh one.
     */
    public static void clearCache() {
        PUPPETS.clear();
    }
}
