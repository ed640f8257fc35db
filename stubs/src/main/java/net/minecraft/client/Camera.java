// Stand-in for Minecraft's Camera: follows the camera entity, four blocks back when detached, with a
// real view-rotation-projection matrix.
package net.minecraft.client;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final float FOV_DEGREES = 70.0F;
    private static final double THIRD_PERSON_DISTANCE = 4.0;

    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private boolean detached;

    public void alignWithEntity(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        entity = mc.getCameraEntity();
        if (entity == null) return;
        CameraType type = mc.options.getCameraType();
        detached = !type.isFirstPerson();
        float yaw = entity.yRotO + (entity.getYRot() - entity.yRotO) * partialTick;
        float pitch = entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTick;
        if (type.isMirrored()) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        rotation.rotationYXZ((float) Math.PI - yaw * Mth.DEG_TO_RAD, -pitch * Mth.DEG_TO_RAD, 0.0F);
        rotation.transform(0.0F, 0.0F, -1.0F, forwards);
        rotation.transform(0.0F, 1.0F, 0.0F, up);
        rotation.transform(-1.0F, 0.0F, 0.0F, left);
        Vec3 eye = entity.getEyePosition(partialTick);
        // The four-block pull-back is never shortened by blocks behind the player here, while
        // Minecraft's camera moves closer when a block is in the way.
        setPosition(detached ? eye.subtract(new Vec3(forwards.x, forwards.y, forwards.z).scale(THIRD_PERSON_DISTANCE)) : eye);
    }

    public Entity entity() {
        return entity;
    }

    public boolean isDetached() {
        return detached;
    }

    public Vec3 position() {
        return position;
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vector3fc forwardVector() {
        return forwards;
    }

    public Vector3fc upVector() {
        return up;
    }

    public Vector3fc leftVector() {
        return left;
    }

    /** Projection times the inverse camera rotation, for positions relative to the camera. */
    public Matrix4f getViewRotationProjectionMatrix(Matrix4f dest) {
        Minecraft mc = Minecraft.getInstance();
        // Field of view is fixed at 70 degrees here, while Minecraft takes it from the player's
        // FOV option.
        float aspect = (float) mc.getWindow().getWidth() / mc.getWindow().getHeight();
        return dest.setPerspective(FOV_DEGREES * Mth.DEG_TO_RAD, aspect, 0.05F, 1000.0F)
                .rotate(rotation.conjugate(new Quaternionf()));
    }
}
