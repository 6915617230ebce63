package trader.action;

/**
 * The settings of a window's actions.
 */
public class ActionSettings {
}
