/*
 * One-argument callback that writes into a ProcessingJob's result, with the behavior chosen by the
 * mode fixed at construction. Mode 0 always stores the Outcome. Mode 1 stores the Flag only when
 * no result exists yet and the flag is ready. Any other mode stores a Candidate only when its node
 * config is enabled.
 */
package unnamed;

public final class ModeLambda extends LambdaBase implements OneArgFunction {
   public final int mode;
   public final ProcessingJob target;

   public ModeLambda(ProcessingJob target, int mode) {
      super(1);
      this.mode = mode;
      this.target = target;
   }

   @Override
   public Object apply(Object input) {
      int i = this.mode;
      ProcessingJob job = this.target;
      switch (i) {
         case 0:
            Outcome outcome = (Outcome) input;
            job.result = outcome;
            return Boolean.TRUE;
         case 1:
            Flag flag = (Flag) input;
            Object existing = job.result;
            if (existing == null) {
               boolean canActive = flag.ready;
               if (canActive) {
                  job.result = flag;
               }
            } else if (existing != null) {
               // With a result already set, the flag is only null-checked and the result is left
               // unchanged.
               flag.getClass();
            }

            return Boolean.TRUE;
         default:
            Candidate candidate = (Candidate) input;
            boolean keepSearching;
            if (((CandidateNode) candidate).config.enabled) {
               job.result = candidate;
               keepSearching = false;
            } else {
               keepSearching = true;
            }

            // Returns FALSE after storing an enabled candidate and TRUE when it skips one; modes 0
            // and 1 always return TRUE.
            return Boolean.valueOf(keepSearching);
      }
   }
}
