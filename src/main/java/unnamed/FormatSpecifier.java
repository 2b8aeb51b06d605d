/*
 * Holds prebuilt format specifiers keyed by conversion kind, each kind with ten argument positions
 * and all built with mw7.e. E passes the value, this specifier's conversion and the inherited Y,
 * cast to mw7, on to visitor.e.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends wj0 {

   public static final Map INSTANCES;
   public final kw7 conversion;

  static {
      // Ten cached specifiers per conversion character, indexed by argument position.
      EnumMap map = new EnumMap(kw7.class);
      kw7[] conversions = kw7.values();
      int count = conversions.length;

      for(int i = 0; i < count; ++i) {
         kw7 kind = conversions[i];
         FormatSpecifier[] specifiers = new FormatSpecifier[10];

         for(int index = 0; index < 10; ++index) {
            specifiers[index] = new FormatSpecifier(index, kind, mw7.e);
         }

         map.put(kind, specifiers);
      }

      // INSTANCES is a read-only view of the map, so no entries can be added or replaced after
      // class load.
      INSTANCES = DesugarCollections.unmodifiableMap(map);
   }

   @Override
   public final void E(pd1 visitor, Object value) {
      mw7 $this$appendTo = (mw7)this.Y;
      visitor.e(value, this.conversion, $this$appendTo);
   }

   public FormatSpecifier(int idx, kw7 conversion, mw7 fmt) {
      super(fmt, idx);
      hs7.a("format char", conversion);
      this.conversion = conversion;
      // The specifier text is assembled only when fmt.a() returns false.
      if(!fmt.a()) {
         int computedConversion = conversion.X;
         if(fmt.c()) {
            // Clearing bit 5 (mask -33) turns a lowercase ASCII letter into its uppercase form,
            // for example 'x' (120) into 'X' (88). This happens only when fmt.c() is true.
            computedConversion &= -33;
         }

         StringBuilder builder = new StringBuilder("%");
         fmt.d(builder);
         builder.append((char)computedConversion);
      }

   }
}
