/*
 * Holds one language-pair record as a value of 22 nullable fields. A few fields are general, and
 * the rest come in Main/Additional pairs for versions, directories, server and local links,
 * download status, downloaded size, dManagerId and size. Instances are made only through the
 * nested Builder, which starts either empty or seeded from an existing LanguagePair via toBuilder;
 * its build call passes the current values to the private constructor. Accessors return the stored
 * references, while equals and hashCode compare and mix all 22 fields, so records with identical
 * values behave as the same key in hash-based collections. Changing a record means calling
 * toBuilder, setting fields and building a new instance.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;

/**
 * Concrete subclass of LanguagePair that stores every property in a final field; none of the
 * fields is checked for null, so any accessor may return null and callers must handle that.
 */
final class AutoValue_LanguagePair extends LanguagePair {

  /**
   * Fields are assigned once in the constructor and never reassigned; the constructor stores the
   * references it is given rather than copies of the objects.
   */
  private final Long id;
  private final String name;
  private final String code;
  private final String notFullCode;
  private final LangSrcType type;
  private final String serverVersion;
  /**
   * Each Main field has an Additional twin of the same type, and equals, hashCode, toString and
   * the Builder handle both halves the same way, so adding a field to one half means touching each
   * of those places.
   */
  private final String localVersionMain;
  private final String localVersionAdditional;
  private final String localDirMain;
  private final String localDirAdditional;
  private final String linkMainServer;
  private final String linkAdditionalServer;
  private final String linkMainLocal;
  private final String linkAdditionalLocal;
  private final DownloadingStatus downloadingStatusMain;
  private final DownloadingStatus downloadingStatusAdditional;
  private final Long downloadedSizeMain;
  private final Long downloadedSizeAdditional;
  private final Integer dManagerIdMain;
  private final Integer dManagerIdAdditional;
  private final Long sizeMain;
  private final Long sizeAdditional;

  /**
   * Private, so the nested Builder's build is the only way to create an instance; arguments are
   * positional and many share type String, so a reordering here that is not mirrored in build
   * would compile yet store values in the wrong fields.
   */
  private AutoValue_LanguagePair(
      Long id,
      String name,
      String code,
      String notFullCode,
      LangSrcType type,
      String serverVersion,
      String localVersionMain,
      String localVersionAdditional,
      String localDirMain,
      String localDirAdditional,
      String linkMainServer,
      String linkAdditionalServer,
      String linkMainLocal,
      String linkAdditionalLocal,
      DownloadingStatus downloadingStatusMain,
      DownloadingStatus downloadingStatusAdditional,
      Long downloadedSizeMain,
      Long downloadedSizeAdditional,
      Integer dManagerIdMain,
      Integer dManagerIdAdditional,
      Long sizeMain,
      Long sizeAdditional) {
    // Plain reference assignment with no validation or defaulting, so null arguments are stored as
    // null.
    this.id = id;
    this.name = name;
    this.code = code;
    this.notFullCode = notFullCode;
    this.type = type;
    this.serverVersion = serverVersion;
    this.localVersionMain = localVersionMain;
    this.localVersionAdditional = localVersionAdditional;
    this.localDirMain = localDirMain;
    this.localDirAdditional = localDirAdditional;
    this.linkMainServer = linkMainServer;
    this.linkAdditionalServer = linkAdditionalServer;
    this.linkMainLocal = linkMainLocal;
    this.linkAdditionalLocal = linkAdditionalLocal;
    this.downloadingStatusMain = downloadingStatusMain;
    this.downloadingStatusAdditional = downloadingStatusAdditional;
    this.downloadedSizeMain = downloadedSizeMain;
    this.downloadedSizeAdditional = downloadedSizeAdditional;
    this.dManagerIdMain = dManagerIdMain;
    this.dManagerIdAdditional = dManagerIdAdditional;
    this.sizeMain = sizeMain;
    this.sizeAdditional = sizeAdditional;
  }

  /**
   * Each accessor returns its field unchanged, overriding the getter declared in LanguagePair that
   * equals uses when reading the other object.
   */
  @Override
  public Long id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String notFullCode() {
    return notFullCode;
  }

