/*
 * Holds the fields of one receipt request: an optional user token and user id, the purchase token,
 * product id, uuid, and platform and sub-platform strings. Gson writes userToken as "user_token",
 * purchaseToken as "token" and productId as "subscriptionId". The second constructor lets callers
 * omit the last two values. It fills "android" and "Google" from its mask and then delegates to
 * the main constructor.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiVerifyGoogleReceiptReq {
   public static final int $stable = 0;
   @SerializedName("user_token")
   private final String userToken;
   /**
    * The boxed Long lets the id be absent; equals and hashCode treat null as an ordinary value.
    */
   private final Long userId;
   @SerializedName("token")
   private final String purchaseToken;
   @SerializedName("subscriptionId")
   private final String productId;
   private final String uuid;
   private final String platform;
   private final String subPlatform;

   /**
    * Only userToken and userId may be null; a null in any other field makes hashCode throw.
    */
   public ApiVerifyGoogleReceiptReq(
      String userToken,
      Long userId,
      String purchaseToken,
      String productId,
      String uuid,
      String platform,
      String subPlatform
   ) {
      super();
      this.userToken = userToken;
      this.userId = userId;
      this.purchaseToken = purchaseToken;
      this.productId = productId;
      this.uuid = uuid;
      this.platform = platform;
      this.subPlatform = subPlatform;
   }

   // Bits 0x20 and 0x40 of the mask select the default platform and sub-platform.
   public ApiVerifyGoogleReceiptReq(
      String userToken,
      Long userId,
      String purchaseToken,
      String productId,
      String uuid,
      String platform,
      String subPlatform,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Other mask bits are ignored, so the first five arguments always pass through as given.
      // With mask 0x60 both defaults apply whatever was passed. With 0x20 only platform becomes
      // "android", and the given subPlatform is kept.
      this(userToken, userId, purchaseToken, productId, uuid, (mask & 0x20) != 0 ? "android" : platform, (mask & 0x40) != 0 ? "Google" : subPlatform);
   }

   @Override
   public final String toString() {
      return "ApiVerifyGoogleReceiptReq(userToken="
         + this.userToken
         + ", userId="
         + this.userId
         + ", purchaseToken="
         + this.purchaseToken
         + ", productId="
         + this.productId
         + ", uuid="
         + this.uuid
         + ", platform="
         + this.platform
         + ", subPlatform="
         + this.subPlatform
         + ")";
   }

   @Override
   public final int hashCode() {
      // Fields fold in declaration order with multiplier 31. The nullable userToken and userId
      // count as 0, and the other five are dereferenced directly.
      return (((((
                     (this.userToken == null ? 0 : this.userToken.hashCode()) * 31 + (this.userId == null ? 0 : this.userId.hashCode())) * 31
                  + this.purchaseToken.hashCode())
               * 31
               + this.productId.hashCode())
            * 31
            + this.uuid.hashCode())
         * 31
         + this.platform.hashCode())
         * 31
         + this.subPlatform.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiVerifyGoogleReceiptReq)) {
         return false;
      } else {
         ApiVerifyGoogleReceiptReq req = (ApiVerifyGoogleReceiptReq) other;
         // Fields compare in the same order as in hashCode. Because areEqual matches two nulls,
         // requests without a user token or id can still be equal.
         if (!Intrinsics.areEqual(this.userToken, req.userToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.userId, req.userId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseToken, req.purchaseToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.productId, req.productId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.uuid, req.uuid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.platform, req.platform)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.subPlatform, req.subPlatform);
         }
      }
   }
}
