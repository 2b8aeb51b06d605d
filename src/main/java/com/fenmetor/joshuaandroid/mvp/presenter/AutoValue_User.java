/*
 * Immutable implementation of User. The private constructor stores the ten values, each accessor
 * returns its field under the same Gson key as User, and equals, hashCode and toString cover all
 * ten fields. Instances are created only through the nested Builder, whose build checks that
 * isSubscribedToNewsletters was set and passes every other value through, null included.
 */
package com.fenmetor.joshuaandroid.mvp.presenter;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

final class AutoValue_User extends User {

    /**
     * Fixed at 0, so adding fields does not change the stream identifier that Java would otherwise
     * compute from the class shape.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Every field except isSubscribedToNewsletters may be null, because the builder enforces only
     * that one.
     */
    private final Long id;
    private final String username;
    private final String email;
    private final String phone;
    private final boolean isSubscribedToNewsletters;
    private final Date androidPurchaseEndDate;
    private final Date iOSPurchaseEndDate;
    private final Date windowsPhonePurchaseEndDate;
    private final Date windowsDesktopPurchaseEndDate;
    private final Date macOSPurchaseEndDate;

    /**
     * Private, so only Builder.build calls it, after its required-field check.
     */
    private AutoValue_User(
            Long id,
            String username,
            String email,
            String phone,
            boolean isSubscribedToNewsletters,
            Date androidPurchaseEndDate,
            Date iOSPurchaseEndDate,
            Date windowsPhonePurchaseEndDate,
            Date windowsDesktopPurchaseEndDate,
            Date macOSPurchaseEndDate) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.isSubscribedToNewsletters = isSubscribedToNewsletters;
        this.androidPurchaseEndDate = androidPurchaseEndDate;
        this.iOSPurchaseEndDate = iOSPurchaseEndDate;
        this.windowsPhonePurchaseEndDate = windowsPhonePurchaseEndDate;
        this.windowsDesktopPurchaseEndDate = windowsDesktopPurchaseEndDate;
        this.macOSPurchaseEndDate = macOSPurchaseEndDate;
    }

    /**
     * Accessors return the stored references without copying them, so a Date read here is the same
     * object this instance holds.
     */
    @Override
    @SerializedName("id")
    public Long id() {
        return id;
    }

    @Override
    @SerializedName("username")
    public String username() {
        return username;
    }

    @Override
    @SerializedName("email")
    public String email() {
        return email;
    }

    @Override
    @SerializedName("phone")
    public String phone() {
        return phone;
    }

    @Override
    @SerializedName("isSubscribedToNewsletters")
    public boolean isSubscribedToNewsletters() {
        return isSubscribedToNewsletters;
    }

    @Override
    @SerializedName("androidPurchaseEndDate")
    public Date androidPurchaseEndDate() {
        return androidPurchaseEndDate;
    }

    @Override
    @SerializedName("iOSPurchaseEndDate")
    public Date iOSPurchaseEndDate() {
        return iOSPurchaseEndDate;
    }

    @Override
    @SerializedName("windowsPhonePurchaseEndDate")
    public Date windowsPhonePurchaseEndDate() {
        return windowsPhonePurchaseEndDate;
    }

    @Override
    @SerializedName("windowsDesktopPurchaseEndDate")
    public Date windowsDesktopPurchaseEndDate() {
        return windowsDesktopPurchaseEndDate;
    }

    @Override
    @SerializedName("macOSPurchaseEndDate")
    public Date macOSPurchaseEndDate() {
        return macOSPurchaseEndDate;
    }

    @Override
    public String toString() {
        // Prints every field, including email and phone, and shows null fields as null.
        return "User{"
                + "id=" + id + ", "
                + "username=" + username + ", "
                + "email=" + email + ", "
                + "phone=" + phone + ", "
                + "isSubscribedToNewsletters=" + isSubscribedToNewsletters + ", "
                + "androidPurchaseEndDate=" + androidPurchaseEndDate + ", "
                + "iOSPurchaseEndDate=" + iOSPurchaseEndDate + ", "
                + "windowsPhonePurchaseEndDate=" + windowsPhonePurchaseEndDate + ", "
                + "windowsDesktopPurchaseEndDate=" + windowsDesktopPurchaseEndDate + ", "
                + "macOSPurchaseEndDate=" + macOSPurchaseEndDate
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any User, not just this class, and compares through the other object's
        // accessors. Each object field is equal when both are null or equals holds, and the
        // boolean is compared with ==. Dates compare by Date.equals, so two end dates must match
        // to the millisecond.
        if (o instanceof User) {
            User that = (User) o;
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
                    && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
                    && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
                    && (this.isSubscribedToNewsletters == that.isSubscribedToNewsletters())
                    && ((this.androidPurchaseEndDate == null) ? (that.androidPurchaseEndDate() == null) : this.androidPurchaseEndDate.equals(that.androidPurchaseEndDate()))
                    && ((this.iOSPurchaseEndDate == null) ? (that.iOSPurchaseEndDate() == null) : this.iOSPurchaseEndDate.equals(that.iOSPurchaseEndDate()))
                    && ((this.windowsPhonePurchaseEndDate == null) ? (that.windowsPhonePurchaseEndDate() == null) : this.windowsPhonePurchaseEndDate.equals(that.windowsPhonePurchaseEndDate()))
                    && ((this.windowsDesktopPurchaseEndDate == null) ? (that.windowsDesktopPurchaseEndDate() == null) : this.windowsDesktopPurchaseEndDate.equals(that.windowsDesktopPurchaseEndDate()))
                    && ((this.macOSPurchaseEndDate == null) ? (that.macOSPurchaseEndDate() == null) : this.macOSPurchaseEndDate.equals(that.macOSPurchaseEndDate()));
        }
        // Null and non-User objects never match, since instanceof is false for null.
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in the field's hash, letting int overflow wrap. Null fields add 0, and the boolean
        // adds 1231 or 1237, the values Boolean.hashCode uses. Example: with id null the first two
        // steps give 1 * 1000003 ^ 0 = 1000003. Objects that are equal get equal hashes because
        // both methods use the same fields.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= isSubscribedToNewsletters ? 1231 : 1237;
        h *= 1000003;
        h ^= (androidPurchaseEndDate == null) ? 0 : androidPurchaseEndDate.hashCode();
        h *= 1000003;
        h ^= (iOSPurchaseEndDate == null) ? 0 : iOSPurchaseEndDate.hashCode();
        h *= 1000003;
        h ^= (windowsPhonePurchaseEndDate == null) ? 0 : windowsPhonePurchaseEndDate.hashCode();
        h *= 1000003;
        h ^= (windowsDesktopPurchaseEndDate == null) ? 0 : windowsDesktopPurchaseEndDate.hashCode();
        h *= 1000003;
        h ^= (macOSPurchaseEndDate == null) ? 0 : macOSPurchaseEndDate.hashCode();
        return h;
    }

    /**
     * Mutable builder that holds each value until build. Setters store their argument and return
     * this, so calls chain and a repeated call overwrites the earlier value.
     */
    static final class Builder extends User.Builder {
        private Long id;
        private String username;
        private String email;
        private String phone;
        /**
         * Boxed so that null can mark a value that was never set, which build rejects; the
         * primitive setter autoboxes into it.
         */
        private Boolean isSubscribedToNewsletters;
        private Date androidPurchaseEndDate;
        private Date iOSPurchaseEndDate;
        private Date windowsPhonePurchaseEndDate;
        private Date windowsDesktopPurchaseEndDate;
        private Date macOSPurchaseEndDate;
        @Override
        public User.Builder androidPurchaseEndDate(Date androidPurchaseEndDate) {
            this.androidPurchaseEndDate = androidPurchaseEndDate;
            return this;
        }
        @Override
        public User build() {
            // Accumulates the names of unset required properties. Only isSubscribedToNewsletters
            // is checked, so a builder with nothing else set still builds. Example:
            // builder().id(5L).build() throws IllegalStateException with the message "Missing
            // required properties: isSubscribedToNewsletters".
            String missing = "";
            if (this.isSubscribedToNewsletters == null) {
                missing += " isSubscribedToNewsletters";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxes isSubscribedToNewsletters, which cannot be null here because of the check
            // above.
            return new AutoValue_User(
                this.id,
                this.username,
                this.email,
                this.phone,
                this.isSubscribedToNewsletters,
                this.androidPurchaseEndDate,
                this.iOSPurchaseEndDate,
                this.windowsPhonePurchaseEndDate,
                this.windowsDesktopPurchaseEndDate,
                this.macOSPurchaseEndDate);
        }
        @Override
        public User.Builder email(String email) {
            this.email = email;
            return this;
        }
        @Override
        public User.Builder iOSPurchaseEndDate(Date iOSPurchaseEndDate) {
            this.iOSPurchaseEndDate = iOSPurchaseEndDate;
            return this;
        }
        @Override
        public User.Builder id(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public User.Builder isSubscribedToNewsletters(boolean isSubscribedToNewsletters) {
            this.isSubscribedToNewsletters = isSubscribedToNewsletters;
            return this;
        }
        @Override
        public User.Builder macOSPurchaseEndDate(Date macOSPurchaseEndDate) {
            this.macOSPurchaseEndDate = macOSPurchaseEndDate;
            return this;
        }
        @Override
        public User.Builder phone(String phone) {
            this.phone = phone;
            return this;
        }
        @Override
        public User.Builder username(String username) {
            this.username = username;
            return this;
        }
        @Override
        public User.Builder windowsDesktopPurchaseEndDate(
                Date windowsDesktopPurchaseEndDate) {
            this.windowsDesktopPurchaseEndDate = windowsDesktopPurchaseEndDate;
            return this;
        }
        @Override
        public User.Builder windowsPhonePurchaseEndDate(
                Date windowsPhonePurchaseEndDate) {
            this.windowsPhonePurchaseEndDate = windowsPhonePurchaseEndDate;
            return this;
        }
    }
}
