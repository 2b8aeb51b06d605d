/*
 * Concrete immutable ChatInterlocutor holding an id, name, language code and ChatUserRole, any of
 * which may be null. The private constructor fixes the values; the nested Builder, started empty
 * or from an existing interlocutor by toBuilder, is the only path to a new instance. equals,
 * hashCode and toString all handle null fields explicitly.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.constants.ChatUserRole;

final class AutoValue_ChatInterlocutor extends ChatInterlocutor {

  private final java.lang.String id;
  private final java.lang.String name;
  private final java.lang.String langCode;
  private final com.fenmetor.joshuaandroid.constants.ChatUserRole role;

  /**
   * Reached only through Builder.build; the argument order is id, name, langCode, role.
   */
  private AutoValue_ChatInterlocutor(
      java.lang.String id,
      java.lang.String name,
      java.lang.String langCode,
      com.fenmetor.joshuaandroid.constants.ChatUserRole role) {
    this.id = id;
    this.name = name;
    this.langCode = langCode;
    this.role = role;
  }

  @Override
  public java.lang.String id() {
    return id;
  }

  @Override
  public java.lang.String langCode() {
    return langCode;
  }

  @Override
  public java.lang.String name() {
    return name;
  }

  @Override
  public ChatUserRole role() {
    return role;
  }

  @Override
  public java.lang.String toString() {
    return "ChatInterlocutor{id=" + id + ", name=" + name + ", langCode=" + langCode + ", role=" + role + "}";
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any ChatInterlocutor whose four accessors match, with two nulls counting as a
    // match; the role is compared with its own equals.
    if (o instanceof ChatInterlocutor) {
      ChatInterlocutor that = (ChatInterlocutor) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.langCode == null) ? (that.langCode() == null) : this.langCode.equals(that.langCode()))
           && ((this.role == null) ? (that.role() == null) : this.role.equals(that.role()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs the same multiply-by-1000003-then-XOR chain over id, name, langCode and role in that
    // order, with null fields contributing 0, so values that are equal under equals give equal
    // hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (langCode == null) ? 0 : langCode.hashCode();
    h$ *= 1000003;
    h$ ^= (role == null) ? 0 : role.hashCode();
    return h$;
  }

  /**
   * Copies this interlocutor's four values into a new builder; building it after changing, say,
   * role gives a new instance while this one keeps its old role.
   */
  @Override
  ChatInterlocutor.Builder toBuilder() {
    return new AutoValue_ChatInterlocutor.Builder(this);
  }

  /**
   * No null checks anywhere, so build always succeeds and unset properties come out null.
   */
  static final class Builder extends ChatInterlocutor.Builder {
    private java.lang.String id;
    private java.lang.String name;
    private java.lang.String langCode;
    private com.fenmetor.joshuaandroid.constants.ChatUserRole role;
    Builder() {
    }
    private Builder(ChatInterlocutor source) {
      this.id = source.id();
      this.name = source.name();
      this.langCode = source.langCode();
      this.role = source.role();
    }
    @Override
    public ChatInterlocutor.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public ChatInterlocutor.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public ChatInterlocutor.Builder langCode(String langCode) {
      this.langCode = langCode;
      return this;
    }
    @Override
    public ChatInterlocutor.Builder role(ChatUserRole role) {
      this.role = role;
      return this;
    }
    @Override
    public ChatInterlocutor build() {
      return new AutoValue_ChatInterlocutor(
          this.id,
          this.name,
          this.langCode,
          this.role);
    }
  }

}
