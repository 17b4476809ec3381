/*
 * Declares the server's REST calls as Retrofit methods. Each call is an RxJava Single that emits
 * one decoded body or an error, or a Completable that carries no body. Account, session, catalogue
 * and sync calls sit side by side, and several pairs use the same verb and path under two names.
 */
package app.core;

import com.fensalix.waterapp.api.model.ChangeEmailBodyRestModel;
import com.fensalix.waterapp.api.model.ChangePasswordBodyRestModel;
import com.fensalix.waterapp.api.model.ChestRestModel;
import com.fensalix.waterapp.api.model.CharacterRestModel;
import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.api.model.ChecklistRestModel;
import com.fensalix.waterapp.api.model.ChecklistsRestModel;
import com.fensalix.waterapp.api.model.ClearHistoryBodyRestModel;
import com.fensalix.waterapp.api.model.CoinRestModel;
import com.fensalix.waterapp.api.model.CollectableRestModel;
import com.fensalix.waterapp.api.model.Constant;
import com.fensalix.waterapp.api.model.EmailRestModel;
import com.fensalix.waterapp.api.model.IntercomHashRestModel;
import com.fensalix.waterapp.api.model.LocationRestModel;
import com.fensalix.waterapp.api.model.LoginBodyRestModel;
import com.fensalix.waterapp.api.model.ResetPasswordRestModel;
import com.fensalix.waterapp.api.model.TagRestModel;
import com.fensalix.waterapp.api.model.TagsRestModel;
import com.fensalix.waterapp.api.model.TaskRestModel;
import com.fensalix.waterapp.api.model.TasksRestModel;
import com.fensalix.waterapp.api.model.ThemeRestModel;
import com.fensalix.waterapp.api.model.UserRestModel;
import com.fensalix.waterapp.api.model.UserTokenRestModel;
import com.fensalix.waterapp.api.model.UserUpdateRestModel;
import com.fensalix.waterapp.api.model.UserWrapperRestModel;
import com.fensalix.waterapp.api.model.WaterAmountRestModel;

import com.google.gson.JsonElement;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's REST methods, relative to the api base URL; each user path takes the session's user id.
 */
public interface Api {
    /**
     * Sign-up and login both answer with a user token model, and the sign-up body wraps the user.
     */
    @POST("users")
    Single<UserTokenRestModel> signUp(@Body UserWrapperRestModel user);

    @POST("users/login")
    Single<UserTokenRestModel> login(@Body LoginBodyRestModel login);

    /**
     * These session calls send no body and read none, so success is only completion.
     */
    @POST("session/prepare")
    Completable prepare();

    @POST("session/refresh")
    Completable refresh();

    /**
     * getUser and fetchUser are the same GET. The id fills the {id} segment, so 42 gives users/42.
     */
    @GET("users/{id}")
    Single<UserRestModel> getUser(@Path("id") long userId);

    @GET("users/{id}")
    Single<UserRestModel> fetchUser(@Path("id") long userId);

    @PATCH("users/{id}")
    Single<UserRestModel> updateUser(@Path("id") long userId, @Body UserUpdateRestModel user);

    @GET("users/{id}/intercom_hash")
    Single<IntercomHashRestModel> getIntercomHash(@Path("id") long userId);

    @GET("users/{id}/intercom_hash")
    Single<IntercomHashRestModel> fetchIntercomHash(@Path("id") long userId);

    /**
     * The email and password changes name no user in the path, unlike the users/{id} calls. The
     * password change answers with a token model.
     */
    @PUT("users/email")
    Single<UserRestModel> changeEmail(@Body ChangeEmailBodyRestModel body);

    @PUT("users/password")
    Single<UserTokenRestModel> changePassword(@Body ChangePasswordBodyRestModel body);

    @POST("users/password/reset_token")
    Completable requestPasswordReset(@Body EmailRestModel body);

    @PUT("users/password/reset")
    Completable resetPassword(@Body ResetPasswordRestModel body);

    /**
     * Two overloads post to the same path, one with a body model and one with none.
     */
    @POST("users/clear_history")
    Completable clearHistory(@Body ClearHistoryBodyRestModel body);

