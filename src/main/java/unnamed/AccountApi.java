/*
 * Declares the account endpoints as annotated interface methods: login, registration, logout,
 * password reset, account deletion, favorites, user lookup and receipt verification. Each method
 * pairs a relative path from its annotation with either a request object marked b10 or named l14
 * or qh3 values, and ends with a continuation-typed parameter whose type argument gives the
 * decoded response. The interface holds no state; whatever implements it performs the calls.
 */
package unnamed;

import com.ralbelix.translator.data.network.entity.ApiAddFavoriteReq;
import com.ralbelix.translator.data.network.entity.ApiAddFavoritesReq;
import com.ralbelix.translator.data.network.entity.ApiBillingResponse;
import com.ralbelix.translator.data.network.entity.ApiBillingResult;
import com.ralbelix.translator.data.network.entity.ApiDefaultReq;
import com.ralbelix.translator.data.network.entity.ApiDeleteAccountReq;
import com.ralbelix.translator.data.network.entity.ApiFavorite;
import com.ralbelix.translator.data.network.entity.ApiFavorites;
import com.ralbelix.translator.data.network.entity.ApiLogInReq;
import com.ralbelix.translator.data.network.entity.ApiRegisterReq;
import com.ralbelix.translator.data.network.entity.ApiRestorePassReq;
import com.ralbelix.translator.data.network.entity.ApiUser;
import com.ralbelix.translator.data.network.entity.ApiUserWithToken;
import com.ralbelix.translator.data.network.entity.ApiVerifyGoogleReceiptReq;
import com.ralbelix.translator.data.network.entity.ApiVerifyGoogleReceiptResponse;

import java.util.Map;

public interface AccountApi {

  /**
   * login, register and removeFavorite are the only methods whose result type wraps the response
   * in a84; every other method receives its response object directly.
   */
  @qf3( "auth/login" )
  Object login(@b10 final ApiLogInReq request,
               final yt0<? super a84<ApiBillingResponse<ApiUserWithToken>>> continuation);

  @qf3( "auth/logout" )
  Object logout(@b10 final ApiDefaultReq request,
                final yt0<? super ApiBillingResponse<ApiBillingResult<Map<?, ?>>>> continuation);

  @qf3( "auth/password/forgot" )
  Object requestPasswordReset(@b10 final ApiRestorePassReq request,
                              final yt0<? super ApiBillingResponse<ApiBillingResult<Boolean>>> continuation);

  @qf3( "auth/registration" )
  Object register(@b10 final ApiRegisterReq request,
                  final yt0<? super a84<ApiBillingResponse<ApiUserWithToken>>> continuation);

  /**
   * Unlike the other methods, the verb, path and body flag are spelled out here: a DELETE to
   * user/delete-request that still carries the ApiDeleteAccountReq body because hasBody is true.
   */
  @w02(
          hasBody = true,
          method = "DELETE",
          path = "user/delete-request"
  )
  Object requestAccountDeletion(@b10 final ApiDeleteAccountReq request,
                                final yt0<? super ApiBillingResponse<ApiBillingResult<Map<?, ?>>>> continuation);

  @qf3( "user/favorite" )
  Object addFavorite(@b10 final ApiAddFavoriteReq request,
                     final yt0<? super ApiBillingResponse<ApiFavorite>> continuation);

  @qf3( "user/multipleFavorites" )
  Object addFavorites(@b10 final ApiAddFavoritesReq request,
                      final yt0<? super ApiBillingResponse<ApiBillingResult<Boolean>>> continuation);

  /**
   * Shares the user/favorite path with addFavorite, but under xy0 and with no request object, and
   * its result is ApiBillingResult<Boolean>.
   */
  @xy0( "user/favorite" )
  Object getFavoriteIds(final yt0<? super ApiBillingResponse<ApiBillingResult<Boolean>>> continuation);

  @yw1( "user/favorites" )
  Object getFavorites(@l14( "platform" ) final String platform,
                      @l14( "limit" ) final int limit,
                      @l14( "time" ) final int time,
                      final yt0<? super ApiBillingResponse<ApiFavorites>> continuation);

  @yw1( "user" )
  Object getUser(@l14( "uuid" ) final String uuid,
                 @l14( "platform" ) final String platform,
                 final yt0<? super ApiBillingResponse<ApiUser>> continuation);

  /**
   * qh3("id") binds this value to the {id} segment of the path.
   */
  @xy0( "user/favorite/{id}" )
  Object removeFavorite(@qh3( "id" ) final long id,
                        final yt0<? super a84<ApiBillingResponse<ApiBillingResult<Boolean>>>> continuation);

  /**
   * The only method whose response is not an ApiBillingResponse, wrapped or unwrapped.
   */
  @qf3( "purchases/verifyGoogleReceipt" )
  Object verifyGoogleReceipt(@b10 final ApiVerifyGoogleReceiptReq request,
                             final yt0<? super ApiVerifyGoogleReceiptResponse> continuation);
}
