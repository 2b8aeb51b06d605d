/*
 * Concrete immutable Country with a language code, country code and flag path, all required. The
 * Builder's setters throw NullPointerException on null, and build reports every unset property at
 * once, so a built Country never holds null; this lets equals and hashCode call the fields without
 * null checks. toBuilder seeds a builder from an existing Country.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

final class AutoValue_Country extends Country {

  private final java.lang.String langCode;
  private final java.lang.String countryCode;
  private final java.lang.String flagPath;

  /**
   * Private; reached only from Builder.build once all three values are known to be non-null.
   */
  private AutoValue_Country(
      java.lang.String langCode,
      java.lang.String countryCode,
      java.lang.String flagPath) {
    this.langCode = langCode;
    this.countryCode = countryCode;
    this.flagPath = flagPath;
  }

  @Override
  public java.lang.String countryCode() {
    return countryCode;
  }

  @Override
  public java.lang.String flagPath() {
    return flagPath;
  }

  @Override
  public java.lang.String langCode() {
    return langCode;
  }

  @Override
  public java.lang.String toString() {
    return "Country{langCode=" + langCode + ", countryCode=" + countryCode + ", flagPath=" + flagPath + "}";
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Country whose three accessors equal these fields; a Country from elsewhere whose
    // accessor returns null compares unequal rather than failing, since String.equals(null) is
    // false.
    if (o instanceof Country) {
      Country that = (Country) o;
      return (this.langCode.equals(that.langCode()))
           && (this.countryCode.equals(that.countryCode()))
           && (this.flagPath.equals(that.flagPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 then XORs each field's hash, in langCode, countryCode, flagPath order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.langCode.hashCode();
    h$ *= 1000003;
    h$ ^= this.countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= this.flagPath.hashCode();
    return h$;
  }

  @Override
  Country.Builder toBuilder() {
    return new AutoValue_Country.Builder(this);
  }

  static final class Builder extends Country.Builder {
    private java.lang.String langCode;
    private java.lang.String countryCode;
    private java.lang.String flagPath;
    Builder() {
    }
    /**
     * Copies fields directly without the setter checks; toBuilder passes this, whose fields are
     * already non-null.
     */
    private Builder(Country source) {
      this.langCode = source.langCode();
      this.countryCode = source.countryCode();
      this.flagPath = source.flagPath();
    }
    @Override
    public Country.Builder langCode(String langCode) {
      if (langCode == null) {
        throw new NullPointerException("Null langCode");
      }
      this.langCode = langCode;
      return this;
    }
    @Override
    public Country.Builder countryCode(String countryCode) {
      if (countryCode == null) {
        throw new NullPointerException("Null countryCode");
      }
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Country.Builder flagPath(String flagPath) {
      if (flagPath == null) {
        throw new NullPointerException("Null flagPath");
      }
      this.flagPath = flagPath;
      return this;
    }
    @Override
    public Country build() {
      // With only langCode set, the exception message is "Missing required properties: countryCode
      // flagPath".
      String missing = "";
      if (this.langCode == null) {
        missing += " langCode";
      }
      if (this.countryCode == null) {
        missing += " countryCode";
      }
      if (this.flagPath == null) {
        missing += " flagPath";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Country(
          this.langCode,
          this.countryCode,
          this.flagPath);
    }
  }

}
