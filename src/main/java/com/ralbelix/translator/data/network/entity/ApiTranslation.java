/*
 * Holds the parts of one reply: an err string, a list of result strings, a language code that Gson
 * reads from the JSON key "from", and source and target transliteration lists. Any field may be
 * null, and equals, hashCode and toString each handle null without throwing. Callers read the
 * values through the getters.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiTranslation {
   public static final int $stable = 8;
   private final String err;
   private final List<String> result;
   /**
    * Gson maps the JSON key "from" onto this field, so renaming the field does not change the name
    * on the wire.
    */
   @SerializedName("from")
   private final String detectedLangShortCode;
   private final List<String> sourceTransliteration;
   private final List<String> targetTransliteration;

   public ApiTranslation(
      String err, List<String> result, String detectedLangShortCode, List<String> sourceTransliteration, List<String> targetTransliteration
   ) {
      super();
      this.err = err;
      this.result = result;
      this.detectedLangShortCode = detectedLangShortCode;
      this.sourceTransliteration = sourceTransliteration;
      this.targetTransliteration = targetTransliteration;
   }

   public final String getDetectedLangShortCode() {
      return this.detectedLangShortCode;
   }

   public final String getErr() {
      return this.err;
   }

   /**
    * The list comes back as a raw List, so the signature gives callers no element type and they
    * must treat entries as strings themselves.
    */
   public final List getResult() {
      return this.result;
   }

   public final List getTargetTransliteration() {
      return this.targetTransliteration;
   }

   @Override
   public final String toString() {
      return "ApiTranslation(err="
         + this.err
         + ", result="
         + this.result
         + ", detectedLangShortCode="
         + this.detectedLangShortCode
         + ", sourceTransliteration="
         + this.sourceTransliteration
         + ", targetTransliteration="
         + this.targetTransliteration
         + ")";
   }

   @Override
   public final int hashCode() {
      // Each null field counts as 0 before the multiply by 31, and int overflow simply wraps. An
      // instance with every field null hashes to 0, and one with only err set to "a" hashes to
      // 97*31^4 = 89581537.
      return (
            ((((this.err == null ? 0 : this.err.hashCode()) * 31 + (this.result == null ? 0 : this.result.hashCode())) * 31
                     + (this.detectedLangShortCode == null ? 0 : this.detectedLangShortCode.hashCode())) * 31
                  + (this.sourceTransliteration == null ? 0 : this.sourceTransliteration.hashCode()))
               * 31
         )
         + (this.targetTransliteration == null ? 0 : this.targetTransliteration.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApiTranslation)) {
         return false;
      } else {
         ApiTranslation translation = (ApiTranslation) other;
         // Intrinsics.areEqual is null-safe, so two null fields match and a null never matches a
         // non-null. Lists compare through List.equals, element by element and in order.
         if (!Intrinsics.areEqual(this.err, translation.err)) {
            return false;
         } else if (!Intrinsics.areEqual(this.result, translation.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.detectedLangShortCode, translation.detectedLangShortCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sourceTransliteration, translation.sourceTransliteration)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.targetTransliteration, translation.targetTransliteration);
         }
      }
   }
}
