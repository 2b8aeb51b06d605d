/*
 * Immutable value holder behind PhonePrice: codes as one string, a Double price and a country
 * code. The nested Builder gathers the values, and build() passes them to the private constructor.
 * equals and hashCode both cover the three fields in the same order, so equal objects hash
 * equally.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;

final class AutoValue_PhonePrice extends PhonePrice {

  /**
   * Held as a single string; nothing here splits or validates it.
   */
  private final String codes;
  /**
   * Compared with Double.equals, so NaN equals NaN, while 0.0 and -0.0 differ.
   */
  private final Double price;
  private final String countryCode;

  private AutoValue_PhonePrice(
      String codes,
      Double price,
      String countryCode) {
    this.codes = codes;
    this.price = price;
    this.countryCode = countryCode;
  }

  @SerializedName("codes")
  @Override
  public String codes() {
    return codes;
  }

  @SerializedName("price")
  @Override
  public Double price() {
    return price;
  }

  @SerializedName("countryCode")
  @Override
  public String countryCode() {
    return countryCode;
  }

  @Override
  public String toString() {
    return "PhonePrice{"
        + "codes=" + codes + ", "
        + "price=" + price + ", "
        + "countryCode=" + countryCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PhonePrice) {
      PhonePrice that = (PhonePrice) o;
      // Null-safe per field and compared through accessors, so any PhonePrice subclass with
      // matching values is equal.
      return ((this.codes == null) ? (that.codes() == null) : this.codes.equals(that.codes()))
           && ((this.price == null) ? (that.price() == null) : this.price.equals(that.price()))
           && ((this.countryCode == null) ? (that.countryCode() == null) : this.countryCode.equals(that.countryCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field in order: multiply by 1000003, then XOR the field hash, with null contributing 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (codes == null) ? 0 : codes.hashCode();
    h$ *= 1000003;
    h$ ^= (price == null) ? 0 : price.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    return h$;
  }

  static final class Builder extends PhonePrice.Builder {
    private String codes;
    private Double price;
    private String countryCode;
    @Override
    public Builder codes(String codes) {
      this.codes = codes;
      return this;
    }
    @Override
    public Builder price(Double price) {
      this.price = price;
      return this;
    }
    @Override
    public Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public PhonePrice build() {
      return new AutoValue_PhonePrice(
          this.codes,
          this.price,
          this.countryCode);
    }
  }

}
