/*
 * Pairs a long id and a bearer token string with a nested ApiUser as an immutable value. Its
 * equality and hash include the nested user through ApiUser's own equals and hashCode.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiUserWithToken {
   public static final int $stable = 0;
   private final long id;
   private final String bearerToken;
   private final ApiUser user;

   public ApiUserWithToken(long id, String bearerToken, ApiUser user) {
      super();
      this.id = id;
      this.bearerToken = bearerToken;
      this.user = user;
   }

   public final String getBearerToken() {
      return this.bearerToken;
   }

   public final ApiUser getUser() {
      return this.user;
   }

   @Override
   public final String toString() {
      // The output holds the full token text and the nested user's toString, so anything that logs
      // this object also logs the token.
      return "ApiUserWithToken(id=" + this.id + ", bearerToken=" + this.bearerToken + ", user=" + this.user + ")";
   }

   @Override
   public final int hashCode() {
      // bearerToken and user must be non-null, or this throws NullPointerException.
      return (java.lang.Long.hashCode(this.id) * 31 + this.bearerToken.hashCode()) * 31 + this.user.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiUserWithToken)) {
         return false;
      } else {
         ApiUserWithToken token = (ApiUserWithToken) other;
         if (this.id != token.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.bearerToken, token.bearerToken)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.user, token.user);
         }
      }
   }
}