  @Override
  public LangSrcType type() {
    return type;
  }

  @Override
  public String serverVersion() {
    return serverVersion;
  }

  @Override
  public String localVersionMain() {
    return localVersionMain;
  }

  @Override
  public String localVersionAdditional() {
    return localVersionAdditional;
  }

  @Override
  public String localDirMain() {
    return localDirMain;
  }

  @Override
  public String localDirAdditional() {
    return localDirAdditional;
  }

  @Override
  public String linkMainServer() {
    return linkMainServer;
  }

  @Override
  public String linkAdditionalServer() {
    return linkAdditionalServer;
  }

  @Override
  public String linkMainLocal() {
    return linkMainLocal;
  }

  @Override
  public String linkAdditionalLocal() {
    return linkAdditionalLocal;
  }

  @Override
  public DownloadingStatus downloadingStatusMain() {
    return downloadingStatusMain;
  }

  @Override
  public DownloadingStatus downloadingStatusAdditional() {
    return downloadingStatusAdditional;
  }

  @Override
  public Long downloadedSizeMain() {
    return downloadedSizeMain;
  }

  @Override
  public Long downloadedSizeAdditional() {
    return downloadedSizeAdditional;
  }

  @Override
  public Integer dManagerIdMain() {
    return dManagerIdMain;
  }

  @Override
  public Integer dManagerIdAdditional() {
    return dManagerIdAdditional;
  }

  @Override
  public Long sizeMain() {
    return sizeMain;
  }

  @Override
  public Long sizeAdditional() {
    return sizeAdditional;
  }

