package unnamed;

// Gives access to the default instance of a message type.
public interface DefaultInstanceProvider {
  MessageLite getDefaultInstanceForType();
}
