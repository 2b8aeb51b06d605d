/*
 * Continuation frame for a suspended PreferencesMapper.map call: on resume it keeps the result and
 * calls map again with null and itself as the continuation.
 */
package unnamed;

public final class ResumableInvocation extends ContinuationFrame {
   public Object result;
   public int resumeState;
   public PreferencesSource source;
   public final PreferencesMapper mapper;

   public ResumableInvocation(PreferencesMapper mapper, Continuation2 completion) {
      super(completion);
      this.mapper = mapper;
   }

   @Override
   public final Object resumeWithResult(Object result) {
      this.result = result;
      // marks this frame as resumed before re-entering the mapper
      this.resumeState |= Integer.MIN_VALUE;
      return this.mapper.map(null, this);
   }
}
