/*
 * Concrete immutable ChatParticipant holding a nullable id, name and Language. Values are set once
 * by the private constructor through the nested Builder. Unlike the other value classes here, it
 * has no toBuilder, so a changed participant has to be built from scratch.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

final class AutoValue_ChatParticipant extends ChatParticipant {

  private final java.lang.String id;
  private final java.lang.String name;
  private final Language language;

  private AutoValue_ChatParticipant(java.lang.String id, java.lang.String name, Language language) {
    this.id = id;
    this.name = name;
    this.language = language;
  }

  @Override
  public java.lang.String id() {
    return id;
  }

  @Override
  public Language language() {
    return language;
  }

  @Override
  public java.lang.String name() {
    return name;
  }

  @Override
  public java.lang.String toString() {
    return "ChatParticipant{id=" + id + ", name=" + name + ", language=" + language + "}";
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any ChatParticipant with matching id, name and language, with null matching only
    // null; Language is compared by its own equals.
    if (o instanceof ChatParticipant) {
      ChatParticipant that = (ChatParticipant) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.language == null) ? (that.language() == null) : this.language.equals(that.language()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in the id, name, then language hashes, using 0 for null, in
    // the order equals checks them.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (language == null) ? 0 : language.hashCode();
    return h$;
  }

  /**
   * Has only a no-argument constructor; setters accept null and build never checks, so unset
   * fields stay null.
   */
  static final class Builder extends ChatParticipant.Builder {
    private java.lang.String id;
    private java.lang.String name;
    private Language language;
    Builder() {
    }
    @Override
    public ChatParticipant.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public ChatParticipant.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public ChatParticipant.Builder language(Language language) {
      this.language = language;
      return this;
    }
    @Override
    public ChatParticipant build() {
      return new AutoValue_ChatParticipant(
          this.id,
          this.name,
          this.language);
    }
  }

}
