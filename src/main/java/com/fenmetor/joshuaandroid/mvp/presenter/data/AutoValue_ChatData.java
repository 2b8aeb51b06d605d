/*
 * Concrete immutable ChatData describing one chat: enter code, language code, name, owner flag,
 * interlocutor list, and local and server chat mode. Every property is required: the Builder's
 * setters reject null and build refuses to finish until all seven are set, so instances never hold
 * null, and equals and hashCode can call the fields directly. A ChatData is made through the
 * Builder, fresh or seeded from an existing value by toBuilder.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.constants.ChatMode;
import com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody;

import java.util.List;

final class AutoValue_ChatData extends ChatData {

  private final java.lang.String enterCode;
  private final java.lang.String langCode;
  private final java.lang.String name;
  private final boolean isOwner;
  /**
   * The list reference given to the builder is kept as is, so later changes to that list show up
   * in this value and in its hashCode.
   */
  private final java.util.List<ChatInterlocutor> interlocutors;
  private final com.fenmetor.joshuaandroid.constants.ChatMode chatMode;
  private final com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody serverChatMode;

  /**
   * Private; only Builder.build reaches it, after checking that no argument is null.
   */
  private AutoValue_ChatData(
      java.lang.String enterCode,
      java.lang.String langCode,
      java.lang.String name,
      boolean isOwner,
      java.util.List<ChatInterlocutor> interlocutors,
      com.fenmetor.joshuaandroid.constants.ChatMode chatMode,
      com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody serverChatMode) {
    this.enterCode = enterCode;
    this.langCode = langCode;
    this.name = name;
    this.isOwner = isOwner;
    this.interlocutors = interlocutors;
    this.chatMode = chatMode;
    this.serverChatMode = serverChatMode;
  }

  @Override
  public ChatMode chatMode() {
    return chatMode;
  }

  @Override
  public java.lang.String enterCode() {
    return enterCode;
  }

  @Override
  public List<ChatInterlocutor> interlocutors() {
    return interlocutors;
  }

  @Override
  public boolean isOwner() {
    return isOwner;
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
  public ChatModeChatBody serverChatMode() {
    return serverChatMode;
  }

  @Override
  public java.lang.String toString() {
    return "ChatData{enterCode=" + enterCode + ", langCode=" + langCode + ", name=" + name + ", isOwner=" + isOwner
        + ", interlocutors=" + interlocutors + ", chatMode=" + chatMode + ", serverChatMode=" + serverChatMode
        + "}";
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ChatData with equal fields; the interlocutor lists compare with List.equals, so
    // the same interlocutors in another order make two chat data values unequal.
    if (o instanceof ChatData) {
      ChatData that = (ChatData) o;
      return (this.enterCode.equals(that.enterCode()))
           && (this.langCode.equals(that.langCode()))
           && (this.name.equals(that.name()))
           && (this.isOwner == that.isOwner())
           && (this.interlocutors.equals(that.interlocutors()))
           && (this.chatMode.equals(that.chatMode()))
           && (this.serverChatMode.equals(that.serverChatMode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.enterCode.hashCode();
    h$ *= 1000003;
    h$ ^= this.langCode.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    // The owner flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= this.isOwner ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.interlocutors.hashCode();
    h$ *= 1000003;
    h$ ^= this.chatMode.hashCode();
    h$ *= 1000003;
    h$ ^= this.serverChatMode.hashCode();
    return h$;
  }

  /**
   * Returns a builder already holding all seven values, so build succeeds after changing any
   * subset of them.
   */
  @Override
  ChatData.Builder toBuilder() {
    return new AutoValue_ChatData.Builder(this);
  }

  static final class Builder extends ChatData.Builder {
    private java.lang.String enterCode;
    private java.lang.String langCode;
    private java.lang.String name;
    /**
     * Boxed rather than boolean so build can tell a flag that was never set (null) from false.
     */
    private Boolean isOwner;
    private java.util.List<ChatInterlocutor> interlocutors;
    private com.fenmetor.joshuaandroid.constants.ChatMode chatMode;
    private com.fenmetor.joshuaandroid.mvp.model.request.ChatModeChatBody serverChatMode;
    Builder() {
    }
    /**
     * Reads the source's values straight into the fields, skipping the setter null checks;
     * toBuilder passes this, whose fields are never null.
     */
    private Builder(ChatData source) {
      this.enterCode = source.enterCode();
      this.langCode = source.langCode();
      this.name = source.name();
      this.isOwner = source.isOwner();
      this.interlocutors = source.interlocutors();
      this.chatMode = source.chatMode();
      this.serverChatMode = source.serverChatMode();
    }
    @Override
    public ChatData.Builder enterCode(String enterCode) {
      // Throwing here makes the stack trace point at the caller that passed null, rather than at
      // build.
      if (enterCode == null) {
        throw new NullPointerException("Null enterCode");
      }
      this.enterCode = enterCode;
      return this;
    }
    @Override
    public ChatData.Builder langCode(String langCode) {
      if (langCode == null) {
        throw new NullPointerException("Null langCode");
      }
      this.langCode = langCode;
      return this;
    }
    @Override
    public ChatData.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    /**
     * Takes a primitive, so there is no null to reject; calling it at least once is what satisfies
     * build's isOwner check.
     */
    @Override
    public ChatData.Builder isOwner(boolean isOwner) {
      this.isOwner = isOwner;
      return this;
    }
    @Override
    public ChatData.Builder interlocutors(List<ChatInterlocutor> interlocutors) {
      if (interlocutors == null) {
        throw new NullPointerException("Null interlocutors");
      }
      this.interlocutors = interlocutors;
      return this;
    }
    @Override
    public ChatData.Builder chatMode(ChatMode chatMode) {
      if (chatMode == null) {
        throw new NullPointerException("Null chatMode");
      }
      this.chatMode = chatMode;
      return this;
    }
    @Override
    public ChatData.Builder serverChatMode(ChatModeChatBody serverChatMode) {
      if (serverChatMode == null) {
        throw new NullPointerException("Null serverChatMode");
      }
      this.serverChatMode = serverChatMode;
      return this;
    }
    @Override
    public ChatData build() {
      // Collects the name of each unset property; with only enterCode, name and isOwner set, the
      // message reads "Missing required properties: langCode interlocutors chatMode
      // serverChatMode".
      String missing = "";
      if (this.enterCode == null) {
        missing += " enterCode";
      }
      if (this.langCode == null) {
        missing += " langCode";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.isOwner == null) {
        missing += " isOwner";
      }
      if (this.interlocutors == null) {
        missing += " interlocutors";
      }
      if (this.chatMode == null) {
        missing += " chatMode";
      }
      if (this.serverChatMode == null) {
        missing += " serverChatMode";
      }
      // An empty string means every property was set; the leading space added before each name
      // separates it from the colon.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // isOwner is unboxed here, and the check above guarantees it is non-null.
      return new AutoValue_ChatData(
          this.enterCode,
          this.langCode,
          this.name,
          this.isOwner,
          this.interlocutors,
          this.chatMode,
          this.serverChatMode);
    }
  }

}
