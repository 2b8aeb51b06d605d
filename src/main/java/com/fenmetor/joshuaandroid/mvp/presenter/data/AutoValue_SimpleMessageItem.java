package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind SimpleMessageItem. Every String field is non-null: the builder rejects null
 * and build() rejects unset fields.
 */
final class AutoValue_SimpleMessageItem extends SimpleMessageItem {

  /**
   * Pinned so the serialized form's version id does not depend on a computed default.
   */
  private static final long serialVersionUID = 0L;

  private final String langCodeFrom;
  private final String langCodeTo;
  private final String text;
  private final boolean isLeft;
  private final boolean isSystem;
  private final long timestamp;
  private final String translation;

  private AutoValue_SimpleMessageItem(
      String langCodeFrom,
      String langCodeTo,
      String text,
      boolean isLeft,
      boolean isSystem,
      long timestamp,
      String translation) {
    this.langCodeFrom = langCodeFrom;
    this.langCodeTo = langCodeTo;
    this.text = text;
    this.isLeft = isLeft;
    this.isSystem = isSystem;
    this.timestamp = timestamp;
    this.translation = translation;
  }

  @Override
  public String langCodeFrom() {
    return langCodeFrom;
  }

  @Override
  public String langCodeTo() {
    return langCodeTo;
  }

  @Override
  public String text() {
    return text;
  }

  @Override
  public boolean isLeft() {
    return isLeft;
  }

  @Override
  public boolean isSystem() {
    return isSystem;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public String translation() {
    return translation;
  }

  @Override
  public String toString() {
    return "SimpleMessageItem{langCodeFrom=" + langCodeFrom + ", langCodeTo=" + langCodeTo + ", text=" + text
        + ", isLeft=" + isLeft + ", isSystem=" + isSystem + ", timestamp=" + timestamp
        + ", translation=" + translation + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SimpleMessageItem) {
      SimpleMessageItem that = (SimpleMessageItem) o;
      // Calls equals directly on this item's strings, which holds only because the builder lets no
      // null through. A null value from the other item's accessors just yields false.
      return this.langCodeFrom.equals(that.langCodeFrom())
          && this.langCodeTo.equals(that.langCodeTo())
          && this.text.equals(that.text())
          && this.isLeft == that.isLeft()
          && this.isSystem == that.isSystem()
          && this.timestamp == that.timestamp()
          && this.translation.equals(that.translation());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs the field in, letting
    // overflow wrap. Booleans fold to 1231 or 1237 and the long folds its two halves, the same
    // values as Boolean.hashCode and Long.hashCode.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= langCodeFrom.hashCode();
    h$ *= 1000003;
    h$ ^= langCodeTo.hashCode();
    h$ *= 1000003;
    h$ ^= text.hashCode();
    h$ *= 1000003;
    h$ ^= isLeft ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isSystem ? 1231 : 1237;
    h$ *= 1000003;
    // For example, timestamp 4294967297 has high half 1 and low half 1, so it folds to 1 ^ 1 = 0.
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= translation.hashCode();
    return h$;
  }

  static final class Builder extends SimpleMessageItem.Builder {
    private String langCodeFrom;
    private String langCodeTo;
    private String text;
    /**
     * Boxed in the builder so that "never set" (null) differs from false or 0. build() reports any
     * still unset by name.
     */
    private Boolean isLeft;
    private Boolean isSystem;
    private Long timestamp;
    private String translation;

    Builder() {
    }

    @Override
    public SimpleMessageItem.Builder langCodeFrom(String langCodeFrom) {
      // Null is rejected in the setter, so the exception points at the caller that passed it and
      // not at build().
      if (langCodeFrom == null) {
        throw new NullPointerException("Null langCodeFrom");
      }
      this.langCodeFrom = langCodeFrom;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder langCodeTo(String langCodeTo) {
      if (langCodeTo == null) {
        throw new NullPointerException("Null langCodeTo");
      }
      this.langCodeTo = langCodeTo;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder text(String text) {
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder isLeft(boolean isLeft) {
      this.isLeft = isLeft;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder isSystem(boolean isSystem) {
      this.isSystem = isSystem;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public SimpleMessageItem.Builder translation(String translation) {
      if (translation == null) {
        throw new NullPointerException("Null translation");
      }
      this.translation = translation;
      return this;
    }

    @Override
    public SimpleMessageItem build() {
      // Collects every missing name before failing. With text and translation unset, the message
      // is "Missing required properties: text translation".
      String missing = "";
      if (langCodeFrom == null) {
        missing += " langCodeFrom";
      }
      if (langCodeTo == null) {
        missing += " langCodeTo";
      }
      if (text == null) {
        missing += " text";
      }
      if (isLeft == null) {
        missing += " isLeft";
      }
      if (isSystem == null) {
        missing += " isSystem";
      }
      if (timestamp == null) {
        missing += " timestamp";
      }
      if (translation == null) {
        missing += " translation";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SimpleMessageItem(
          langCodeFrom,
          langCodeTo,
          text,
          isLeft,
          isSystem,
          timestamp,
          translation);
    }
  }
}
