/*
 * Supplies the GLSL sources for the light pass. The vertex stage passes each texture coordinate
 * through and places the vertex by u_transform. The fragment stage outputs the u_lightTexture
 * color sampled at that coordinate.
 */
package app.core;

/** The water ball's light pass: the light texture over the ball. */
public final class LightShader extends GlShader {
    public static final String VERTEX = "attribute vec2 a_position;\nattribute vec2 a_texCoord;\n"
            + "uniform mat4 u_transform;\nvarying vec2 v_texCoord;\n"
            + "void main() {\n  v_texCoord = a_texCoord;\n  gl_Position = u_transform * vec4(a_position, 0.0, 1.0);\n}\n";
    public static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "uniform sampler2D u_lightTexture;\nvarying vec2 v_texCoord;\n"
            + "void main() {\n  gl_FragColor = texture2D(u_lightTexture, v_texCoord);\n}\n";

    public LightShader() {
        super(VERTEX, FRAGMENT);
    }
}
