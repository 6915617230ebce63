package trader.configuration;

/**
 * A part of the client's configuration that tells its listeners when it changed.
 */
public interface Configuration {
}
