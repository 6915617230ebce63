package jfix;

/** A status the server sends about a request. */
public class StatusMessage {
}
