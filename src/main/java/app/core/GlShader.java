package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** A shader program that draws raw vertex arrays with its own blend function. */
public class GlShader extends ShaderProgram {
    public int blendSrc = GL20.GL_SRC_ALPHA;
    public int blendDst = GL20.GL_ONE_MINUS_SRC_ALPHA;

    public GlShader(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setBlendFunction(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    /** Fails when the program did not compile. */
    public void checkReady() {
        if (!isCompiled()) throw new IllegalStateException(getLog());
    }

    @Override
    public void begin() {
        bind();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(blendSrc, blendDst);
    }

    @Override
    public void end() {
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }
}
