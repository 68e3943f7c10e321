package net.minecraft;

/** Stand-in for Minecraft's Screen: a GUI screen sized to the window, ticked and drawn by the client. */
public abstract class class_437 implements class_364, class_4068 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
    }

    /** Called by the client when it shows this screen. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
    }

    public void method_25393() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_48267() {
    }
}