  @Override
  public String toString() {
    // Lists all 22 fields in declaration order as name=value pairs; string concatenation prints a
    // null field as the text null, so no field causes an exception here.
    return "LanguagePair{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "code=" + code + ", "
        + "notFullCode=" + notFullCode + ", "
        + "type=" + type + ", "
        + "serverVersion=" + serverVersion + ", "
        + "localVersionMain=" + localVersionMain + ", "
        + "localVersionAdditional=" + localVersionAdditional + ", "
        + "localDirMain=" + localDirMain + ", "
        + "localDirAdditional=" + localDirAdditional + ", "
        + "linkMainServer=" + linkMainServer + ", "
        + "linkAdditionalServer=" + linkAdditionalServer + ", "
        + "linkMainLocal=" + linkMainLocal + ", "
        + "linkAdditionalLocal=" + linkAdditionalLocal + ", "
        + "downloadingStatusMain=" + downloadingStatusMain + ", "
        + "downloadingStatusAdditional=" + downloadingStatusAdditional + ", "
        + "downloadedSizeMain=" + downloadedSizeMain + ", "
        + "downloadedSizeAdditional=" + downloadedSizeAdditional + ", "
        + "dManagerIdMain=" + dManagerIdMain + ", "
        + "dManagerIdAdditional=" + dManagerIdAdditional + ", "
        + "sizeMain=" + sizeMain + ", "
        + "sizeAdditional=" + sizeAdditional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: the same instance is equal to itself without comparing 22 fields.
    if (o == this) {
      return true;
    }
    // The check accepts any LanguagePair, not only this class, and reads the other side through
    // its accessors, so a different LanguagePair subclass with the same accessor values compares
    // equal; a null argument fails instanceof and falls through to false.
    if (o instanceof LanguagePair) {
      LanguagePair that = (LanguagePair) o;
      // Each field is compared null-safely: two nulls match, a null against a non-null fails, and
      // otherwise the field's own equals decides; the && chain stops at the first mismatch. For
      // example, two records that differ only in sizeMain, 100L versus null, fail on the sizeMain
      // term and return false.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
           && ((this.notFullCode == null) ? (that.notFullCode() == null) : this.notFullCode.equals(that.notFullCode()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.serverVersion == null) ? (that.serverVersion() == null) : this.serverVersion.equals(that.serverVersion()))
           && ((this.localVersionMain == null) ? (that.localVersionMain() == null) : this.localVersionMain.equals(that.localVersionMain()))
           && ((this.localVersionAdditional == null) ? (that.localVersionAdditional() == null) : this.localVersionAdditional.equals(that.localVersionAdditional()))
           && ((this.localDirMain == null) ? (that.localDirMain() == null) : this.localDirMain.equals(that.localDirMain()))
           && ((this.localDirAdditional == null) ? (that.localDirAdditional() == null) : this.localDirAdditional.equals(that.localDirAdditional()))
           && ((this.linkMainServer == null) ? (that.linkMainServer() == null) : this.linkMainServer.equals(that.linkMainServer()))
           && ((this.linkAdditionalServer == null) ? (that.linkAdditionalServer() == null) : this.linkAdditionalServer.equals(that.linkAdditionalServer()))
           && ((this.linkMainLocal == null) ? (that.linkMainLocal() == null) : this.linkMainLocal.equals(that.linkMainLocal()))
           && ((this.linkAdditionalLocal == null) ? (that.linkAdditionalLocal() == null) : this.linkAdditionalLocal.equals(that.linkAdditionalLocal()))
           && ((this.downloadingStatusMain == null) ? (that.downloadingStatusMain() == null) : this.downloadingStatusMain.equals(that.downloadingStatusMain()))
           && ((this.downloadingStatusAdditional == null) ? (that.downloadingStatusAdditional() == null) : this.downloadingStatusAdditional.equals(that.downloadingStatusAdditional()))
           && ((this.downloadedSizeMain == null) ? (that.downloadedSizeMain() == null) : this.downloadedSizeMain.equals(that.downloadedSizeMain()))
           && ((this.downloadedSizeAdditional == null) ? (that.downloadedSizeAdditional() == null) : this.downloadedSizeAdditional.equals(that.downloadedSizeAdditional()))
           && ((this.dManagerIdMain == null) ? (that.dManagerIdMain() == null) : this.dManagerIdMain.equals(that.dManagerIdMain()))
           && ((this.dManagerIdAdditional == null) ? (that.dManagerIdAdditional() == null) : this.dManagerIdAdditional.equals(that.dManagerIdAdditional()))
           && ((this.sizeMain == null) ? (that.sizeMain() == null) : this.sizeMain.equals(that.sizeMain()))
           && ((this.sizeAdditional == null) ? (that.sizeAdditional() == null) : this.sizeAdditional.equals(that.sizeAdditional()));
    }
    // Reached for null and for objects that are not a LanguagePair.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash, with null contributing 0; the int multiplication wraps on overflow without
    // error. Traced for the first field: 1 times 1000003 is 1000003, and with id equal to 5L,
    // whose Long hash is 5, 1000003 XOR 5 gives 1000006. Because each field is mixed at a
    // different step, swapping values between two fields generally changes the result, and the
    // fields used are the same ones equals compares, so equal records hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (code == null) ? 0 : this.code.hashCode();
    h *= 1000003;
    h ^= (notFullCode == null) ? 0 : this.notFullCode.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (serverVersion == null) ? 0 : this.serverVersion.hashCode();
    h *= 1000003;
    h ^= (localVersionMain == null) ? 0 : this.localVersionMain.hashCode();
    h *= 1000003;
    h ^= (localVersionAdditional == null) ? 0 : this.localVersionAdditional.hashCode();
    h *= 1000003;
    h ^= (localDirMain == null) ? 0 : this.localDirMain.hashCode();
    h *= 1000003;
    h ^= (localDirAdditional == null) ? 0 : this.localDirAdditional.hashCode();
    h *= 1000003;
    h ^= (linkMainServer == null) ? 0 : this.linkMainServer.hashCode();
    h *= 1000003;
    h ^= (linkAdditionalServer == null) ? 0 : this.linkAdditionalServer.hashCode();
    h *= 1000003;
    h ^= (linkMainLocal == null) ? 0 : this.linkMainLocal.hashCode();
    h *= 1000003;
    h ^= (linkAdditionalLocal == null) ? 0 : this.linkAdditionalLocal.hashCode();
    h *= 1000003;
    h ^= (downloadingStatusMain == null) ? 0 : this.downloadingStatusMain.hashCode();
    h *= 1000003;
    h ^= (downloadingStatusAdditional == null) ? 0 : this.downloadingStatusAdditional.hashCode();
    h *= 1000003;
    h ^= (downloadedSizeMain == null) ? 0 : this.downloadedSizeMain.hashCode();
    h *= 1000003;
    h ^= (downloadedSizeAdditional == null) ? 0 : this.downloadedSizeAdditional.hashCode();
    h *= 1000003;
    h ^= (dManagerIdMain == null) ? 0 : this.dManagerIdMain.hashCode();
    h *= 1000003;
    h ^= (dManagerIdAdditional == null) ? 0 : this.dManagerIdAdditional.hashCode();
    h *= 1000003;
    h ^= (sizeMain == null) ? 0 : this.sizeMain.hashCode();
    h *= 1000003;
    h ^= (sizeAdditional == null) ? 0 : this.sizeAdditional.hashCode();
    return h;
  }


