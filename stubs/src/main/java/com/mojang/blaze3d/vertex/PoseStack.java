// Stand-in for Minecraft's PoseStack: a stack of pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

/**
 * Poses here hold only a Matrix4f, while Minecraft's PoseStack also keeps a normal matrix for each
 * pose.
 */
public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    /** The current pose matrix. */
    public Matrix4f last() {
        return poses.peek();
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        poses.peek().rotate(axis.rotationDegrees(degrees));
    }
}
