/*
 * Value type that holds one non-null session id. The constructor's getClass call throws
 * NullPointerException on null, equals compares ids through cd2.a, hashCode uses the id's hash,
 * and toString prints SessionDetails(sessionId=...).
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        if (!cd2.a(this.sessionId, ((SessionDetails) obj).sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return ga0.F(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
