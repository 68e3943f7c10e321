package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

/**
 * Stand-in for Minecraft's Entity (with Nameable, EntityLike and Fabric's AttachmentTarget folded
 * in). On the server each tick moves it by its velocity against the block collision shapes, with
 * gravity, drag and ground friction, landing and block collisions; client copies only age.
 */
public class class_1297 {
    private static int nextId = 1;

    public int field_6012;
    public float field_6017;
    public boolean field_6037;

    private int id = nextId++;
    protected class_1937 world;
    private final class_1299<?> type;
    private class_243 pos = class_243.field_1353;
    private class_243 prevPos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private class_243 clientVelocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    protected boolean onGround;
    private class_4048 dimensions;
    private class_238 box;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sprinting;
    protected boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions();
        method_23327(0, 0, 0);
    }

    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    /**
     * The name here is a literal of the type id's path, such as zombie; the game gives a custom
     * name if one is set, else the type's translated name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(class_7923.field_41177.method_10221(type).getPath()); }

    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_238 method_5829() { return box; }
    public float method_17681() { return dimensions.width(); }
    public float method_17682() { return dimensions.height(); }
    public float method_5751() { return dimensions.eyeHeight(); }
    public class_243 method_33571() { return pos.method_1031(0, dimensions.eyeHeight(), 0); }

    public class_243 method_30950(float delta) {
        return new class_243(class_3532.method_16436(delta, prevPos.field_1352, pos.field_1352),
                class_3532.method_16436(delta, prevPos.field_1351, pos.field_1351),
                class_3532.method_16436(delta, prevPos.field_1350, pos.field_1350));
    }

    public void method_23327(double x, double y, double z) {
        pos = new class_243(x, y, z);
        float half = dimensions.width() / 2;
        box = new class_238(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    public class_243 method_5828(float delta) {
        // The delta is ignored in this stub, so the current pitch and yaw are used; the game
        // interpolates both by the tick delta.
        double f = Math.toRadians(pitch);
        double g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public class_2350 method_5735() { return class_2350.fromYaw(yaw); }
    /**
     * Every entity here shares the world's random; in the game each entity holds its own.
     */
    public class_5819 method_59922() { return world.random; }
    public class_8109 method_48923() { return class_8109.INSTANCE; }

    public boolean method_24828() { return onGround; }
    public boolean method_5624() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_21750() { return false; }
    public boolean method_7325() { return false; }
    public boolean method_5863() { return false; }
    public float method_5871() { return 0f; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerable() { return invulnerable; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Silence is not stored in this stub; the game keeps it as tracked entity data.
     */
    public void method_5803(boolean silent) { }
    public void method_5646() { }

    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) { return false; }

    protected class_4048 method_18377(class_4050 pose) { return type.dimensions(); }

    public void method_18382() {
        // The pose is fixed here rather than taken from the entity, as the game does.
        dimensions = method_18377(class_4050.field_18076);
        method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    // --- Fabric attachments ---

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }
    public <A> void setAttached(AttachmentType<A> type, A value) { attachments.put(type, value); }

    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }

    // --- ticking and movement ---

    public void method_5773() {
        field_6012++;
        prevPos = pos;
        if (!world.field_9236) travel();
    }

    protected double gravity() {
        return 0.08;
    }

    /**
     * One tick of motion: any input, the move itself, then gravity and drag. A player is moved as
     * its client moves it: by the client's own velocity, which takes the server's velocity when
     * server code marked it changed (velocityModified), and the server sees the movement made.
     */
    protected void travel() {
        float blockSlip = world.method_8320(method_24515().method_10074()).method_26204().getSlipperiness();
        float slip = onGround ? blockSlip * 0.91f : 0.91f;
        if (this instanceof class_1657) {
            if (field_6037) clientVelocity = velocity;
            field_6037 = false;
            // As the game does, components under 0.003 are dropped.
            velocity = new class_243(tiny(clientVelocity.field_1352), tiny(clientVelocity.field_1351), tiny(clientVelocity.field_1350));
        }
        if (sprinting) {
            class_243 look = method_5828(1f);
            double speed = onGround ? 0.13 * (0.216 / (blockSlip * blockSlip * blockSlip)) : 0.026;
            velocity = velocity.method_1019(new class_243(look.field_1352, 0, look.field_1350).method_1029().method_1021(speed));
        }
        move(velocity);
        double dy = noGravity ? velocity.field_1351 : velocity.field_1351 - gravity();
        class_243 next = new class_243(velocity.field_1352 * slip, dy * 0.98, velocity.field_1350 * slip);
        if (this instanceof class_1657) clientVelocity = next;
        else velocity = next;
    }

    private static double tiny(double v) {
        return Math.abs(v) < 0.003 ? 0 : v;
    }

    /** Moves by the vector as far as the block collision shapes allow, one axis at a time. */
    public void move(class_243 movement) {
        // Only block boxes are collected here; the game also collides with solid entities such as
        // boats and with the world border.
        List<class_238> solids = world.collisionBoxes(box.method_1009(Math.abs(movement.field_1352) + 1, Math.abs(movement.field_1351) + 1, Math.abs(movement.field_1350) + 1));
        double dy = clip(solids, 1, movement.field_1351);
        box = box.offset(0, dy, 0);
        // There is no step-up here, so a low ledge stops horizontal motion where the game lifts a
        // player onto it; x is always clipped before z, while the game clips the larger horizontal
        // component first.
        double dx = clip(solids, 0, movement.field_1352);
        box = box.offset(dx, 0, 0);
        double dz = clip(solids, 2, movement.field_1350);
        box = box.offset(0, 0, dz);
        pos = new class_243((box.field_1323 + box.field_1320) / 2, box.field_1322, (box.field_1321 + box.field_1324) / 2);
        boolean vertical = dy != movement.field_1351;
        onGround = vertical && movement.field_1351 < 0;
        if (dx != movement.field_1352) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
        if (dz != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
        class_2338 landingPos = class_2338.method_49637(pos.field_1352, pos.field_1351 - 0.2, pos.field_1350);
        class_2680 landingState = world.method_8320(landingPos);
        if (onGround) {
            if (field_6017 > 0) landingState.method_26204().method_9554(world, landingState, landingPos, this, field_6017);
            field_6017 = 0;
        } else if (dy < 0) {
            field_6017 -= (float) dy;
        }
        if (vertical) landingState.method_26204().method_9502(world, this);
        if (!removed) world.collideBlocks(this, box);
    }

    private double clip(List<class_238> solids, int axis, double delta) {
        double[] e = bounds(box);
        for (class_238 s : solids) {
            double[] o = bounds(s);
            boolean overlaps = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && !(e[a] < o[a + 3] - 1.0E-7 && e[a + 3] > o[a] + 1.0E-7)) overlaps = false;
            }
            if (!overlaps) continue;
            if (delta > 0 && e[axis + 3] <= o[axis] + 1.0E-7) delta = Math.min(delta, o[axis] - e[axis + 3]);
            else if (delta < 0 && e[axis] >= o[axis + 3] - 1.0E-7) delta = Math.max(delta, o[axis + 3] - e[axis]);
        }
        return delta;
    }

    private static double[] bounds(class_238 b) {
        return new double[]{b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324};
    }

    /** A line for the console's state verb, with the entity's saved attachments as JSON. */
    public String describe() {
        StringBuilder out = new StringBuilder(String.format("#%d %s pos %s vel %s size %.2fx%.2f%s", id, class_7923.field_41177.method_10221(type),
                pos, velocity, dimensions.width(), dimensions.height(), onGround ? " on-ground" : ""));
        attachments.forEach((type, value) -> {
            if (type.persistenceCodec() != null) out.append(' ').append(type.identifier()).append(' ').append(encode(type));
        });
        return out.toString();
    }

    private <A> Object encode(AttachmentType<A> type) {
        return type.persistenceCodec().encode(getAttached(type));
    }
}
