/*
 * Parcelable value describing an app version: a name, an int and a long version number, and a
 * rollout flag. getVersion picks which of the two numbers counts. equals, hashCode, toString and
 * the version field written by writeToParcel all use that picked value rather than the raw fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AppVersion extends ParcelableBase {
    public static final Parcelable.Creator<AppVersion> CREATOR = new SwitchingCreator(22);
    public final String name;
    public final int intVersion;
    public final long longVersion;
    public final boolean isFullyRolledOut;

    public AppVersion(String name, int intVersion, long longVersion, boolean isFullyRolledOut) {
        this.name = name;
        this.intVersion = intVersion;
        this.longVersion = longVersion;
        this.isFullyRolledOut = isFullyRolledOut;
    }

    /**
     * A longVersion of -1 counts as unset, so intVersion is used instead; e.g. (intVersion 5,
     * longVersion -1) gives 5, while (5, 7) gives 7.
     */
    public final long getVersion() {
        long version = longVersion;
        if (version == -1L) return intVersion;
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AppVersion) {
            AppVersion other = (AppVersion) o;
            // Compares the resolved version, so intVersion plays no part whenever longVersion is
            // not -1.
            return SafeEquals.equal(name, other.name) && getVersion() == other.getVersion() && isFullyRolledOut == other.isFullyRolledOut;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Long version = getVersion();
        Boolean fully = isFullyRolledOut;
        // Hashes the same three values that equals compares, so equal instances get equal hashes.
        return Arrays.hashCode(new Object[]{name, version, fully});
    }

    @Override
    public final String toString() {
        ToStringBuilder helper = new ToStringBuilder(this);
        helper.add("name", name);
        helper.add("version", getVersion());
        helper.add("is_fully_rolled_out", isFullyRolledOut);
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start marks the opened block so that finishHeader can close it once all four fields are
        // written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        // Each field header gives the field number and the size of the value written next: 4 for
        // an int, 8 for a long.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(intVersion);
        // Field 3 carries the resolved version, not the raw longVersion, so a -1 there is replaced
        // by intVersion in the parcel.
        long version = getVersion();
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // The boolean goes out as an int, 1 or 0.
        parcel.writeInt(isFullyRolledOut ? 1 : 0);
        ParcelWriter.finishHeader(parcel, start);
    }
}
