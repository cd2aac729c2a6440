// Stand-in for the host (Blaze3D): plain replacement, only what SolbeNix Mobs calls.
package com.mojang.blaze3d.vertex;

// Keeps only the scale; starts at 1, 1, 1.
public class PoseStack {
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    public void scale(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    public float getScaleY() {
        return scaleY;
    }
}