    @POST("users/clear_history")
    Completable clearHistory();

    /**
     * The code and email travel as query parameters rather than a body. The answer is kept as a
     * raw ResponseBody and is not parsed.
     */
    @POST("users/age_screen_code")
    Single<ResponseBody> checkAgeScreenCode(@Query("code") String code, @Query("email") String email);

    /**
     * getCoinAmount and getCoin are one GET under two names.
     */
    @GET("users/{id}/coin")
    Single<CoinRestModel> getCoinAmount(@Path("id") long userId);

    @GET("users/{id}/coin")
    Single<CoinRestModel> getCoin(@Path("id") long userId);

    @GET("users/{id}/water_amount")
    Single<WaterAmountRestModel> getWaterAmount(@Path("id") long userId);

    /**
     * The chest's payload comes back as a JsonElement, so decoding it is left to the caller.
     */
    @POST("chests")
    Single<ChestRestModel<JsonElement>> openChest();

    /**
     * Both purchase calls put the item's gid in the path and answer with a coin model.
     */
    @POST("character_skins/{gid}/purchase")
    Single<CoinRestModel> purchaseCharacterSkin(@Path("gid") long gid);

    @POST("collectables/{gid}/purchase")
    Single<CoinRestModel> purchaseCollectable(@Path("gid") long gid);

    @GET("constants")
    Single<List<Constant>> getConstants();

    @GET("locations")
    Single<List<LocationRestModel>> getAllLocations();

    @GET("characters")
    Single<List<CharacterRestModel>> getAllCharacters();

    @GET("character_skins")
    Single<List<CharacterSkinRestModel>> getAllCharacterSkins();

    @GET("collectables")
    Single<List<CollectableRestModel>> getAllCollectables();

    @GET("themes")
    Single<List<ThemeRestModel>> getAllThemes();

    /**
     * Unlocking a location answers with a water amount model, while character and theme unlocks
     * only complete.
     */
    @POST("locations/{gid}/unlock")
    Single<WaterAmountRestModel> unlockFreemiumLocation(@Path("gid") long gid);

    @POST("characters/{gid}/unlock")
    Completable unlockFreemiumCharacter(@Path("gid") long gid);

    @POST("themes/{gid}/unlock")
    Completable unlockTheme(@Path("gid") long gid);

    /**
     * Tags, tasks and checklists share one pattern. POST creates, PUT and DELETE take the server
     * id in the path, and each getXSince sends its long as the since query parameter.
     */
    @POST("tags")
    Single<TagRestModel> createTag(@Body TagRestModel tag);

    @PUT("tags/{id}")
    Single<TagRestModel> updateTag(@Path("id") long serverId, @Body TagRestModel tag);

    @DELETE("tags/{id}")
    Single<TagRestModel> deleteTag(@Path("id") long serverId);

    @GET("tags")
    Single<TagsRestModel> getTagsSince(@Query("since") long since);

    @POST("tasks")
    Single<TaskRestModel> createTask(@Body TaskRestModel task);

    @PUT("tasks/{id}")
    Single<TaskRestModel> updateTask(@Path("id") long serverId, @Body TaskRestModel task);

    @DELETE("tasks/{id}")
    Single<TaskRestModel> deleteTask(@Path("id") long serverId);

    @GET("tasks")
    Single<TasksRestModel> getTasksSince(@Query("since") long since);

    @POST("checklists")
    Single<ChecklistRestModel> createChecklist(@Body ChecklistRestModel checklist);

    @PUT("checklists/{id}")
    Single<ChecklistRestModel> updateChecklist(@Path("id") long serverId, @Body ChecklistRestModel checklist);

    @DELETE("checklists/{id}")
    Single<ChecklistRestModel> deleteChecklist(@Path("id") long serverId);

    @GET("checklists")
    Single<ChecklistsRestModel> getChecklistsSince(@Query("since") long since);

    /**
     * A Response<Void> gives the caller the HTTP status without a body. In Retrofit, a non-2xx
     * status then arrives as a value rather than as an error.
     */
    @GET("surveys/{code}")
    Single<retrofit2.Response<Void>> getSurvey(@Path("code") String code);
}
