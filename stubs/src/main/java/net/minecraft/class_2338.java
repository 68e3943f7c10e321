package net.minecraft;

/** Stand-in for Minecraft's BlockPos and BlockPos.Mutable. */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }

    public class_2338 method_10079(class_2350 direction, int n) {
        return method_10069(direction.dx * n, 0, direction.dz * n);
    }

    /** An unchanging copy, for keys and stored positions. */
    public class_2338 toImmutable() {
        // Always makes a new copy, while Minecraft returns the same object for a position that is
        // not mutable.
        return new class_2338(x, y, z);
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
