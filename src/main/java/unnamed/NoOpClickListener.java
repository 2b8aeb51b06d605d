package unnamed;

import android.view.View;

/** Click listener which does nothing. */
public final class NoOpClickListener implements View.OnClickListener {
   /**
    * Does nothing, so a click is consumed with no effect.
    */
   @Override public void onClick(View view) {
   }
}
