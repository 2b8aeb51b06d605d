/*
 * Reads and writes packed longs and text-unit values on the Parcel held in the parcel field, which
 * must be set before any call. A text unit is written as a type byte followed by its float
 * whenever the unit type is non-zero; readTextUnit reads the byte and reads the float only for
 * type bytes 1 and 2.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelSerializer {

   public Parcel parcel;

   public long readPacked() {
      int flags = ik0.h;
      long packed = this.parcel.readLong();
      long lowBits = packed & 63L;
      // When the low six bits are 16 or more they are incremented by one; for example, low bits 20
      // become 21 while the bits above stay. Values below 16 pass through unchanged.
      if(lowBits >= 16L) {
         packed = packed & -64L | lowBits + 1L;
      }

      return packed;
   }

   public long readTextUnit() {
      Parcel $this$run$iv = this.parcel;
      byte type = $this$run$iv.readByte();
      long unitType = 0L;
      if(type == 1) {
         // Bytes 1 and 2 select unit types 4294967296 and 8589934592 (bit 32 and bit 33). Any
         // other byte leaves the type 0, so no float is read and k95.c is returned.
         unitType = 4294967296L;
      } else if(type == 2) {
         unitType = 8589934592L;
      }

      long textUnit;
      if(l95.a(unitType, 0L)) {
         textUnit = k95.c;
      } else {
         float value = $this$run$iv.readFloat();
         textUnit = cn7.d(value, unitType);
      }

      return textUnit;
   }

   public void writeByte(byte value) {
      this.parcel.writeByte(value);
   }

   public void writeFloat(float value) {
      this.parcel.writeFloat(value);
   }

   public void writeTextUnit(long $this$writeTo) {
      long unitType = k95.b($this$writeTo);
      byte type = 0;
      if(!l95.a(unitType, 0L)) {
         // Only the two unit types with bit 32 or bit 33 get type bytes 1 and 2; every other unit
         // type writes byte 0.
         if(l95.a(k95.b($this$writeTo), 4294967296L)) {
            type = 1;
         } else if(l95.a(k95.b($this$writeTo), 8589934592L)) {
            type = 2;
         }
      }

      this.writeByte(type);
      if(!l95.a(k95.b($this$writeTo), 0L)) {
         float value = k95.c($this$writeTo);
         this.writeFloat(value);
      }

   }
}
