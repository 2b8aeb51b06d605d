/*
 * Holds four strings, uuid, from, to and url, as an immutable request value with value-based
 * equality, hashing and a readable toString. All three compare or print the fields in the same
 * order.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiTranslateWebSiteReq extends ApiBaseReq {
   public static final int $stable = 0;
   private final String uuid;
   private final String from;
   private final String to;
   private final String url;

   public ApiTranslateWebSiteReq(String uuid, String from, String to, String url) {
      super();
      this.uuid = uuid;
      this.from = from;
      this.to = to;
      this.url = url;
   }

   @Override
   public final String toString() {
      return "ApiTranslateWebSiteReq(uuid=" + this.uuid + ", from=" + this.from + ", to=" + this.to + ", url=" + this.url + ")";
   }

   @Override
   public final int hashCode() {
      // Each field is folded in with the usual 31 multiplier, so a null field makes this throw
      // NullPointerException, even though equals treats two nulls as equal. With every field "a"
      // (hash 97) the result is ((97*31+97)*31+97)*31+97 = 2986048.
      return ((this.uuid.hashCode() * 31 + this.from.hashCode()) * 31 + this.to.hashCode()) * 31 + this.url.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiTranslateWebSiteReq)) {
         return false;
      } else {
         ApiTranslateWebSiteReq req = (ApiTranslateWebSiteReq) other;
         if (!Intrinsics.areEqual(this.uuid, req.uuid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.from, req.from)) {
            return false;
         } else if (!Intrinsics.areEqual(this.to, req.to)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.url, req.url);
         }
      }
   }
}
