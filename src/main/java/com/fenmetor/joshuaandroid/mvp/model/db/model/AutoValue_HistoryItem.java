/*
 * Immutable HistoryItem implementation holding a history entry's ids, text, translation, images,
 * languages, favorite flag, repetition count and time. equals and hashCode work field by field.
 * Instances come only from the nested Builder, which keeps values in boxed or nullable fields. Its
 * build() throws one exception that lists every unset required property. toBuilder copies an
 * instance into a new Builder, so a changed copy can be made without altering the original.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

final class AutoValue_HistoryItem extends HistoryItem {

  private static final long serialVersionUID = 0L;

  /**
   * langFrom and langTo are the only reference fields that may be null. Every String field has
   * passed the Builder's null checks, which is why equals and hashCode call methods on them
   * directly.
   */
  private final long id;
  private final long serverId;
  private final String text;
  private final String translation;
  private final String image;
  private final String recognizedImage;
  private final Language langFrom;
  private final Language langTo;
  /**
   * The language codes are stored apart from langFrom and langTo and are required even when those
   * Language objects are null.
   */
  private final String langCodeFrom;
  private final String langCodeTo;
  private final boolean favorite;
  private final int repetitions;
  private final long time;

  /**
   * Stores values without checks; build() is its only caller and has already rejected any missing
   * required property.
   */
  private AutoValue_HistoryItem(
      long id,
      long serverId,
      String text,
      String translation,
      String image,
      String recognizedImage,
      Language langFrom,
      Language langTo,
      String langCodeFrom,
      String langCodeTo,
      boolean favorite,
      int repetitions,
      long time) {
    this.id = id;
    this.serverId = serverId;
    this.text = text;
    this.translation = translation;
    this.image = image;
    this.recognizedImage = recognizedImage;
    this.langFrom = langFrom;
    this.langTo = langTo;
    this.langCodeFrom = langCodeFrom;
    this.langCodeTo = langCodeTo;
    this.favorite = favorite;
    this.repetitions = repetitions;
    this.time = time;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public long serverId() {
    return serverId;
  }

  @Override
  public String text() {
    return text;
  }

  @Override
  public String translation() {
    return translation;
  }

  @Override
  public String image() {
    return image;
  }

  @Override
  public String recognizedImage() {
    return recognizedImage;
  }

  @Override
  public Language langFrom() {
    return langFrom;
  }

  @Override
  public Language langTo() {
    return langTo;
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
  public boolean favorite() {
    return favorite;
  }

  @Override
  public int repetitions() {
    return repetitions;
  }

  @Override
  public long time() {
    return time;
  }

  /**
   * Prints every field in declaration order, including the full text and translation; a null
   * langFrom or langTo prints as null.
   */
  @Override
  public String toString() {
    return "HistoryItem{"
        + "id=" + id + ", "
        + "serverId=" + serverId + ", "
        + "text=" + text + ", "
        + "translation=" + translation + ", "
        + "image=" + image + ", "
        + "recognizedImage=" + recognizedImage + ", "
        + "langFrom=" + langFrom + ", "
        + "langTo=" + langTo + ", "
        + "langCodeFrom=" + langCodeFrom + ", "
        + "langCodeTo=" + langCodeTo + ", "
        + "favorite=" + favorite + ", "
        + "repetitions=" + repetitions + ", "
        + "time=" + time
        + "}";
  }

  /**
   * Compares through the other object's accessors, so any HistoryItem with matching values is
   * equal, not only this class. The required Strings use equals directly, while langFrom and
   * langTo get null-aware checks.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HistoryItem) {
      HistoryItem that = (HistoryItem) o;
      return (this.id == that.id())
           && (this.serverId == that.serverId())
           && (this.text.equals(that.text()))
           && (this.translation.equals(that.translation()))
           && (this.image.equals(that.image()))
           && (this.recognizedImage.equals(that.recognizedImage()))
           && ((this.langFrom == null) ? (that.langFrom() == null) : this.langFrom.equals(that.langFrom()))
           && ((this.langTo == null) ? (that.langTo() == null) : this.langTo.equals(that.langTo()))
           && (this.langCodeFrom.equals(that.langCodeFrom()))
           && (this.langCodeTo.equals(that.langCodeTo()))
           && (this.favorite == that.favorite())
           && (this.repetitions == that.repetitions())
           && (this.time == that.time());
    }
    // Null and non-HistoryItem objects both fail the instanceof test and end here.
    return false;
  }

  /**
   * Folds each field into h$ by multiplying by 1000003 and then XOR-ing in the field's hash, in
   * the same field order as equals, so equal items hash the same. Example: with id = 5, the first
   * step gives 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Long fields XOR their high and low 32 bits before the int cast, so both halves count. For
    // example, id = 2^32 + 1 gives 1 ^ (2^32 + 1) = 2^32, which casts to 0, the same as id = 0.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= (int) ((serverId >>> 32) ^ serverId);
    h$ *= 1000003;
    h$ ^= text.hashCode();
    h$ *= 1000003;
    h$ ^= translation.hashCode();
    h$ *= 1000003;
    h$ ^= image.hashCode();
    h$ *= 1000003;
    h$ ^= recognizedImage.hashCode();
    h$ *= 1000003;
    // A null language contributes 0, which matches the null-aware comparison in equals.
    h$ ^= (langFrom == null) ? 0 : langFrom.hashCode();
    h$ *= 1000003;
    h$ ^= (langTo == null) ? 0 : langTo.hashCode();
    h$ *= 1000003;
    h$ ^= langCodeFrom.hashCode();
    h$ *= 1000003;
    h$ ^= langCodeTo.hashCode();
    h$ *= 1000003;
    // true maps to 1231 and false to 1237, the same values Boolean.hashCode uses.
    h$ ^= favorite ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= repetitions;
    h$ *= 1000003;
    h$ ^= (int) ((time >>> 32) ^ time);
    return h$;
  }

  /**
   * The new Builder starts with every property set from this instance, so build() on it succeeds
   * without calling any setter.
   */
  @Override
  public HistoryItem.Builder toBuilder() {
    return new AutoValue_HistoryItem.Builder(this);
  }

  /**
   * Boxed types let null mean "not set yet" for the primitive properties, which build() checks.
   */
  static final class Builder extends HistoryItem.Builder {
    private Long id;
    private Long serverId;
    private String text;
    private String translation;
    private String image;
    private String recognizedImage;
    private Language langFrom;
    private Language langTo;
    private String langCodeFrom;
    private String langCodeTo;
    private Boolean favorite;
    private Integer repetitions;
    private Long time;
    /**
     * Starts with every property unset, so build() throws until each required property is given.
     */
    Builder() {
    }
    /**
     * Copies through accessors, so it works from any HistoryItem source.
     */
    private Builder(HistoryItem source) {
      this.id = source.id();
      this.serverId = source.serverId();
      this.text = source.text();
      this.translation = source.translation();
      this.image = source.image();
      this.recognizedImage = source.recognizedImage();
      this.langFrom = source.langFrom();
      this.langTo = source.langTo();
      this.langCodeFrom = source.langCodeFrom();
      this.langCodeTo = source.langCodeTo();
      this.favorite = source.favorite();
      this.repetitions = source.repetitions();
      this.time = source.time();
    }
    /**
     * Primitive setters autobox a value that cannot be null, so they need no null check.
     */
    @Override
    public HistoryItem.Builder id(long id) {
      this.id = id;
      return this;
    }
    @Override
    public HistoryItem.Builder serverId(long serverId) {
      this.serverId = serverId;
      return this;
    }
    @Override
    public HistoryItem.Builder text(String text) {
      // A null text fails here with a NullPointerException that names the property, rather than
      // later as a missing property in build().
      if (text == null) {
        throw new NullPointerException("Null text");
      }
      this.text = text;
      return this;
    }
    @Override
    public HistoryItem.Builder translation(String translation) {
      if (translation == null) {
        throw new NullPointerException("Null translation");
      }
      this.translation = translation;
      return this;
    }
    @Override
    public HistoryItem.Builder image(String image) {
      if (image == null) {
        throw new NullPointerException("Null image");
      }
      this.image = image;
      return this;
    }
    @Override
    public HistoryItem.Builder recognizedImage(String recognizedImage) {
      if (recognizedImage == null) {
        throw new NullPointerException("Null recognizedImage");
      }
      this.recognizedImage = recognizedImage;
      return this;
    }
    /**
     * langFrom and langTo accept null, and build() does not check them, so they are the only
     * optional properties.
     */
    @Override
    public HistoryItem.Builder langFrom(Language langFrom) {
      this.langFrom = langFrom;
      return this;
    }
    @Override
    public HistoryItem.Builder langTo(Language langTo) {
      this.langTo = langTo;
      return this;
    }
    @Override
    public HistoryItem.Builder langCodeFrom(String langCodeFrom) {
      if (langCodeFrom == null) {
        throw new NullPointerException("Null langCodeFrom");
      }
      this.langCodeFrom = langCodeFrom;
      return this;
    }
    @Override
    public HistoryItem.Builder langCodeTo(String langCodeTo) {
      if (langCodeTo == null) {
        throw new NullPointerException("Null langCodeTo");
      }
      this.langCodeTo = langCodeTo;
      return this;
    }
    @Override
    public HistoryItem.Builder favorite(boolean favorite) {
      this.favorite = favorite;
      return this;
    }
    @Override
    public HistoryItem.Builder repetitions(int repetitions) {
      this.repetitions = repetitions;
      return this;
    }
    @Override
    public HistoryItem.Builder time(long time) {
      this.time = time;
      return this;
    }
    /**
     * Collects every unset required property into one message before throwing. For example, a
     * builder with only text and translation set fails with "Missing required properties: id
     * serverId image recognizedImage langCodeFrom langCodeTo favorite repetitions time".
     */
    @Override
    public HistoryItem build() {
      // Each missing name is appended with a leading space, so the isEmpty test below is true only
      // when nothing is missing.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.serverId == null) {
        missing += " serverId";
      }
      if (this.text == null) {
        missing += " text";
      }
      if (this.translation == null) {
        missing += " translation";
      }
      if (this.image == null) {
        missing += " image";
      }
      if (this.recognizedImage == null) {
        missing += " recognizedImage";
      }
      if (this.langCodeFrom == null) {
        missing += " langCodeFrom";
      }
      if (this.langCodeTo == null) {
        missing += " langCodeTo";
      }
      if (this.favorite == null) {
        missing += " favorite";
      }
      if (this.repetitions == null) {
        missing += " repetitions";
      }
      if (this.time == null) {
        missing += " time";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the Long, Boolean and Integer fields here cannot throw NullPointerException,
      // because the checks above have already thrown for any of them that was null.
      return new AutoValue_HistoryItem(
          this.id,
          this.serverId,
          this.text,
          this.translation,
          this.image,
          this.recognizedImage,
          this.langFrom,
          this.langTo,
          this.langCodeFrom,
          this.langCodeTo,
          this.favorite,
          this.repetitions,
          this.time);
    }
  }

}
