/*
 * Supplies a GLSL source pair to GlShader. The vertex stage transforms the position by u_transform
 * and passes the texture coordinate and per-vertex colour through. The fragment stage multiplies
 * the texture sample by that colour.
 */
package app.core;

/** The water ball's colour pass: the ball texture tinted with the tag colour. */
public final class ColorShader extends GlShader {
    public static final String VERTEX = "attribute vec2 a_position;\nattribute vec2 a_texCoord;\nattribute vec4 a_ballcolor;\n"
            + "uniform mat4 u_transform;\nvarying vec2 v_texCoord;\nvarying vec4 v_color;\n"
            + "void main() {\n  v_texCoord = a_texCoord;\n  v_color = a_ballcolor;\n  gl_Position = u_transform * vec4(a_position, 0.0, 1.0);\n}\n";
    /**
     * The GL_ES guard sets a default medium float precision only on OpenGL ES, where fragment
     * shaders need one.
     */
    public static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "uniform sampler2D u_diffuseTexture;\nvarying vec2 v_texCoord;\nvarying vec4 v_color;\n"
            + "void main() {\n  gl_FragColor = v_color * texture2D(u_diffuseTexture, v_texCoord);\n}\n";

    public ColorShader() {
        super(VERTEX, FRAGMENT);
    }
}
