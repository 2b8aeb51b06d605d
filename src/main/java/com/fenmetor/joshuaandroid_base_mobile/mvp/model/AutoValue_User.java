/*
 * Immutable user record behind User: id, username, email and phone, a newsletter flag, five
 * per-platform purchase end dates, a Double phoneTranslator and a nullable isNewUser flag. Values
 * enter only through the nested Builder, whose build() checks the single required property and
 * then passes all twelve to the private constructor. The accessors return the stored values, and
 * toString, equals and hashCode walk the twelve fields in the same order. The newsletter flag is
 * the only primitive, so it is the only property that can never be null on a built User.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

final class AutoValue_User extends User {

  private static final long serialVersionUID = 0L;

  private final Long id;
  private final String username;
  private final String email;
  private final String phone;
  /**
   * Primitive, so a built User always has a definite true or false here; the builder enforces that
   * it was set.
   */
  private final boolean isSubscribedToNewsletters;
  /**
   * The Date fields hold the same objects that were given to the builder, so changing one of those
   * Dates later changes what this User reports and its hash code.
   */
  private final Date androidPurchaseEndDate;
  private final Date iOSPurchaseEndDate;
  private final Date windowsPhonePurchaseEndDate;
  private final Date windowsDesktopPurchaseEndDate;
  private final Date macOSPurchaseEndDate;
  /**
   * Compared with Double.equals, so NaN equals NaN, while 0.0 and -0.0 differ.
   */
  private final Double phoneTranslator;
  /**
   * Boxed, so null, true and false are three distinct states for equals and hashCode.
   */
  private final Boolean isNewUser;

  /**
   * Private; Builder.build() is the only caller and has already checked the required flag.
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
      Date macOSPurchaseEndDate,
      Double phoneTranslator,
      Boolean isNewUser) {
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
    this.phoneTranslator = phoneTranslator;
    this.isNewUser = isNewUser;
  }

  @SerializedName("id")
  @Override
  public Long id() {
    return id;
  }

  @SerializedName("username")
  @Override
  public String username() {
    return username;
  }

  @SerializedName("email")
  @Override
  public String email() {
    return email;
  }

  @SerializedName("phone")
  @Override
  public String phone() {
    return phone;
  }

  @SerializedName("isSubscribedToNewsletters")
  @Override
  public boolean isSubscribedToNewsletters() {
    return isSubscribedToNewsletters;
  }

  /**
   * Returns the stored Date object itself rather than a new instance.
   */
  @SerializedName("androidPurchaseEndDate")
  @Override
  public Date androidPurchaseEndDate() {
    return androidPurchaseEndDate;
  }

  @SerializedName("iOSPurchaseEndDate")
  @Override
  public Date iOSPurchaseEndDate() {
    return iOSPurchaseEndDate;
  }

  @SerializedName("windowsPhonePurchaseEndDate")
  @Override
  public Date windowsPhonePurchaseEndDate() {
    return windowsPhonePurchaseEndDate;
  }

  @SerializedName("windowsDesktopPurchaseEndDate")
  @Override
  public Date windowsDesktopPurchaseEndDate() {
    return windowsDesktopPurchaseEndDate;
  }

  @SerializedName("macOSPurchaseEndDate")
  @Override
  public Date macOSPurchaseEndDate() {
    return macOSPurchaseEndDate;
  }

  @SerializedName("phoneTranslator")
  @Override
  public Double phoneTranslator() {
    return phoneTranslator;
  }

  @SerializedName("isNewUser")
  @Override
  public Boolean isNewUser() {
    return isNewUser;
  }

  @Override
  public String toString() {
    // Null fields print as "null", and Dates print in Date.toString form.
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
        + "macOSPurchaseEndDate=" + macOSPurchaseEndDate + ", "
        + "phoneTranslator=" + phoneTranslator + ", "
        + "isNewUser=" + isNewUser
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // The primitive flag is compared with ==, and every other field with a null-safe equals
      // through the other object's accessors, so any User implementation can be equal.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && (this.isSubscribedToNewsletters == that.isSubscribedToNewsletters())
           && ((this.androidPurchaseEndDate == null) ? (that.androidPurchaseEndDate() == null) : this.androidPurchaseEndDate.equals(that.androidPurchaseEndDate()))
           && ((this.iOSPurchaseEndDate == null) ? (that.iOSPurchaseEndDate() == null) : this.iOSPurchaseEndDate.equals(that.iOSPurchaseEndDate()))
           && ((this.windowsPhonePurchaseEndDate == null) ? (that.windowsPhonePurchaseEndDate() == null) : this.windowsPhonePurchaseEndDate.equals(that.windowsPhonePurchaseEndDate()))
           && ((this.windowsDesktopPurchaseEndDate == null) ? (that.windowsDesktopPurchaseEndDate() == null) : this.windowsDesktopPurchaseEndDate.equals(that.windowsDesktopPurchaseEndDate()))
           && ((this.macOSPurchaseEndDate == null) ? (that.macOSPurchaseEndDate() == null) : this.macOSPurchaseEndDate.equals(that.macOSPurchaseEndDate()))
           && ((this.phoneTranslator == null) ? (that.phoneTranslator() == null) : this.phoneTranslator.equals(that.phoneTranslator()))
           && ((this.isNewUser == null) ? (that.isNewUser() == null) : this.isNewUser.equals(that.isNewUser()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each of the twelve fields in order: multiply by 1000003, then XOR its hash, with null
    // contributing 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : username.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= isSubscribedToNewsletters ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (androidPurchaseEndDate == null) ? 0 : androidPurchaseEndDate.hashCode();
    h$ *= 1000003;
    h$ ^= (iOSPurchaseEndDate == null) ? 0 : iOSPurchaseEndDate.hashCode();
    h$ *= 1000003;
    h$ ^= (windowsPhonePurchaseEndDate == null) ? 0 : windowsPhonePurchaseEndDate.hashCode();
    h$ *= 1000003;
    h$ ^= (windowsDesktopPurchaseEndDate == null) ? 0 : windowsDesktopPurchaseEndDate.hashCode();
    h$ *= 1000003;
    h$ ^= (macOSPurchaseEndDate == null) ? 0 : macOSPurchaseEndDate.hashCode();
    h$ *= 1000003;
    h$ ^= (phoneTranslator == null) ? 0 : phoneTranslator.hashCode();
    h$ *= 1000003;
    h$ ^= (isNewUser == null) ? 0 : isNewUser.hashCode();
    return h$;
  }

  /**
   * Collects values across any number of setter calls, with the last call per property winning;
   * build() does not clear them, so the builder can be reused.
   */
  static final class Builder extends User.Builder {
    private Long id;
    private String username;
    private String email;
    private String phone;
    /**
     * Boxed, unlike the field in the built object, so an unset flag shows up as null and build()
     * can reject it.
     */
    private Boolean isSubscribedToNewsletters;
    private Date androidPurchaseEndDate;
    private Date iOSPurchaseEndDate;
    private Date windowsPhonePurchaseEndDate;
    private Date windowsDesktopPurchaseEndDate;
    private Date macOSPurchaseEndDate;
    private Double phoneTranslator;
    private Boolean isNewUser;
    /**
     * Setters are declared to return User.Builder, so chained calls stay on the abstract builder
     * type.
     */
    @Override
    public User.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public User.Builder username(String username) {
      this.username = username;
      return this;
    }
    @Override
    public User.Builder email(String email) {
      this.email = email;
      return this;
    }
    @Override
    public User.Builder phone(String phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public User.Builder isSubscribedToNewsletters(boolean isSubscribedToNewsletters) {
      // The boolean argument is autoboxed, so once set, the flag is no longer null.
      this.isSubscribedToNewsletters = isSubscribedToNewsletters;
      return this;
    }
    @Override
    public User.Builder androidPurchaseEndDate(Date androidPurchaseEndDate) {
      this.androidPurchaseEndDate = androidPurchaseEndDate;
      return this;
    }
    @Override
    public User.Builder iOSPurchaseEndDate(Date iOSPurchaseEndDate) {
      this.iOSPurchaseEndDate = iOSPurchaseEndDate;
      return this;
    }
    @Override
    public User.Builder windowsPhonePurchaseEndDate(Date windowsPhonePurchaseEndDate) {
      this.windowsPhonePurchaseEndDate = windowsPhonePurchaseEndDate;
      return this;
    }
    @Override
    public User.Builder windowsDesktopPurchaseEndDate(Date windowsDesktopPurchaseEndDate) {
      this.windowsDesktopPurchaseEndDate = windowsDesktopPurchaseEndDate;
      return this;
    }
    @Override
    public User.Builder macOSPurchaseEndDate(Date macOSPurchaseEndDate) {
      this.macOSPurchaseEndDate = macOSPurchaseEndDate;
      return this;
    }
    @Override
    public User.Builder phoneTranslator(Double phoneTranslator) {
      this.phoneTranslator = phoneTranslator;
      return this;
    }
    @Override
    public User.Builder isNewUser(Boolean isNewUser) {
      this.isNewUser = isNewUser;
      return this;
    }
    @Override
    public User build() {
      // Collects the names of unset required properties, each with a leading space; an unset flag
      // gives the message "Missing required properties: isSubscribedToNewsletters".
      String missing = "";
      if (this.isSubscribedToNewsletters == null) {
        missing += " isSubscribedToNewsletters";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // After the check, unboxing the flag into the constructor's boolean parameter cannot meet
      // null; every other property may still be null.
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
          this.macOSPurchaseEndDate,
          this.phoneTranslator,
          this.isNewUser);
    }
  }

}
