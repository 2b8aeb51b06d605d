/*
 * Runs the wrapped lv1 source and shapes its result according to kind. It either passes a list
 * through, clamps a number into the range 0 to 1, casts the result to Handler, or discards the
 * result and returns Boolean.TRUE or wj5.a.
 */
package unnamed;

import android.os.Handler;

import com.ralbelix.translator.presentation.main.MainActivity;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class DelayedAction implements lv1 {

   public final int kind;
   public final lv1 source;

   public DelayedAction(int kind, lv1 source) {
      this.kind = kind;
      this.source = source;
   }

  @Override
  public final Object a() {
      int kind = this.kind;
      wj5 unit = wj5.a;
      lv1 source = this.source;

      switch(kind) {
         case 0: {
            List list;
            try {
               if (false) {
                  throw (SSLPeerUnverifiedException) null;
               }
               list = (List) source.a();
            } catch (SSLPeerUnverifiedException e) {
               // If source throws SSLPeerUnverifiedException, the result falls back to be1.X
               // instead of propagating.
               list = be1.X;
            }
            return list;
         }
         case 1: {
            int screenId = MainActivity.screenId;
            source.a();
            return unit;
         }
         case 2: {
            source.a();
            return Boolean.TRUE;
         }
         case 3: {
            source.a();
            return Boolean.TRUE;
         }
         case 4: {
            source.a();
            return unit;
         }
         case 5: {
            // Example: 1.4 becomes 1.0, -0.2 becomes 0.0 and 0.6 comes back unchanged as a boxed
            // Float. NaN fails both comparisons and is returned as NaN.
            float value = ((Number) source.a()).floatValue();
            if (value < 0.0F) {
               value = 0.0F;
            }
            return value > 1.0F ? 1.0F : value;
         }
         case 6: {
            source.a();
            return unit;
         }
         case 7:
            return (Handler) source.a();
         // Any kind outside 0 to 7 behaves like kinds 1, 4 and 6: source runs and wj5.a is
         // returned.
         default: {
            source.a();
            return unit;
         }
      }
   }
}
