/*
 * Result state holding a single ErrorKind. Its hash code and text form both come from that error.
 */
package unnamed;

public final class ErrorState extends ResultState {

   public final ErrorKind error;

  @Override
  public final boolean equals(Object other) {
      boolean equal;
      if(this != other) {
         if(other instanceof ErrorState) {
            ErrorState state = (ErrorState)other;
            // Compared with ==, so two ErrorState objects are equal only when they hold the
            // identical ErrorKind object.
            if(this.error == state.error) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.error.hashCode();
   }

   @Override
   public final String toString() {
      return "Error(error=" + this.error + ")";
   }

    public ErrorState(ErrorKind error) {
        this.error = error;
    }
}
