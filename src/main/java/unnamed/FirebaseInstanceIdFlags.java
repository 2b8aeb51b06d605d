/*
 * Exposes one boolean flag, read through Flags.instance, defaulting to false.
 */
package unnamed;

public final class FirebaseInstanceIdFlags {
   public static final BooleanFlag disableFirebaseInstanceIdFlag = Flags.instance.booleanFlag("measurement.integration.disable_firebase_instance_id", false);
}