  /**
   * Returns a builder pre-filled with this record's 22 values, so a caller can change a few fields
   * and build a new record while this one stays unchanged.
   */
  @Override
  public LanguagePair.Builder toBuilder() {
    return new AutoValue_LanguagePair.Builder(this);
  }

  /**
   * Mutable collector of field values; every field starts null, setters may be called in any order
   * and repeatedly with the last call winning, and nothing is required before build.
   */
  static final class Builder extends LanguagePair.Builder {
    private Long id;
    private String name;
    private String code;
    private String notFullCode;
    private LangSrcType type;
    private String serverVersion;
    private String localVersionMain;
    private String localVersionAdditional;
    private String localDirMain;
    private String localDirAdditional;
    private String linkMainServer;
    private String linkAdditionalServer;
    private String linkMainLocal;
    private String linkAdditionalLocal;
    private DownloadingStatus downloadingStatusMain;
    private DownloadingStatus downloadingStatusAdditional;
    private Long downloadedSizeMain;
    private Long downloadedSizeAdditional;
    private Integer dManagerIdMain;
    private Integer dManagerIdAdditional;
    private Long sizeMain;
    private Long sizeAdditional;
    /**
     * Package-private empty constructor: a builder made here yields a record of all nulls if build
     * is called without any setters.
     */
    Builder() {
    }
    /**
     * Copies each value by calling the source's accessors, so it works for any LanguagePair, not
     * only this class; the referenced objects are shared, not duplicated.
     */
    private Builder(LanguagePair source) {
      this.id = source.id();
      this.name = source.name();
      this.code = source.code();
      this.notFullCode = source.notFullCode();
      this.type = source.type();
      this.serverVersion = source.serverVersion();
      this.localVersionMain = source.localVersionMain();
      this.localVersionAdditional = source.localVersionAdditional();
      this.localDirMain = source.localDirMain();
      this.localDirAdditional = source.localDirAdditional();
      this.linkMainServer = source.linkMainServer();
      this.linkAdditionalServer = source.linkAdditionalServer();
      this.linkMainLocal = source.linkMainLocal();
      this.linkAdditionalLocal = source.linkAdditionalLocal();
      this.downloadingStatusMain = source.downloadingStatusMain();
      this.downloadingStatusAdditional = source.downloadingStatusAdditional();
      this.downloadedSizeMain = source.downloadedSizeMain();
      this.downloadedSizeAdditional = source.downloadedSizeAdditional();
      this.dManagerIdMain = source.dManagerIdMain();
      this.dManagerIdAdditional = source.dManagerIdAdditional();
      this.sizeMain = source.sizeMain();
      this.sizeAdditional = source.sizeAdditional();
    }
    /**
     * Each setter stores its argument as given, null included, and returns this builder so calls
     * can be chained.
     */
    @Override
    public LanguagePair.Builder id(Long id) {
      this.id = id;
      return this;
    }
    @Override
    public LanguagePair.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public LanguagePair.Builder code(String code) {
      this.code = code;
      return this;
    }
    @Override
    public LanguagePair.Builder notFullCode(String notFullCode) {
      this.notFullCode = notFullCode;
      return this;
    }
    @Override
    public LanguagePair.Builder type(LangSrcType type) {
      this.type = type;
      return this;
    }
    @Override
    public LanguagePair.Builder serverVersion(String serverVersion) {
      this.serverVersion = serverVersion;
      return this;
    }
    @Override
    public LanguagePair.Builder localVersionMain(String localVersionMain) {
      this.localVersionMain = localVersionMain;
      return this;
    }
    @Override
    public LanguagePair.Builder localVersionAdditional(String localVersionAdditional) {
      this.localVersionAdditional = localVersionAdditional;
      return this;
    }
    @Override
    public LanguagePair.Builder localDirMain(String localDirMain) {
      this.localDirMain = localDirMain;
      return this;
    }
    @Override
    public LanguagePair.Builder localDirAdditional(String localDirAdditional) {
      this.localDirAdditional = localDirAdditional;
      return this;
    }
    @Override
    public LanguagePair.Builder linkMainServer(String linkMainServer) {
      this.linkMainServer = linkMainServer;
      return this;
    }
    @Override
    public LanguagePair.Builder linkAdditionalServer(String linkAdditionalServer) {
      this.linkAdditionalServer = linkAdditionalServer;
      return this;
    }
    @Override
    public LanguagePair.Builder linkMainLocal(String linkMainLocal) {
      this.linkMainLocal = linkMainLocal;
      return this;
    }
    @Override
    public LanguagePair.Builder linkAdditionalLocal(String linkAdditionalLocal) {
      this.linkAdditionalLocal = linkAdditionalLocal;
      return this;
    }
    @Override
    public LanguagePair.Builder downloadingStatusMain(DownloadingStatus downloadingStatusMain) {
      this.downloadingStatusMain = downloadingStatusMain;
      return this;
    }
    @Override
    public LanguagePair.Builder downloadingStatusAdditional(DownloadingStatus downloadingStatusAdditional) {
      this.downloadingStatusAdditional = downloadingStatusAdditional;
      return this;
    }
    @Override
    public LanguagePair.Builder downloadedSizeMain(Long downloadedSizeMain) {
      this.downloadedSizeMain = downloadedSizeMain;
      return this;
    }
    @Override
    public LanguagePair.Builder downloadedSizeAdditional(Long downloadedSizeAdditional) {
      this.downloadedSizeAdditional = downloadedSizeAdditional;
      return this;
    }
    @Override
    public LanguagePair.Builder dManagerIdMain(Integer dManagerIdMain) {
      this.dManagerIdMain = dManagerIdMain;
      return this;
    }
    @Override
    public LanguagePair.Builder dManagerIdAdditional(Integer dManagerIdAdditional) {
      this.dManagerIdAdditional = dManagerIdAdditional;
      return this;
    }
    @Override
    public LanguagePair.Builder sizeMain(Long sizeMain) {
      this.sizeMain = sizeMain;
      return this;
    }
    @Override
    public LanguagePair.Builder sizeAdditional(Long sizeAdditional) {
      this.sizeAdditional = sizeAdditional;
      return this;
    }
    /**
     * Can be called more than once; it does not reset the builder, so each call returns a separate
     * record with the values set so far, and setter calls made afterward do not affect records
     * already built.
     */
    @Override
    public LanguagePair build() {
      // Argument order must match the constructor's parameter list exactly, since adjacent String
      // parameters would accept a swapped value silently.
      return new AutoValue_LanguagePair(
          this.id,
          this.name,
          this.code,
          this.notFullCode,
          this.type,
          this.serverVersion,
          this.localVersionMain,
          this.localVersionAdditional,
          this.localDirMain,
          this.localDirAdditional,
          this.linkMainServer,
          this.linkAdditionalServer,
          this.linkMainLocal,
          this.linkAdditionalLocal,
          this.downloadingStatusMain,
          this.downloadingStatusAdditional,
          this.downloadedSizeMain,
          this.downloadedSizeAdditional,
          this.dManagerIdMain,
          this.dManagerIdAdditional,
          this.sizeMain,
          this.sizeAdditional);
    }
  }

}
