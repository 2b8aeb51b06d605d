package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind PhoneContact (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and the constructor performs no checks.
 */
final class AutoValue_PhoneContact extends PhoneContact {

    private final String contactName;
    private final String iconUri;
    private final String phoneNumber;

    /**
     * There is no builder, so callers pass three Strings in the order name, icon URI, phone
     * number. A swapped order still compiles, and any of the three may be null.
     */
    AutoValue_PhoneContact(
            String contactName,
            String iconUri,
            String phoneNumber) {
        this.contactName = contactName;
        this.iconUri = iconUri;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String contactName() {
        return contactName;
    }

    @Override
    public String iconUri() {
        return iconUri;
    }

    @Override
    public String phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "PhoneContact{" + "contactName=" + contactName + ", " + "iconUri=" + iconUri + ", " + "phoneNumber=" + phoneNumber + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PhoneContact)) {
            return false;
        }
        PhoneContact that = (PhoneContact) o;
        // Equality covers all three fields, so the same number with a different name or icon
        // counts as a different contact.
        return java.util.Objects.equals(contactName, that.contactName())
                && java.util.Objects.equals(iconUri, that.iconUri())
                && java.util.Objects.equals(phoneNumber, that.phoneNumber());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(contactName, iconUri, phoneNumber);
    }
}
