/*
 * Wraps one MessagingClientEvent in an immutable payload that is built through a Builder and
 * serialized to bytes by ProtoEncoder; the getter's encoding annotations name the field the
 * encoder writes.
 */
package app.messaging.event;

import androidx.annotation.NonNull;

import encoder.ProtoEncoder;

import com.google.android.gms.internal.firebase_messaging.zzs;
import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventPayload {
  /**
   * Built from an untouched Builder, so its wrapped event is null.
   */
  private static final ClientEventPayload DEFAULT = newBuilder().build();

  private final MessagingClientEvent messagingClientEvent;

  ClientEventPayload(MessagingClientEvent messagingClientEvent) {
    this.messagingClientEvent = messagingClientEvent;
  }

  @NonNull
  public static Builder newBuilder() {
    return new Builder();
  }

  
  @Encodable.Field(name = "messagingClientEvent")
  @zzs(zza = 1)
  @NonNull
  public MessagingClientEvent getMessagingClientEvent() {
    return messagingClientEvent;
  }

  
  @NonNull
  public byte[] toByteArray() {
    // Delegates all serialization to ProtoEncoder, passing this object so the annotated getter
    // supplies the encoded field.
    return ProtoEncoder.encode(this);
  }

  
  public static final class Builder {
    /**
     * Stays null until setMessagingClientEvent is called; build does not check it.
     */
    private MessagingClientEvent messagingClientEvent = null;

    Builder() {}

    @NonNull
    public Builder setMessagingClientEvent(@NonNull MessagingClientEvent value) {
      this.messagingClientEvent = value;
      return this;
    }

    @NonNull
    public ClientEventPayload build() {
      return new ClientEventPayload(messagingClientEvent);
    }
  }
}
