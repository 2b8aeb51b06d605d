/*
 * Saved state of a suspended SpeechEngine.prepare call, carrying the lock, the pending call, the
 * TextToSpeech instance and the step and attempt counters across the suspension. w stores the
 * result, sets the label's sign bit and re-enters prepare.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

public final class TextToSpeechContinuation extends au0 {

  public SpeechLock lock;
  public PendingCall pending;
  public TextToSpeech tts;
  public int step;
  public int attempt;
  public Object result;
  public int label;
  public final SpeechEngine owner;

  public TextToSpeechContinuation(SpeechEngine owner, au0 completion) {
      super(completion);
      this.owner = owner;
  }

  @Override
  public final Object w(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.prepare(this);
   }
}
