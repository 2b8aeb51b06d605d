/*
 * Immutable value holder behind Histories, with six nullable fields: time as text, a Float price,
 * an Integer callTime, the phone, and the country code and name. The nested Builder collects
 * values, and build() passes them in one step to the private constructor. The accessors return
 * values unchanged, and toString, equals and hashCode each walk all six fields in the same order.
 * No field is checked, so a Histories can be built with any subset set.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;

final class AutoValue_Histories extends Histories {

  /**
   * Kept exactly as received; nothing here parses or validates the text.
   */
  private final String time;
  /**
   * Compared with Float.equals, so two NaN prices are equal, while 0.0f and -0.0f are not.
   */
  private final Float price;
  private final Integer callTime;
  private final String phone;
  private final String countryCode;
  private final String countryName;

  /**
   * Private, so instances come only from Builder.build().
   */
  private AutoValue_Histories(
      String time,
      Float price,
      Integer callTime,
      String phone,
      String countryCode,
      String countryName) {
    this.time = time;
    this.price = price;
    this.callTime = callTime;
    this.phone = phone;
    this.countryCode = countryCode;
    this.countryName = countryName;
  }

  @SerializedName("time")
  @Override
  public String time() {
    return time;
  }

  @SerializedName("price")
  @Override
  public Float price() {
    return price;
  }

  @SerializedName("callTime")
  @Override
  public Integer callTime() {
    return callTime;
  }

  @SerializedName("phone")
  @Override
  public String phone() {
    return phone;
  }

  @SerializedName("countryCode")
  @Override
  public String countryCode() {
    return countryCode;
  }

  @SerializedName("countryName")
  @Override
  public String countryName() {
    return countryName;
  }

  @Override
  public String toString() {
    return "Histories{"
        + "time=" + time + ", "
        + "price=" + price + ", "
        + "callTime=" + callTime + ", "
        + "phone=" + phone + ", "
        + "countryCode=" + countryCode + ", "
        + "countryName=" + countryName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Histories) {
      Histories that = (Histories) o;
      // Null-safe per field and compared through accessors, so any Histories implementation with
      // the same six values is equal.
      return ((this.time == null) ? (that.time() == null) : this.time.equals(that.time()))
           && ((this.price == null) ? (that.price() == null) : this.price.equals(that.price()))
           && ((this.callTime == null) ? (that.callTime() == null) : this.callTime.equals(that.callTime()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.countryCode == null) ? (that.countryCode() == null) : this.countryCode.equals(that.countryCode()))
           && ((this.countryName == null) ? (that.countryName() == null) : this.countryName.equals(that.countryName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by the odd number 1000003 and XORing are both reversible on int, so two
    // Histories that differ in just one field with different field hashes (for example, callTime
    // 60 vs 61) always get different hash codes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (time == null) ? 0 : time.hashCode();
    h$ *= 1000003;
    h$ ^= (price == null) ? 0 : price.hashCode();
    h$ *= 1000003;
    h$ ^= (callTime == null) ? 0 : callTime.hashCode();
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= (countryName == null) ? 0 : countryName.hashCode();
    return h$;
  }

  /**
   * Each setter overwrites the previous value and returns this; fields survive build(), so reusing
   * the builder starts from the last values.
   */
  static final class Builder extends Histories.Builder {
    private String time;
    private Float price;
    private Integer callTime;
    private String phone;
    private String countryCode;
    private String countryName;
    @Override
    public Builder time(String time) {
      this.time = time;
      return this;
    }
    @Override
    public Builder price(Float price) {
      this.price = price;
      return this;
    }
    @Override
    public Builder callTime(Integer callTime) {
      this.callTime = callTime;
      return this;
    }
    @Override
    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Builder countryName(String countryName) {
      this.countryName = countryName;
      return this;
    }
    @Override
    public Histories build() {
      return new AutoValue_Histories(
          this.time,
          this.price,
          this.callTime,
          this.phone,
          this.countryCode,
          this.countryName);
    }
  }

}
