/*
 * Holds an immutable MessageBluetoothDTO value of five fields, plus a Builder that fills the
 * fields one at a time. The nested Builder is the only caller of the private constructor. Its
 * setters reject null strings, and build() throws until every field is set, so the instance
 * methods can dereference label, text, lang and ownerName without null checks. toBuilder() copies
 * an instance back into a Builder so a caller can change some fields and build a new value.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

final class AutoValue_MessageBluetoothDTO extends MessageBluetoothDTO {

  private static final long serialVersionUID = 0L;

  /**
   * Set once from the Builder; zero and negative values are accepted, because only the Builder's
   * boxed copy can signal that the field was never set.
   */
  private final long timestamp;
  private final String label;
  private final String text;
  private final String lang;
  private final String ownerName;

  private AutoValue_MessageBluetoothDTO(
      final long timestamp,
      final String label,
      final String text,
      final String lang,
      final String ownerName) {
    this.timestamp = timestamp;
    this.label = label;
    this.text = text;
    this.lang = lang;
    this.ownerName = ownerName;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public String text() {
    return text;
  }

  @Override
  public String lang() {
    return lang;
  }

  @Override
  public String ownerName() {
    return ownerName;
  }

  @Override
  public String toString() {
    return "MessageBluetoothDTO{"
        + "timestamp=" + timestamp + ", "
        + "label=" + label + ", "
        + "text=" + text + ", "
        + "lang=" + lang + ", "
        + "ownerName=" + ownerName
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MessageBluetoothDTO, not just this class, and reads the other side through its
    // accessors; the string fields are compared with equals, which cannot throw on this side
    // because build() never lets them be null.
    if (o instanceof MessageBluetoothDTO) {
      final MessageBluetoothDTO that = (MessageBluetoothDTO) o;
      return (this.timestamp == that.timestamp())
           && this.label.equals(that.label())
           && this.text.equals(that.text())
           && this.lang.equals(that.lang())
           && this.ownerName.equals(that.ownerName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running hash by 1000003 and then XORing in that
    // field's hash, so values that equals() treats as equal get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves; for example
    // 0x0000000100000002 gives 1 ^ 0x100000002 = 0x100000003, which casts to 3.
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= this.label.hashCode();
    h$ *= 1000003;
    h$ ^= this.text.hashCode();
    h$ *= 1000003;
    h$ ^= this.lang.hashCode();
    h$ *= 1000003;
    h$ ^= this.ownerName.hashCode();
    return h$;
  }

  @Override
  MessageBluetoothDTO.Builder toBuilder() {
    return new AutoValue_MessageBluetoothDTO.Builder(this);
  }

  static final class Builder extends MessageBluetoothDTO.Builder {
    /**
     * Boxed so that null can mean not yet set, which lets build() tell a missing timestamp apart
     * from a real zero.
     */
    private Long timestamp;
    private String label;
    private String text;
    private String lang;
    private String ownerName;
    Builder() {
    }
    private Builder(MessageBluetoothDTO source) {
      this.timestamp = source.timestamp();
      this.label = source.label();
      this.text = source.text();
      this.lang = source.lang();
      this.ownerName = source.ownerName();
    }
    @Override
    public MessageBluetoothDTO.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public MessageBluetoothDTO.Builder label(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }
    @Override
    public MessageBluetoothDTO.Builder text(String text) {
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }
    @Override
    public MessageBluetoothDTO.Builder lang(String lang) {
      if (lang == null) {
        throw new NullPointerException("Null lang");
      }
      this.lang = lang;
      return this;
    }
    @Override
    public MessageBluetoothDTO.Builder ownerName(String ownerName) {
      if (ownerName == null) {
        throw new NullPointerException("Null ownerName");
      }
      this.ownerName = ownerName;
      return this;
    }
    @Override
    public MessageBluetoothDTO build() {
      // Collects the name of every unset field before failing, so one exception reports them all;
      // with only timestamp and label set the message is "Missing required properties: text lang
      // ownerName".
      String missing = "";
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (this.label == null) {
        missing += " label";
      }
      if (this.text == null) {
        missing += " text";
      }
      if (this.lang == null) {
        missing += " lang";
      }
      if (this.ownerName == null) {
        missing += " ownerName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MessageBluetoothDTO(
          this.timestamp,
          this.label,
          this.text,
          this.lang,
          this.ownerName);
    }
  }

}
