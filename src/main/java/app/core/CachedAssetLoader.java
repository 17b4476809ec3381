/*
 * Loads models in two phases. getDependencies parses the file through the subclass's
 * loadModelData, parks the parsed description in pairs under the file name, and returns one
 * Texture request per material texture. load later takes that description out of pairs, builds a
 * LoadedModel and strips its Texture objects. getDependencies must run for a file name before
 * load, or load returns null.
 */
package app.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;

import java.util.Iterator;

public abstract class CachedAssetLoader<P extends CachedAssetLoader.LoadParams> extends AsyncAssetLoader {
  /**
   * Parsed descriptions waiting for load, keyed by file name; every access locks on the list
   * itself.
   */
  public ObjectList<AssetMap.Entry<String, ModelDescription>> pairs = new ObjectList<AssetMap.Entry<String, ModelDescription>>();
  /**
   * Supplies texture settings when a request carries no parameters.
   */
  public LoadParams defaultParams = new LoadParams();
  
  public CachedAssetLoader(ResourceResolver resolver) {
    super(resolver);
  }

  @Override
  public ObjectList getDependencies(String fileName, Codec codec, RequestParams parameter) {
    P param = (P)parameter;
    ObjectList<Request> dependencies = new ObjectList<Request>();
    
    // A null description yields no dependencies and parks nothing, so a later load for this file
    // returns null.
    ModelDescription modelData = loadModelData(codec, param);
    if (modelData != null) {
      AssetMap.Entry<String, ModelDescription> pair = new AssetMap.Entry<String, ModelDescription>();
      pair.key = fileName;
      pair.value = modelData;
      
      synchronized (pairs) {
        pairs.add(pair);
      }

      // get texture dependencies
      TextureAssetLoader.Parameter textureParameter = (param != null) ? param.textureParameter
          : defaultParams.textureParameter;
      // Requests follow material order; a texture id used by two materials is requested twice.
      for (ModelMaterial modelMaterial : modelData.materials) {
        if (modelMaterial.textures != null) {
          for (MaterialTexture modelTexture : modelMaterial.textures) {
            dependencies.add(new Request(modelTexture.id, Texture.class, textureParameter));
          }
        }
      }
    }

    return dependencies;
  }
  
  @Override
  public void release(AssetStore loader, String fileName, Codec codec, RequestParams parameter) {
    P param = (P)parameter;
  }
  
  @Override
  public Object load(AssetStore loader, String fileName, Codec codec, RequestParams parameter) {
    P param = (P)parameter;
    
    ModelDescription model = null;
    synchronized (pairs) {
      // Finds the parked description for this file name and removes it from pairs, so the entry is
      // consumed once.
      for (int i = 0; i < pairs.size; i++) {
        if (pairs.get(i).key.equals(fileName)) {
          model = pairs.get(i).value;
          pairs.removeAt(i);
        }
      }
    }

    LoadedModel result = null;
    if (model != null) {
      result = new LoadedModel(model, new TextureSource.StreamFactory(loader));

      // textures are owned by the asset store, not by the model
      Iterator<Releasable> iterator = result.objects.iterator();
      // Removal goes through the iterator so objects can be changed while it is being walked.
      while (iterator.hasNext()) {
        Releasable object = iterator.next();
        if (object instanceof Texture) {
          iterator.remove();
        }
      }

    }

    return result;
  }

  public abstract ModelDescription loadModelData(Codec codec, P param);

  /**
   * Request parameters whose texture defaults are linear filtering and repeat wrapping on both
   * axes.
   */
  static public class LoadParams extends RequestParams<LoadedModel> {
    public TextureAssetLoader.Parameter textureParameter;

    {
      textureParameter = new TextureAssetLoader.Parameter();
      textureParameter.minFilter = textureParameter.magFilter = Texture.TextureFilter.Linear;
      textureParameter.wrapU = textureParameter.wrapV = Texture.TextureWrap.Repeat;
    }
  }
}
