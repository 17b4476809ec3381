/*
 * Parses a particle effect's emitters from one file, then gives them textured sprites from an
 * images directory, loading each distinct image file name once and sharing it across emitters.
 * load must run for dispose to release anything. scale compounds factors and forwards only the
 * ones that are not 1. The copy constructor duplicates emitters.
 */
package app.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ParticleEffect implements Disposable {
	public final ObjectList<ParticleEmitter> emitters;
	public boolean loaded;
	public float scaleX = 1, scaleY = 1, scaleZ = 1;

	public ParticleEffect () {
		emitters = new ObjectList<ParticleEmitter>(true, 8);
	}

	public void load (Codec effectFile, Codec imagesDir) {
		loadEmitters(effectFile);
		loaded = true;

		HashMap<String, TexturedSprite> spriteMap = new HashMap(emitters.size);
		for (int i = 0, n = emitters.size; i < n; i++) {
			ParticleEmitter emitter = emitters.get(i);
			if (emitter.F.size == 0)
				continue;

			ObjectList<TexturedSprite> sprites = new ObjectList<TexturedSprite>();
			for (String imagePath : emitter.F) {
				// Backslashes become slashes so File.getName drops the directory on any platform;
				// e.g. 'fx\\smoke.png' looks up imagesDir/smoke.png, and later uses of that name
				// reuse the first sprite.
				imagePath = imagePath.replace('\\', '/');
				File imageFile = new File(imagePath);

				String imageName = imageFile.getName();

				TexturedSprite sprite = spriteMap.get(imageName);
				if (sprite == null) {
					// Sprite not loaded, load it.
					Codec image = imagesDir.child(imageName);
					sprite = new TexturedSprite(new Texture(image, null, false));
					spriteMap.put(imageName, sprite);
				}
				sprites.add(sprite);
			}
			emitter.j(sprites);
		}
	}

	public void loadEmitters (Codec effectFile) {
		InputStream input = effectFile.read();
		emitters.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			// Parses one emitter, then consumes one line between emitters; end of input after that
			// line stops the loop, and at least one emitter parse is always attempted.
			do {
				ParticleEmitter emitter = new ParticleEmitter(reader);
				emitters.add(emitter);
			} while ((reader.readLine()) != null);
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public void dispose () {
		// Effects filled only by loadEmitters or by the copy constructor leave loaded false, so
		// this does nothing for them.
		if (!loaded) return;
		for (int i = 0, n = emitters.size; i < n; i++) {
			ParticleEmitter emitter = emitters.get(i);
			for (TexturedSprite sprite : emitter.x)
				sprite.texture.dispose();
		}
	}

	public void scale (float scaleX, float scaleY, float scaleZ) {
		// Factors compound: calling scale(2,1,1) twice leaves scaleX at 4.
		this.scaleX *= scaleX;
		this.scaleY *= scaleY;
		this.scaleZ *= scaleZ;
		for (ParticleEmitter emitter : emitters) {
			// These tests read the parameters, not the accumulated fields, so a call with all
			// factors 1 leaves the emitters untouched.
			if (scaleX != 1 || scaleY != 1) {
				for (ParticleEmitter.d value : emitter.d())
					value.e(scaleX);
				for (ParticleEmitter.d value : emitter.e())
					value.e(scaleY);
			}
			if (scaleZ == 1)
				continue;
			for (ParticleEmitter.d value : emitter.c())
				value.e(scaleZ);
		}
	}

	/**
	 * Copies each emitter through its copy constructor; loaded stays false and the scale fields
	 * stay 1 whatever the source held.
	 */
	public ParticleEffect (ParticleEffect effect) {
		emitters = new ObjectList<ParticleEmitter>(true, effect.emitters.size);
		for (int i = 0, n = effect.emitters.size; i < n; i++) {
			ParticleEmitter emitter = effect.emitters.get(i);
			emitters.add(new ParticleEmitter(emitter));
		}
	}
}
