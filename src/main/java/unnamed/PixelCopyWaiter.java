/*
 * Listener for PixelCopy completion. It logs success when the result code is 0 and logs the code
 * otherwise, then releases the semaphore in both cases so that a thread blocked on it can
 * continue.
 */
package unnamed;

import android.view.PixelCopy;

import java.util.concurrent.Semaphore;

public final class PixelCopyWaiter implements PixelCopy.OnPixelCopyFinishedListener {

  public final Semaphore done;

  public PixelCopyWaiter(Semaphore done) {
    this.done = done;
  }

  @Override
  public final void onPixelCopyFinished(int copyResult) {
    if(copyResult == 0) {
      di6.a("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
    } else {
      di6.c("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + copyResult);
    }

    done.release();
  }
}
