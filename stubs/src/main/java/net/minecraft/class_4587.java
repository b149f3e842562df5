// Stand-in for Minecraft 1.21.11 MatrixStack: a real stack of JOML pose matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.addLast(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() {  // push
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {  // pop
        if (stack.size() == 1) throw new IllegalStateException("pop of the last matrix");
        stack.removeLast();
    }

    public void method_22905(float x, float y, float z) {  // scale
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) top.normal.scale(-1.0F);
        } else {
            // A non-uniform scale only inverts each axis of the normal matrix here, without the
            // cube-root normalisation Minecraft also applies.
            top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public void method_46416(float x, float y, float z) {  // translate(float)
        stack.getLast().position.translate(x, y, z);
    }

    public void method_22904(double x, double y, double z) {  // translate(double)
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_22907(Quaternionf rotation) {  // multiply
        class_4665 top = stack.getLast();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public class_4587.class_4665 method_23760() { return stack.getLast(); }  // peek

    public static final class class_4665 {  // Entry
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return position; }  // getPositionMatrix
    }
}
