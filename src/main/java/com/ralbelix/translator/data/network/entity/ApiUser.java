/*
 * Carries one account record: a numeric id, a user name, an email, a long read from the JSON key
 * "android", a float balance read from "phoneTranslator" and a new-user flag. Gson renames the
 * three annotated fields between JSON and Java, and by default the other fields keep their own
 * names. equals and hashCode both cover all six fields, so two records are equal only if every
 * field matches.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiUser {
   public static final int $stable = 0;
   private final long id;
   @SerializedName("username")
   private final String userName;
   private final String email;
   @SerializedName("android")
   private final long androidSubEndDateEpoch;
   @SerializedName("phoneTranslator")
   private final float phoneTranslatorBalance;
   private final boolean isNewUser;

   public ApiUser(long id, String userName, String email, long androidSubEndDateEpoch, float phoneTranslatorBalance, boolean isNewUser) {
      super();
      this.id = id;
      this.userName = userName;
      this.email = email;
      this.androidSubEndDateEpoch = androidSubEndDateEpoch;
      this.phoneTranslatorBalance = phoneTranslatorBalance;
      this.isNewUser = isNewUser;
   }

   /**
    * Returns the long exactly as received; no conversion to a date or check of its range happens
    * here.
    */
   public final long getAndroidSubEndDateEpoch() {
      return this.androidSubEndDateEpoch;
   }

   public final String getEmail() {
      return this.email;
   }

   public final long getId() {
      return this.id;
   }

   public final String getUserName() {
      return this.userName;
   }

   @Override
   public final String toString() {
      return "ApiUser(id="
         + this.id
         + ", userName="
         + this.userName
         + ", email="
         + this.email
         + ", androidSubEndDateEpoch="
         + this.androidSubEndDateEpoch
         + ", phoneTranslatorBalance="
         + this.phoneTranslatorBalance
         + ", isNewUser="
         + this.isNewUser
         + ")";
   }

   @Override
   public final int hashCode() {
      // userName and email must be non-null here, or hashCode throws. Long.hashCode XORs the high
      // and low halves, so id 1 gives 1. Boolean.hashCode gives 1231 for true and 1237 for false.
      return (
            ((((java.lang.Long.hashCode(this.id) * 31 + this.userName.hashCode()) * 31 + this.email.hashCode()) * 31
                     + java.lang.Long.hashCode(this.androidSubEndDateEpoch))
                  * 31
               + java.lang.Float.hashCode(this.phoneTranslatorBalance))
            * 31
         )
         + java.lang.Boolean.hashCode(this.isNewUser);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiUser)) {
         return false;
      } else {
         ApiUser user = (ApiUser) other;
         if (this.id != user.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.userName, user.userName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, user.email)) {
            return false;
         } else if (this.androidSubEndDateEpoch != user.androidSubEndDateEpoch) {
            return false;
         } else if (Float.compare(this.phoneTranslatorBalance, user.phoneTranslatorBalance) != 0) {
            return false;
         } else {
            return this.isNewUser == user.isNewUser;
         }
      }
   }
}
