/*
 * Holds a reply with two separate error strings, err and error, and an ApiGoogleReceipt result,
 * any of which may be null. Callers read each one through its getter. equals and hashCode hand the
 * result off to ApiGoogleReceipt's own equals and hashCode.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiVerifyGoogleReceiptResponse {
   public static final int $stable = 0;
   private final String err;
   private final String error;
   private final ApiGoogleReceipt result;

   public ApiVerifyGoogleReceiptResponse(String err, String error, ApiGoogleReceipt result) {
      super();
      this.err = err;
      this.error = error;
      this.result = result;
   }

   public final String getErr() {
      return this.err;
   }

   public final String getError() {
      return this.error;
   }

   public final ApiGoogleReceipt getResult() {
      return this.result;
   }

   @Override
   public final String toString() {
      return "ApiVerifyGoogleReceiptResponse(err=" + this.err + ", error=" + this.error + ", result=" + this.result + ")";
   }

   @Override
   public final int hashCode() {
      // Null fields count as 0, so an instance with all three null hashes to 0. With only err set
      // to "a", the hash is 97*31*31 = 93217.
      return ((this.err == null ? 0 : this.err.hashCode()) * 31 + (this.error == null ? 0 : this.error.hashCode())) * 31
         + (this.result == null ? 0 : this.result.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiVerifyGoogleReceiptResponse)) {
         return false;
      } else {
         ApiVerifyGoogleReceiptResponse response = (ApiVerifyGoogleReceiptResponse) other;
         // areEqual is null-safe, so a reply with only err set never equals one with only error
         // set, even when the text is the same.
         if (!Intrinsics.areEqual(this.err, response.err)) {
            return false;
         } else if (!Intrinsics.areEqual(this.error, response.error)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.result, response.result);
         }
      }
   }
}
