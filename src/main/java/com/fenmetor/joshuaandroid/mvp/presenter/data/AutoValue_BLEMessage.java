/*
 * Holds an immutable BLEMessage that pairs a MessageBluetoothDTO with a list of byte arrays, plus
 * a Builder whose setters reject null and whose build() fails until both fields are set. The
 * private constructor is reached only through the Builder, so equals, hashCode and toString use
 * both fields without null checks.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;

import java.util.List;

final class AutoValue_BLEMessage extends BLEMessage {

  private final MessageBluetoothDTO messageBluetoothDTO;
  /**
   * Stored as the same list reference that was passed to the Builder; no copy is made here.
   */
  private final List<byte[]> messages;

  private AutoValue_BLEMessage(
      final MessageBluetoothDTO messageBluetoothDTO,
      final List<byte[]> messages) {
    this.messageBluetoothDTO = messageBluetoothDTO;
    this.messages = messages;
  }

  @Override
  public MessageBluetoothDTO messageBluetoothDTO() {
    return messageBluetoothDTO;
  }

  @Override
  public List<byte[]> messages() {
    return messages;
  }

  @Override
  public String toString() {
    return "BLEMessage{"
        + "messageBluetoothDTO=" + messageBluetoothDTO + ", "
        + "messages=" + messages
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BLEMessage) {
      final BLEMessage that = (BLEMessage) o;
      // List.equals compares elements with byte[].equals, which tests identity, so two messages
      // whose arrays hold the same bytes in different array objects are not equal.
      return this.messageBluetoothDTO.equals(that.messageBluetoothDTO())
           && this.messages.equals(that.messages());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses the same multiply-by-1000003 and XOR mixing as the other value class; the list's hash
    // also depends on array identity, not on array contents.
    h$ ^= messageBluetoothDTO.hashCode();
    h$ *= 1000003;
    h$ ^= messages.hashCode();
    return h$;
  }

  @Override
  BLEMessage.Builder toBuilder() {
    return new AutoValue_BLEMessage.Builder(this);
  }

  static final class Builder extends BLEMessage.Builder {
    private MessageBluetoothDTO messageBluetoothDTO;
    private List<byte[]> messages;
    Builder() {
    }
    /**
     * Copies both references from source, so a Builder from toBuilder() shares the same DTO and
     * the same list.
     */
    private Builder(BLEMessage source) {
      this.messageBluetoothDTO = source.messageBluetoothDTO();
      this.messages = source.messages();
    }
    @Override
    public BLEMessage.Builder messageBluetoothDTO(MessageBluetoothDTO messageBluetoothDTO) {
      if (messageBluetoothDTO == null) {
        throw new NullPointerException("Null messageBluetoothDTO");
      }
      this.messageBluetoothDTO = messageBluetoothDTO;
      return this;
    }
    @Override
    public BLEMessage.Builder messages(List<byte[]> messages) {
      if (messages == null) {
        throw new NullPointerException("Null messages");
      }
      this.messages = messages;
      return this;
    }
    @Override
    public BLEMessage build() {
      String missing = "";
      if (this.messageBluetoothDTO == null) {
        missing += " messageBluetoothDTO";
      }
      if (this.messages == null) {
        missing += " messages";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BLEMessage(
          this.messageBluetoothDTO,
          this.messages);
    }
  }

}
