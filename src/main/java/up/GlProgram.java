package up;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a camera texture over the whole current surface with the program of its [ShaderConfig].
 */
public final class GlProgram {

    private static final FloatBuffer QUAD = floats(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private static final FloatBuffer TEX = floats(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public ShaderConfig shaderConfig;

    public GlProgram(ShaderConfig shaderConfig) {
        this.shaderConfig = shaderConfig;
    }

    /** Draws the texture with the given texture transform (the SurfaceTexture's matrix). */
    public void draw(int textureId, float[] texMatrix) {
        int program = shaderConfig.programHandle;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(shaderConfig.textureTarget, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, QUAD);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, TEX);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(shaderConfig.textureTarget, 0);
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("draw");
    }

    public void release() {
        shaderConfig.release();
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
