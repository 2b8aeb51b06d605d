/*
 * Subclasses ApiError without adding state, so this case can be told apart by its type.
 */
package com.ralbelix.translator.data.network.entity;

import unnamed.ApiError;
import unnamed.ConstructorMarker;

public final class EmailBusyError extends ApiError {
   public static final int $stable = 8;

   public EmailBusyError(String message, Integer code, String data) {
      super(message, code, data);
   }

   // Bits 2 and 4 of the mask leave code and data null.
   public EmailBusyError(String message, Integer code, String data, int mask, ConstructorMarker marker) {
      // Bit 1 is ignored, so message always passes through; mask 6 sets both code and data to
      // null.
      this(message, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : data);
   }
}
