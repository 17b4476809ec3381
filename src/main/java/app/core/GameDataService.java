package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.api.model.CollectableRestModel;
import com.fensalix.waterapp.api.model.Constant;
import com.fensalix.waterapp.api.model.LocationRestModel;
import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.util.List;

/**
 * Each file has a gzip variant returning the same model list. A plain call and its variant are
 * interchangeable for callers.
 */
public interface GameDataService {
    @GET("themes.json")
    ApiCall<List<ThemeRestModel>> fetchThemes();
    @GET("character_skins.json")
    ApiCall<List<CharacterSkinRestModel>> fetchCharacterSkins();
    @GET("constants.json")
    ApiCall<List<Constant>> fetchConstants();
    @GET("characters.json")
    ApiCall<List<CharacterRestModel>> fetchCharacters();
    @GET("locations.json")
    ApiCall<List<LocationRestModel>> fetchLocations();
    @GET("collectables.json")
    ApiCall<List<CollectableRestModel>> fetchCollectables();
    @GET("collectables-gzip.json")
    ApiCall<List<CollectableRestModel>> fetchCollectablesGzip();
    @GET("characters-gzip-json")
    ApiCall<List<CharacterRestModel>> fetchCharactersGzip();
    @GET("character_skins-gzip.json")
    ApiCall<List<CharacterSkinRestModel>> fetchCharacterSkinsGzip();
    @GET("themes-gzip.json")
    ApiCall<List<ThemeRestModel>> fetchThemesGzip();
    @GET("constants-gzip.json")
    ApiCall<List<Constant>> fetchConstantsGzip();
    @GET("locations-gzip.json")
    ApiCall<List<LocationRestModel>> fetchLocationsGzip();
}
