package up;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The shader program a camera frame is drawn with: the program type the renderer picks (2 plain
 * camera texture, 5 the built-in filter, 6 the filter chosen by camera id or name), the texture
 * target it samples and the texture size it is set up for. Every type samples the external camera
 * texture; no filter program is known here, so 5 and 6 draw the frame unfiltered.
 */
public final class ShaderConfig {

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    public final int shaderType;
    public final String cameraId;
    public final String cameraName;
    public final int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    public int programHandle;
    public int texWidth;
    public int texHeight;

    public ShaderConfig(int shaderType, String cameraId, String cameraName) {
        this.shaderType = shaderType;
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
    }

    /** The size of the camera texture the program draws. */
    public void setTexSize(int width, int height) {
        this.texWidth = width;
        this.texHeight = height;
    }

    public void release() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
    }
}
