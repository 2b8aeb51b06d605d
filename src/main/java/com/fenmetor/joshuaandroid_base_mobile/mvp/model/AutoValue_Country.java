/*
 * Immutable value holder behind Country, with three nullable fields set once through the nested
 * builder. Country.builder() hands out the builder, and build() passes the builder's current
 * fields to the private constructor. The accessors return the values unchanged, and toString,
 * equals and hashCode all cover phone, code and name in that order.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Only reachable through AutoValueCountryBuilder, because the constructor is private.
 */
final class AutoValue_Country extends Country {

  private final Integer phone;
  private final String code;
  private final String name;

  private AutoValue_Country(
      Integer phone,
      String code,
      String name) {
    this.phone = phone;
    this.code = code;
    this.name = name;
  }

  @SerializedName("phone")
  @Override
  public Integer phone() {
    return phone;
  }

  @SerializedName("code")
  @Override
  public String code() {
    return code;
  }

  @SerializedName("name")
  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "Country{"
        + "phone=" + phone + ", "
        + "code=" + code + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Country through its accessors, so a different subclass with equal
    // fields also counts as equal; a null field matches only null.
    if (o instanceof Country) {
      Country that = (Country) o;
      return ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in order, multiply by 1000003 and then XOR the field's hash, with null adding
    // 0; this stays consistent with equals, since equal fields give equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

  /**
   * Setters return this for chaining, and build() does not reset anything, so a second build()
   * gives an equal Country.
   */
  static final class AutoValueCountryBuilder extends Country.CountryBuilder {
    private Integer phone;
    private String code;
    private String name;
    @Override
    public CountryBuilder phone(Integer phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public CountryBuilder code(String code) {
      this.code = code;
      return this;
    }
    @Override
    public CountryBuilder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Country build() {
      return new AutoValue_Country(
          this.phone,
          this.code,
          this.name);
    }
  }

}
