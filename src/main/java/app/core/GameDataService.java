/*
 * Retrofit interface for fetching the game's static data files. Each method issues a GET for a
 * JSON file relative to the Retrofit base URL and returns an RxJava Single that emits the decoded
 * list once, or an error. Nothing is sent until the Single is subscribed. Every model type has a
 * plain endpoint and a "gzip" endpoint.
 */
package app.core;

import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.api.model.CollectableRestModel;
import com.fensalix.waterapp.api.model.Constant;
import com.fensalix.waterapp.api.model.LocationRestModel;
import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;

public interface GameDataService {
    @GET("themes.json")
    Single<List<ThemeRestModel>> getAllThemes();
    @GET("character_skins.json")
    Single<List<CharacterSkinRestModel>> getAllCharacterSkins();
    @GET("constants.json")
    Single<List<Constant>> fetchConstants();
    @GET("characters.json")
    Single<List<CharacterRestModel>> getAllCharacters();
    @GET("locations.json")
    Single<List<LocationRestModel>> getAllLocations();
    @GET("collectables.json")
    Single<List<CollectableRestModel>> getAllCollectables();
    /**
     * Each gzip variant requests a separate file but decodes to the same model list as its plain
     * counterpart. Callers can pick either one without changing how they handle the result.
     */
    @GET("collectables-gzip.json")
    Single<List<CollectableRestModel>> getAllCollectablesInGzip();
    @GET("characters-gzip-json")
    Single<List<CharacterRestModel>> getAllCharactersInGzip();
    @GET("character_skins-gzip.json")
    Single<List<CharacterSkinRestModel>> getAllCharacterSkinsInGzip();
    @GET("themes-gzip.json")
    Single<List<ThemeRestModel>> getAllThemesInGzip();
    @GET("constants-gzip.json")
    Single<List<Constant>> fetchConstantsGzip();
    @GET("locations-gzip.json")
    Single<List<LocationRestModel>> getAllLocationsInGzip();
}
